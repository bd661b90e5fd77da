package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import h.u.d_2;
import h.x.d.k_2;

public final class ScanEpisodes {
    private final EpisodeRepository episodeRepository;

    public ScanEpisodes(EpisodeRepository episodeRepository) {
        k_2.e(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Takes no id; removeSelectedEpisodes decides which episodes it applies to.
     */
    public final Object scan(final d_2<? super h.r> continuation) {
        Object removeSelectedEpisodes = this.episodeRepository.removeSelectedEpisodes(continuation);
        // hand back the suspension marker if the call suspended
        if (removeSelectedEpisodes == h.u.i.b.c()) {
            return removeSelectedEpisodes;
        }
        // Any other repository result is discarded and replaced by h.r.a.
        return h.r.a;
    }
}
