package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import h.u.d_2;
import h.x.d.k_2;

public final class DeleteEpisode {
    private final EpisodeRepository episodeRepository;

    public DeleteEpisode(EpisodeRepository episodeRepository) {
        k_2.e(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Runs downloadEpisode for the given id with the caller's continuation.
     */
    public final Object remove(int episodeId, final d_2<? super h.r> continuation) {
        Object downloadEpisode = this.episodeRepository.downloadEpisode(episodeId, continuation);
        // hand back the suspension marker if the call suspended
        if (downloadEpisode == h.u.i.b.c()) {
            return downloadEpisode;
        }
        // Any other repository result is discarded; callers get h.r.a instead of the repository's
        // own value.
        return h.r.a;
    }
}
