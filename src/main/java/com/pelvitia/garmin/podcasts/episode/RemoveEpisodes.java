/*
 * Triggers the repository's removeSelectedEpisodes as a suspending action without any id. The
 * repository alone determines what is removed. Callers get the suspension marker or Unit, never
 * the repository's own value.
 */
package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RemoveEpisodes {
    private final EpisodeRepository episodeRepository;

    public RemoveEpisodes(EpisodeRepository episodeRepository) {
        Intrinsics.checkNotNullParameter(episodeRepository, "episodeRepository");
        // Null is rejected at construction, so remove never runs against a missing repository.
        this.episodeRepository = episodeRepository;
    }

    /**
     * Nothing is checked beforehand. If the repository has nothing to remove, this still returns
     * Unit, with no signal that nothing was removed.
     */
    public final Object remove(final Continuation<? super Unit> continuation) {
        Object removeSelectedEpisodes = this.episodeRepository.removeSelectedEpisodes(continuation);
        // hand back the suspension marker if the call suspended
        if (removeSelectedEpisodes == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return removeSelectedEpisodes;
        }
        // Any other repository result is discarded and replaced by Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
