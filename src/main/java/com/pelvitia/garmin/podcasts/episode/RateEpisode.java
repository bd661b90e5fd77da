package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import h.u.d_2;
import h.x.d.k_2;

public final class RateEpisode {
    private final EpisodeRepository episodeRepository;

    public RateEpisode(EpisodeRepository episodeRepository) {
        k_2.e(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Runs syncWatchEpisode for the given id with the caller's continuation.
     */
    public final Object rate(int episodeId, final d_2<? super h.r> continuation) {
        Object syncWatchEpisode = this.episodeRepository.syncWatchEpisode(episodeId, continuation);
        // hand back the suspension marker if the call suspended
        if (syncWatchEpisode == h.u.i.b.c()) {
            return syncWatchEpisode;
        }
        // Any other repository result is discarded; callers get h.r.a rather than the repository's
        // value.
        return h.r.a;
    }
}
