package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import com.pelvitia.garmin.podcasts.model.EpisodeFilter;
import h.u.d_2;
import h.x.d.k_2;

public final class StoreEpisode {
    private final EpisodeRepository episodeRepository;

    public StoreEpisode(EpisodeRepository episodeRepository) {
        k_2.e(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Passes the filter to storeEpisodes as given; no check on it is made in this method.
     */
    public final Object store(EpisodeFilter episodeFilter, final d_2<? super h.r> continuation) {
        Object storeEpisodes = this.episodeRepository.storeEpisodes(episodeFilter, continuation);
        // hand back the suspension marker if the call suspended
        if (storeEpisodes == h.u.i.b.c()) {
            return storeEpisodes;
        }
        // Any other repository result is discarded in favour of h.r.a.
        return h.r.a;
    }
}
