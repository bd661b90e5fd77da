package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadEpisode {
    private final EpisodeRepository episodeRepository;

    public DownloadEpisode(EpisodeRepository episodeRepository) {
        Intrinsics.checkNotNullParameter(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Runs downloadEpisode for the given id with the caller's continuation.
     */
    public final Object download(int episodeId, final Continuation<? super Unit> continuation) {
        Object downloadEpisode = this.episodeRepository.downloadEpisode(episodeId, continuation);
        // hand back the suspension marker if the call suspended
        if (downloadEpisode == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return downloadEpisode;
        }
        // Any other repository result is discarded; callers get Unit.INSTANCE rather than the repository's
        // value.
        return Unit.INSTANCE;
    }
}
