/*
 * Passes podcast removal by id straight to PodcastRepository.removePodcast with the caller's
 * continuation. It adds no check, retry or result mapping of its own.
 */
package com.pelvitia.garmin.podcasts.model.usecase.podcast;

import com.pelvitia.garmin.podcasts.connect.PodcastRepository;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class RemovePodcastUseCase {
    
    private final PodcastRepository podcastRepository;

    public RemovePodcastUseCase(PodcastRepository podcastRepository) {
        // A null repository throws here, when the object is built, and not on the first removal.
        Intrinsics.checkNotNullParameter(podcastRepository, "podcastRepository");
        this.podcastRepository = podcastRepository;
    }
    
    /**
     * Suspend-style call that returns the repository's Boolean result or COROUTINE_SUSPENDED.
     */
    public final Object removePodcast(final int id, Continuation<? super Boolean> continuation) {
        return this.podcastRepository.removePodcast(id, continuation);
    }
}
