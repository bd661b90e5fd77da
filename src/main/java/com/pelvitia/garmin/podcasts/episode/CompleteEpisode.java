/*
 * Forwards an episode id to EpisodeRepository.completedEpisode and returns that call's result
 * directly, either an EpisodeWithPodcast or the coroutine suspension marker, with nothing checked
 * or changed in between.
 */
package com.pelvitia.garmin.podcasts.episode;

import com.pelvitia.garmin.podcasts.connect.EpisodeRepository;
import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class CompleteEpisode {
    private final EpisodeRepository episodeRepository;

    public CompleteEpisode(EpisodeRepository episodeRepository) {
        Intrinsics.checkNotNullParameter(episodeRepository, "episodeRepository");
        this.episodeRepository = episodeRepository;
    }

    /**
     * Unlike the Unit-returning episode actions, this method passes the repository's own result
     * through untouched.
     */
    public final Object complete(int episodeId, final Continuation<? super EpisodeWithPodcast> continuation) {
        return this.episodeRepository.completedEpisode(episodeId, continuation);
    }
}
