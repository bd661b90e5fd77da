package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import h.u.d_2;
import h.x.d.k_2;

public final class CancelEpisodeDownload {
    private final EpisodeRepository episodeRepository;

    public CancelEpisodeDownload(EpisodeRepository episodeRepository) {
        k_2.e(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Runs markEpisodeRead for the given id with the caller's continuation.
     */
    public final Object cancel(int episodeId, final d_2<? super h.r> continuation) {
        Object markEpisodeRead = this.episodeRepository.markEpisodeRead(episodeId, continuation);
        // hand back the suspension marker if the call suspended
        if (markEpisodeRead == h.u.i.b.c()) {
            return markEpisodeRead;
        }
        // Any other repository result is discarded; callers get h.r.a rather than the repository's
        // own value.
        return h.r.a;
    }
}
