/*
 * Runs a podcast search for a text query through PodcastRepository.
 */
package com.pelvitia.garmin.podcasts.model.usecase.podcast;

import com.pelvitia.garmin.podcasts.connect.PodcastRepository;
import com.pelvitia.garmin.podcasts.model.PodcastSearch;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SearchPodcastsUseCase {
    
    private final PodcastRepository podcastRepository;

    public SearchPodcastsUseCase(PodcastRepository podcastRepository) {
        Intrinsics.checkNotNullParameter(podcastRepository, "podcastRepository");
        this.podcastRepository = podcastRepository;
    }
    
    public final Object searchPodcasts(String text, Continuation<? super List<PodcastSearch>> continuation) {
        // This is the compiled form of a suspend call. The return value is the list of
        // PodcastSearch results, or COROUTINE_SUSPENDED with the list delivered to the
        // continuation later. The text is passed on unchanged.
        return this.podcastRepository.searchPodcast(text, continuation);
    }
}
