/*
 * Holds the episode LiveData for the list screen. observe() is called once, in the constructor, so
 * every observer of this ViewModel shares that one LiveData for the ViewModel's whole life.
 */
package com.pelvitia.garmin.podcasts.episodenext.list;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast;
import com.pelvitia.garmin.podcasts.episode.ObserveEpisodeList;

import java.util.List;

public final class EpisodeListViewModel extends ViewModel {
    private final LiveData<List<EpisodeWithPodcast>> episodes;

    public EpisodeListViewModel(@NonNull ObserveEpisodeList getListEpisodeNext) {
        this.episodes = getListEpisodeNext.observe();
    }

    @NonNull
    public final LiveData<List<EpisodeWithPodcast>> getEpisodes() {
        return episodes;
    }
}
