package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import h.u.d_2;
import h.x.d.k_2;

public final class ArchiveEpisode {
    private final EpisodeRepository episodeRepository;

    public ArchiveEpisode(EpisodeRepository episodeRepository) {
        k_2.e(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Runs markEpisodeNotSyncWatched for the given id with the caller's continuation.
     */
    public final Object archive(int episodeId, final d_2<? super h.r> continuation) {
        Object markEpisodeNotSyncWatched = this.episodeRepository.markEpisodeNotSyncWatched(episodeId, continuation);
        // hand back the suspension marker if the call suspended
        if (markEpisodeNotSyncWatched == h.u.i.b.c()) {
            return markEpisodeNotSyncWatched;
        }
        // Any other repository result is discarded; callers get h.r.a instead.
        return h.r.a;
    }
}
