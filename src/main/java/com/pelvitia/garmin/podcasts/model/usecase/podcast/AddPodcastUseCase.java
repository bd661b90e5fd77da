/*
 * Adds a podcast by URL by handing the call straight to PodcastRepository.
 */
package com.pelvitia.garmin.podcasts.model.usecase.podcast;

import com.pelvitia.garmin.podcasts.connect.PodcastRepository;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;

public final class AddPodcastUseCase {
    
    private final PodcastRepository podcastRepository;

    public AddPodcastUseCase(PodcastRepository podcastRepository) {
        Intrinsics.checkNotNullParameter(podcastRepository, "podcastRepository");
        this.podcastRepository = podcastRepository;
    }
    
    /**
     * This is the compiled form of a suspend call. It returns either the Boolean result or
     * COROUTINE_SUSPENDED, in which case the result arrives later through the continuation.
     */
    public final Object addPodcast(String url, Continuation<? super Boolean> continuation) {
        return this.podcastRepository.addPodcast(url, continuation);
    }
}
