/*
 * Runs the repository's markSelectedEpisodesNotRead as a suspending action that takes no episode
 * id. Which episodes change is left entirely to the repository. The caller only ever receives Unit
 * or the suspension marker.
 */
package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MarkEpisodesNotRead {
    private final EpisodeRepository episodeRepository;

    public MarkEpisodesNotRead(EpisodeRepository episodeRepository) {
        // Rejects a null repository at construction, so later calls never dereference a null
        // field.
        Intrinsics.checkNotNullParameter(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    public final Object markNotRead(final Continuation<? super Unit> continuation) {
        Object markSelectedEpisodesNotRead = this.episodeRepository.markSelectedEpisodesNotRead(continuation);
        // hand back the suspension marker if the call suspended
        if (markSelectedEpisodesNotRead == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return markSelectedEpisodesNotRead;
        }
        // Any other repository result is discarded and replaced by Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
