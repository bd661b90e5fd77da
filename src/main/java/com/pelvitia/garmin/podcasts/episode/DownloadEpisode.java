package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import h.u.d_2;
import h.x.d.k_2;

public final class DownloadEpisode {
    private final EpisodeRepository episodeRepository;

    public DownloadEpisode(EpisodeRepository episodeRepository) {
        k_2.e(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Runs removeEpisode for the given id with the caller's continuation.
     */
    public final Object download(int episodeId, final d_2<? super h.r> continuation) {
        Object removeEpisode = this.episodeRepository.removeEpisode(episodeId, continuation);
        // hand back the suspension marker if the call suspended
        if (removeEpisode == h.u.i.b.c()) {
            return removeEpisode;
        }
        // Any other repository result is discarded; callers get h.r.a rather than the repository's
        // value.
        return h.r.a;
    }
}
