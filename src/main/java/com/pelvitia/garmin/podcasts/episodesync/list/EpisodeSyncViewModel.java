/*
 * ViewModel that fetches the synced-episode LiveData once at construction and exposes it, so the
 * same stream survives across attaches while the ViewModel is kept.
 */
package com.pelvitia.garmin.podcasts.episodesync.list;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast;
import com.pelvitia.garmin.podcasts.episode.ObserveSyncWatchEpisodes;

import java.util.List;

public final class EpisodeSyncViewModel extends ViewModel {
    private final LiveData<List<EpisodeWithPodcast>> episodes;

    public EpisodeSyncViewModel(ObserveSyncWatchEpisodes getListEpisodeSyncWatch) {
        super();
        // observe() is called only here, so every observer of getEpisodes shares this single
        // LiveData instance.
        episodes = getListEpisodeSyncWatch.observe();
    }

    public final LiveData<List<EpisodeWithPodcast>> getEpisodes() {
        return episodes;
    }
}
