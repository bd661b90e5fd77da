package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MarkEpisodeNotRead {
    private final EpisodeRepository episodeRepository;

    public MarkEpisodeNotRead(EpisodeRepository episodeRepository) {
        Intrinsics.checkNotNullParameter(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Runs markEpisodeNotRead for the given id with the caller's continuation.
     */
    public final Object markNotRead(int episodeId, final Continuation<? super Unit> continuation) {
        Object markEpisodeNotRead = this.episodeRepository.markEpisodeNotRead(episodeId, continuation);
        // hand back the suspension marker if the call suspended
        if (markEpisodeNotRead == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return markEpisodeNotRead;
        }
        // Any other repository result is discarded; callers get Unit.INSTANCE rather than the repository's
        // own value.
        return Unit.INSTANCE;
    }
}
