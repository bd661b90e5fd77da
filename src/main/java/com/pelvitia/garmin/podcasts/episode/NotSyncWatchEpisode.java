/*
 * Forwards one episode id to the repository's markEpisodeNotSyncWatched as a suspending action. It
 * returns the suspension marker when the repository suspends, and otherwise returns Unit no matter
 * what the repository produced.
 */
package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class NotSyncWatchEpisode {
    private final EpisodeRepository episodeRepository;

    public NotSyncWatchEpisode(EpisodeRepository episodeRepository) {
        Intrinsics.checkNotNullParameter(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * The id is passed through as given, with no range or existence check. A zero or negative id
     * reaches the repository unchanged.
     */
    public final Object notSyncWatch(int episodeId, final Continuation<? super Unit> continuation) {
        Object markEpisodeNotSyncWatched = this.episodeRepository.markEpisodeNotSyncWatched(episodeId, continuation);
        // hand back the suspension marker if the call suspended
        if (markEpisodeNotSyncWatched == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return markEpisodeNotSyncWatched;
        }
        // Any other repository result is discarded; callers get Unit.INSTANCE instead.
        return Unit.INSTANCE;
    }
}
