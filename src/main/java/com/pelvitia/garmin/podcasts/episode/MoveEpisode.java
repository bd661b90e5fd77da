package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import h.u.d_2;
import h.x.d.k_2;

public final class MoveEpisode {
    private final EpisodeRepository episodeRepository;

    public MoveEpisode(EpisodeRepository episodeRepository) {
        k_2.e(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Passes the id and position to saveCurrentPosition unchanged; no range check on position is
     * made here.
     */
    public final Object move(int episodeId, int position, final d_2<? super h.r> continuation) {
        Object saveCurrentPosition = this.episodeRepository.saveCurrentPosition(episodeId, position, continuation);
        // hand back the suspension marker if the call suspended
        if (saveCurrentPosition == h.u.i.b.c()) {
            return saveCurrentPosition;
        }
        // Any other repository result is discarded and replaced by h.r.a.
        return h.r.a;
    }
}
