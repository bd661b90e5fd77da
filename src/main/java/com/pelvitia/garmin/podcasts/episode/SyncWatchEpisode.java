package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SyncWatchEpisode {
    private final EpisodeRepository episodeRepository;

    public SyncWatchEpisode(EpisodeRepository episodeRepository) {
        Intrinsics.checkNotNullParameter(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Runs syncWatchEpisode for the given id with the caller's continuation.
     */
    public final Object syncWatch(int episodeId, final Continuation<? super Unit> continuation) {
        Object syncWatchEpisode = this.episodeRepository.syncWatchEpisode(episodeId, continuation);
        // hand back the suspension marker if the call suspended
        if (syncWatchEpisode == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return syncWatchEpisode;
        }
        // Any other repository result is discarded; callers get Unit.INSTANCE rather than the repository's
        // value.
        return Unit.INSTANCE;
    }
}
