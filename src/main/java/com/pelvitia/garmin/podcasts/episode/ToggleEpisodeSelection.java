/*
 * Forwards one episode id to the repository's toggleEpisodeSelection as a suspending action.
 * Because the result is replaced by Unit, callers cannot tell from the return value whether the
 * episode ended up selected.
 */
package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ToggleEpisodeSelection {
    private final EpisodeRepository episodeRepository;

    public ToggleEpisodeSelection(EpisodeRepository episodeRepository) {
        Intrinsics.checkNotNullParameter(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * As the name suggests, two calls with the same id would be expected to cancel out, but that
     * outcome depends on the repository, not this class.
     */
    public final Object toggle(int episodeId, final Continuation<? super Unit> continuation) {
        Object toggleEpisodeSelection = this.episodeRepository.toggleEpisodeSelection(episodeId, continuation);
        // hand back the suspension marker if the call suspended
        if (toggleEpisodeSelection == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return toggleEpisodeSelection;
        }
        // Any other repository result is discarded; callers get Unit.INSTANCE instead.
        return Unit.INSTANCE;
    }
}
