/*
 * Calls the repository's syncSelectedWatchEpisodes as a suspending action that takes no id,
 * leaving the choice of episodes to the repository. The repository result is replaced by Unit
 * unless the call suspended.
 */
package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SyncWatchEpisodes {
    private final EpisodeRepository episodeRepository;

    public SyncWatchEpisodes(EpisodeRepository episodeRepository) {
        Intrinsics.checkNotNullParameter(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Repeated calls each invoke the repository again, and this class holds no flag to prevent
     * duplicate runs.
     */
    public final Object syncWatch(final Continuation<? super Unit> continuation) {
        Object syncSelectedWatchEpisodes = this.episodeRepository.syncSelectedWatchEpisodes(continuation);
        // hand back the suspension marker if the call suspended
        if (syncSelectedWatchEpisodes == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return syncSelectedWatchEpisodes;
        }
        // Any other repository result is discarded and replaced by Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
