package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast;
import h.u.d_2;
import h.x.d.k_2;

public final class GetEpisode {
    private final EpisodeRepository episodeRepository;

    public GetEpisode(EpisodeRepository episodeRepository) {
        k_2.e(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Forwards the id and continuation to completedEpisode and returns its result untouched, so no
     * value is dropped here.
     */
    public final Object fetch(int episodeId, final d_2<? super EpisodeWithPodcast> continuation) {
        return this.episodeRepository.completedEpisode(episodeId, continuation);
    }
}
