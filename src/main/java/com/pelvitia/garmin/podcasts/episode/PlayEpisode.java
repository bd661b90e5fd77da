package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PlayEpisode {
    private final EpisodeRepository episodeRepository;

    public PlayEpisode(EpisodeRepository episodeRepository) {
        Intrinsics.checkNotNullParameter(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Runs playEpisode for the given id with the caller's continuation.
     */
    public final Object play(int episodeId, final Continuation<? super Unit> continuation) {
        Object playEpisode = this.episodeRepository.playEpisode(episodeId, continuation);
        // hand back the suspension marker if the call suspended
        if (playEpisode == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return playEpisode;
        }
        // Any other repository result is discarded; callers get Unit.INSTANCE rather than the repository's
        // value.
        return Unit.INSTANCE;
    }
}
