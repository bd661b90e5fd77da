/*
 * Holds the LiveData for an episode so that the stream survives configuration changes of the
 * owner.
 */
package com.pelvitia.garmin.podcasts.episode.details;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast;
import com.pelvitia.garmin.podcasts.episode.ObserveEpisode;

import kotlin.jvm.internal.Intrinsics;

public final class EpisodeViewModel extends ViewModel {

    private LiveData<EpisodeWithPodcast> episode;
    private final ObserveEpisode getEpisode;

    public EpisodeViewModel(ObserveEpisode getEpisode) {
        Intrinsics.checkNotNullParameter(getEpisode, "getEpisode");
        this.getEpisode = getEpisode;
    }

    public final LiveData<EpisodeWithPodcast> loadEpisode(int episodeId) {
        // The first stream is cached: later calls return it even when given a different episodeId,
        // so one model instance serves one episode.
        if (episode == null) {
            episode = getEpisode.observe(episodeId);
        }
        return episode;
    }
}
