package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import com.pelvitia.garmin.podcasts.model.EpisodeFilter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class StoreEpisode {
    private final EpisodeRepository episodeRepository;

    public StoreEpisode(EpisodeRepository episodeRepository) {
        Intrinsics.checkNotNullParameter(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Passes the filter to downloadEpisodesByFilter as given; no check on it is made in this method.
     */
    public final Object store(EpisodeFilter episodeFilter, final Continuation<? super Unit> continuation) {
        Object storeEpisodes = this.episodeRepository.downloadEpisodesByFilter(episodeFilter, continuation);
        // hand back the suspension marker if the call suspended
        if (storeEpisodes == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return storeEpisodes;
        }
        // Any other repository result is discarded in favour of Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
