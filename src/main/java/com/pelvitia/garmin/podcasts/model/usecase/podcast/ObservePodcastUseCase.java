/*
 * Exposes the repository's observable podcast-with-episodes stream for one podcast id.
 */
package com.pelvitia.garmin.podcasts.model.usecase.podcast;

import androidx.lifecycle.LiveData;

import com.pelvitia.garmin.podcasts.connect.PodcastRepository;
import com.pelvitia.garmin.podcasts.model.PodcastWithEpisodes;

import kotlin.jvm.internal.Intrinsics;

public final class ObservePodcastUseCase {
    
    private final PodcastRepository podcastRepository;

    public ObservePodcastUseCase(PodcastRepository podcastRepository) {
        Intrinsics.checkNotNullParameter(podcastRepository, "podcastRepository");
        this.podcastRepository = podcastRepository;
    }
    
    public final LiveData<PodcastWithEpisodes> observePodcast(final int id) {
        // The repository's LiveData is returned without wrapping, so observers receive whatever
        // the repository emits for that id.
        return this.podcastRepository.getPodcast(id);
    }
}
