/*
 * Returns the repository's LiveData for a single episode id unchanged, so what observers see,
 * including the case of an unknown id, depends only on the repository.
 */
package com.pelvitia.garmin.podcasts.episode;

import androidx.lifecycle.LiveData;
import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast;
import kotlin.jvm.internal.Intrinsics;

public final class ObserveEpisode {
    private final EpisodeRepository episodeRepository;

    public ObserveEpisode(EpisodeRepository episodeRepository) {
        Intrinsics.checkNotNullParameter(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * The id is not validated here before the lookup.
     */
    public final LiveData<EpisodeWithPodcast> observe(int episodeId) {
        return this.episodeRepository.observeEpisode(episodeId);
    }
}
