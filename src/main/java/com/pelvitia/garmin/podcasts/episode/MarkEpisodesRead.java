/*
 * Runs the repository's markSelectedEpisodesRead as a suspending action with no episode id. The
 * repository alone decides which episodes are affected. Whatever it returns is reduced to Unit
 * unless the call suspended.
 */
package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MarkEpisodesRead {
    private final EpisodeRepository episodeRepository;

    public MarkEpisodesRead(EpisodeRepository episodeRepository) {
        // A null repository fails here with an exception instead of failing later on the first
        // markRead call.
        Intrinsics.checkNotNullParameter(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    public final Object markRead(final Continuation<? super Unit> continuation) {
        Object markSelectedEpisodesRead = this.episodeRepository.markSelectedEpisodesRead(continuation);
        // hand back the suspension marker if the call suspended
        if (markSelectedEpisodesRead == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return markSelectedEpisodesRead;
        }
        // Any other repository result is discarded and replaced by Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
