/*
 * Exposes a podcast sync as a single call. It takes only the continuation, hands it to
 * PodcastRepository.sync and returns that result unchanged.
 */
package com.pelvitia.garmin.podcasts.model.usecase.podcast;

import com.pelvitia.garmin.podcasts.connect.PodcastRepository;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class SyncPodcastsUseCase {
    
    private final PodcastRepository podcastRepository;

    public SyncPodcastsUseCase(PodcastRepository podcastRepository) {
        // A null repository throws here, when the object is built, and not on the first sync.
        Intrinsics.checkNotNullParameter(podcastRepository, "podcastRepository");
        this.podcastRepository = podcastRepository;
    }
    
    /**
     * Suspend-style call that returns the repository's Boolean result or COROUTINE_SUSPENDED.
     */
    public final Object syncPodcasts(Continuation<? super Boolean> continuation) {
        return this.podcastRepository.sync(continuation);
    }
}
