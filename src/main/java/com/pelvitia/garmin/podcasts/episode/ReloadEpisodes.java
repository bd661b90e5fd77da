package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import h.u.d_2;
import h.x.d.k_2;

public final class ReloadEpisodes {
    private final EpisodeRepository episodeRepository;

    public ReloadEpisodes(EpisodeRepository episodeRepository) {
        k_2.e(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Takes no id; syncSelectedWatchEpisodes decides which episodes count as selected.
     */
    public final Object reload(final d_2<? super h.r> continuation) {
        Object syncSelectedWatchEpisodes = this.episodeRepository.syncSelectedWatchEpisodes(continuation);
        // hand back the suspension marker if the call suspended
        if (syncSelectedWatchEpisodes == h.u.i.b.c()) {
            return syncSelectedWatchEpisodes;
        }
        // Any other repository result is discarded and replaced by h.r.a.
        return h.r.a;
    }
}
