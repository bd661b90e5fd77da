package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import h.u.d_2;
import h.x.d.k_2;

public final class ClearEpisodes {
    private final EpisodeRepository episodeRepository;

    public ClearEpisodes(EpisodeRepository episodeRepository) {
        k_2.e(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Takes no id; markSelectedEpisodesNotRead decides which episodes count as selected.
     */
    public final Object clear(final d_2<? super h.r> continuation) {
        Object markSelectedEpisodesNotRead = this.episodeRepository.markSelectedEpisodesNotRead(continuation);
        // hand back the suspension marker if the call suspended
        if (markSelectedEpisodesNotRead == h.u.i.b.c()) {
            return markSelectedEpisodesNotRead;
        }
        // Any other repository result is discarded and replaced by h.r.a.
        return h.r.a;
    }
}
