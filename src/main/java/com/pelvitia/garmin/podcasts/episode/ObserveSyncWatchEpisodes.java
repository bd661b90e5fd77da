/*
 * Despite the class name, this returns the repository's observeFilteredEpisodes LiveData
 * unchanged. Which filter applies is decided inside the repository, not by any argument here.
 */
package com.pelvitia.garmin.podcasts.episode;

import androidx.lifecycle.LiveData;
import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ObserveSyncWatchEpisodes {
    private final EpisodeRepository episodeRepository;

    public ObserveSyncWatchEpisodes(EpisodeRepository episodeRepository) {
        Intrinsics.checkNotNullParameter(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Takes no filter argument, so callers cannot narrow the list through this method.
     */
    public final LiveData<List<EpisodeWithPodcast>> observe() {
        return this.episodeRepository.observeFilteredEpisodes();
    }
}
