/*
 * Exposes the repository's observeCurrentEpisode LiveData directly, so observers receive every
 * EpisodeWithPodcast value the repository posts, with nothing filtered or mapped here.
 */
package com.pelvitia.garmin.podcasts.episode;

import androidx.lifecycle.LiveData;
import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast;
import kotlin.jvm.internal.Intrinsics;

public final class ObserveCurrentEpisode {
    private final EpisodeRepository episodeRepository;

    public ObserveCurrentEpisode(EpisodeRepository episodeRepository) {
        Intrinsics.checkNotNullParameter(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Each call asks the repository again, and nothing is cached in this class.
     */
    public final LiveData<EpisodeWithPodcast> observe() {
        return this.episodeRepository.observeCurrentEpisode();
    }
}
