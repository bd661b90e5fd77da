package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteEpisode {
    private final EpisodeRepository episodeRepository;

    public DeleteEpisode(EpisodeRepository episodeRepository) {
        Intrinsics.checkNotNullParameter(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Runs removeEpisode for the given id with the caller's continuation.
     */
    public final Object remove(int episodeId, final Continuation<? super Unit> continuation) {
        Object removeEpisode = this.episodeRepository.removeEpisode(episodeId, continuation);
        // hand back the suspension marker if the call suspended
        if (removeEpisode == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return removeEpisode;
        }
        // Any other repository result is discarded; callers get Unit.INSTANCE instead of the repository's
        // own value.
        return Unit.INSTANCE;
    }
}
