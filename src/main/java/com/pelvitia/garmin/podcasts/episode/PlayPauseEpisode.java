package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PlayPauseEpisode {
    private final EpisodeRepository episodeRepository;

    public PlayPauseEpisode(EpisodeRepository episodeRepository) {
        Intrinsics.checkNotNullParameter(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Runs playPauseEpisode for the given id with the caller's continuation.
     */
    public final Object playPause(int episodeId, final Continuation<? super Unit> continuation) {
        Object playPauseEpisode = this.episodeRepository.playPauseEpisode(episodeId, continuation);
        // hand back the suspension marker if the call suspended
        if (playPauseEpisode == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return playPauseEpisode;
        }
        // Any other repository result is discarded; callers get Unit.INSTANCE rather than the repository's
        // value.
        return Unit.INSTANCE;
    }
}
