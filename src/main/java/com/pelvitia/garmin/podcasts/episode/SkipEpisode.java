package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import h.u.d_2;
import h.x.d.k_2;

public final class SkipEpisode {
    private final EpisodeRepository episodeRepository;

    public SkipEpisode(EpisodeRepository episodeRepository) {
        k_2.e(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Runs toggleEpisodeSelection for the given id; repeated calls with the same id are not
     * filtered out here.
     */
    public final Object skip(int episodeId, final d_2<? super h.r> continuation) {
        Object toggleEpisodeSelection = this.episodeRepository.toggleEpisodeSelection(episodeId, continuation);
        // hand back the suspension marker if the call suspended
        if (toggleEpisodeSelection == h.u.i.b.c()) {
            return toggleEpisodeSelection;
        }
        // Any other repository result is discarded; callers get h.r.a instead.
        return h.r.a;
    }
}
