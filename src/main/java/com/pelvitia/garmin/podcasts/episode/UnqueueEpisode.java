package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import h.u.d_2;
import h.x.d.k_2;

public final class UnqueueEpisode {
    private final EpisodeRepository episodeRepository;

    public UnqueueEpisode(EpisodeRepository episodeRepository) {
        k_2.e(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Runs playEpisode for the given id with the caller's continuation.
     */
    public final Object unqueue(int episodeId, final d_2<? super h.r> continuation) {
        Object playEpisode = this.episodeRepository.playEpisode(episodeId, continuation);
        // hand back the suspension marker if the call suspended
        if (playEpisode == h.u.i.b.c()) {
            return playEpisode;
        }
        // Any other repository result is discarded; callers get h.r.a rather than the repository's
        // value.
        return h.r.a;
    }
}
