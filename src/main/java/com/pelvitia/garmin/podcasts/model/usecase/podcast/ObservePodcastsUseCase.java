/*
 * Gives callers the repository's observable list of podcasts.
 */
package com.pelvitia.garmin.podcasts.model.usecase.podcast;

import androidx.lifecycle.LiveData;

import com.pelvitia.garmin.podcasts.connect.PodcastRepository;
import com.pelvitia.garmin.podcasts.model.Podcast;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ObservePodcastsUseCase {
    
    private final PodcastRepository podcastRepository;

    public ObservePodcastsUseCase(PodcastRepository podcastRepository) {
        Intrinsics.checkNotNullParameter(podcastRepository, "podcastRepository");
        this.podcastRepository = podcastRepository;
    }
    
    public final LiveData<List<Podcast>> observePodcasts() {
        // No mapping or filtering happens here, so any list the repository emits reaches observers
        // of this LiveData unchanged.
        return this.podcastRepository.getListPodcast();
    }
}
