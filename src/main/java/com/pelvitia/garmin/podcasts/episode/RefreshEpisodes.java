package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import h.u.d_2;
import h.x.d.k_2;

public final class RefreshEpisodes {
    private final EpisodeRepository episodeRepository;

    public RefreshEpisodes(EpisodeRepository episodeRepository) {
        k_2.e(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Takes no id; markSelectedEpisodesRead decides which episodes count as selected.
     */
    public final Object refresh(final d_2<? super h.r> continuation) {
        Object markSelectedEpisodesRead = this.episodeRepository.markSelectedEpisodesRead(continuation);
        // hand back the suspension marker if the call suspended
        if (markSelectedEpisodesRead == h.u.i.b.c()) {
            return markSelectedEpisodesRead;
        }
        // Any other repository result is discarded and replaced by h.r.a.
        return h.r.a;
    }
}
