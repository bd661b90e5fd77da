/*
 * Applies a SelectAction to the episode selection of one podcast through the repository's
 * setEpisodesSelected.
 */
package com.pelvitia.garmin.podcasts.model.usecase.podcast;

import com.pelvitia.garmin.podcasts.connect.PodcastRepository;
import com.pelvitia.garmin.podcasts.model.SelectAction;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateEpisodeUseCase {
    
    private final PodcastRepository podcastRepository;

    public UpdateEpisodeUseCase(PodcastRepository podcastRepository) {
        Intrinsics.checkNotNullParameter(podcastRepository, "podcastRepository");
        this.podcastRepository = podcastRepository;
    }
    
    public final Object updateEpisode(final int podcastId, final SelectAction selectAction, Continuation<? super Unit> continuation) {
        // The repository receives only podcastId and selectAction, so the change is scoped by
        // podcast, not by a single episode.
        Object episodesSelected = this.podcastRepository.setEpisodesSelected(podcastId, selectAction, continuation);
        // A suspension marker is returned unchanged so that the caller suspends. Any completed
        // result is replaced by Unit.
        return (episodesSelected == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? episodesSelected : Unit.INSTANCE;
    }
}
