package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import h.u.d_2;
import h.x.d.k_2;

public final class PruneEpisodes {
    private final EpisodeRepository episodeRepository;

    public PruneEpisodes(EpisodeRepository episodeRepository) {
        k_2.e(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Takes no id; markSelectedNotSyncWatched decides which episodes it applies to.
     */
    public final Object prune(final d_2<? super h.r> continuation) {
        Object markSelectedNotSyncWatched = this.episodeRepository.markSelectedNotSyncWatched(continuation);
        // hand back the suspension marker if the call suspended
        if (markSelectedNotSyncWatched == h.u.i.b.c()) {
            return markSelectedNotSyncWatched;
        }
        // Any other repository result is discarded and replaced by h.r.a.
        return h.r.a;
    }
}
