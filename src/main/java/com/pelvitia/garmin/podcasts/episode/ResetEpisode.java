package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import h.u.d_2;
import h.x.d.k_2;

public final class ResetEpisode {
    private final EpisodeRepository episodeRepository;

    public ResetEpisode(EpisodeRepository episodeRepository) {
        k_2.e(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Runs markEpisodeNotRead for the given id with the caller's continuation.
     */
    public final Object reset(int episodeId, final d_2<? super h.r> continuation) {
        Object markEpisodeNotRead = this.episodeRepository.markEpisodeNotRead(episodeId, continuation);
        // hand back the suspension marker if the call suspended
        if (markEpisodeNotRead == h.u.i.b.c()) {
            return markEpisodeNotRead;
        }
        // Any other repository result is discarded; callers get h.r.a rather than the repository's
        // own value.
        return h.r.a;
    }
}
