/*
 * Asks PodcastRepository to clean files, exposing the call as a suspending operation that yields
 * Unit.
 */
package com.pelvitia.garmin.podcasts.model.usecase.podcast;

import com.pelvitia.garmin.podcasts.connect.PodcastRepository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CleanFilesUseCase {
    
    private final PodcastRepository podcastRepository;

    public CleanFilesUseCase(PodcastRepository podcastRepository) {
        Intrinsics.checkNotNullParameter(podcastRepository, "podcastRepository");
        this.podcastRepository = podcastRepository;
    }
    
    public final Object cleanFiles(Continuation<? super Unit> continuation) {
        Object cleanFiles = this.podcastRepository.cleanFiles(continuation);
        // A suspension marker must be passed back so that the caller suspends too. Otherwise the
        // repository's own result is discarded and Unit is returned.
        return (cleanFiles == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? cleanFiles : Unit.INSTANCE;
    }
}
