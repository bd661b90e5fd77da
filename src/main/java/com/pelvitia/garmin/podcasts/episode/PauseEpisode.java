package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PauseEpisode {
    private final EpisodeRepository episodeRepository;

    public PauseEpisode(EpisodeRepository episodeRepository) {
        Intrinsics.checkNotNullParameter(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Runs pauseEpisode for the given id with the caller's continuation.
     */
    public final Object pause(int episodeId, final Continuation<? super Unit> continuation) {
        Object pauseEpisode = this.episodeRepository.pauseEpisode(episodeId, continuation);
        // hand back the suspension marker if the call suspended
        if (pauseEpisode == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return pauseEpisode;
        }
        // Any other repository result is discarded; callers get Unit.INSTANCE rather than the repository's
        // value.
        return Unit.INSTANCE;
    }
}
