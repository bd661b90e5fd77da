package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MarkEpisodeRead {
    private final EpisodeRepository episodeRepository;

    public MarkEpisodeRead(EpisodeRepository episodeRepository) {
        Intrinsics.checkNotNullParameter(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Runs markEpisodeRead for the given id with the caller's continuation.
     */
    public final Object markRead(int episodeId, final Continuation<? super Unit> continuation) {
        Object markEpisodeRead = this.episodeRepository.markEpisodeRead(episodeId, continuation);
        // hand back the suspension marker if the call suspended
        if (markEpisodeRead == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return markEpisodeRead;
        }
        // Any other repository result is discarded; callers get Unit.INSTANCE rather than the repository's
        // own value.
        return Unit.INSTANCE;
    }
}
