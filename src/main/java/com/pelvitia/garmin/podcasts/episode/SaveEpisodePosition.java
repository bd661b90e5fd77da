/*
 * Passes an episode id and a position straight to the repository's saveCurrentPosition as a
 * suspending action. It returns the suspension marker while that call suspends, and otherwise
 * returns Unit.
 */
package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SaveEpisodePosition {
    private final EpisodeRepository episodeRepository;

    public SaveEpisodePosition(EpisodeRepository episodeRepository) {
        Intrinsics.checkNotNullParameter(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Neither argument is range-checked. For example, position -5 for id 3 is forwarded exactly as
     * (3, -5), so any clamping has to happen in the repository.
     */
    public final Object save(int episodeId, int position, final Continuation<? super Unit> continuation) {
        Object saveCurrentPosition = this.episodeRepository.saveCurrentPosition(episodeId, position, continuation);
        // hand back the suspension marker if the call suspended
        if (saveCurrentPosition == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return saveCurrentPosition;
        }
        // Any other repository result is discarded and replaced by Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
