/*
 * Batch counterpart of the per-episode variant. It calls markSelectedNotSyncWatched with only the
 * continuation, so the set of episodes touched is left to the repository. Any non-suspended result
 * is replaced by Unit.
 */
package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class NotSyncWatchEpisodes {
    private final EpisodeRepository episodeRepository;

    public NotSyncWatchEpisodes(EpisodeRepository episodeRepository) {
        Intrinsics.checkNotNullParameter(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Takes no id. Calling it twice simply repeats the repository call, and this class keeps no
     * state between calls.
     */
    public final Object notSyncWatch(final Continuation<? super Unit> continuation) {
        Object markSelectedNotSyncWatched = this.episodeRepository.markSelectedNotSyncWatched(continuation);
        // hand back the suspension marker if the call suspended
        if (markSelectedNotSyncWatched == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return markSelectedNotSyncWatched;
        }
        // Any other repository result is discarded and replaced by Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
