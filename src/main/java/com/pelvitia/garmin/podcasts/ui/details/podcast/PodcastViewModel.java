/*
 * Keeps one podcast LiveData across configuration changes for the presenter to observe.
 */
package com.pelvitia.garmin.podcasts.ui.details.podcast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.pelvitia.garmin.podcasts.model.PodcastWithEpisodes;
import com.pelvitia.garmin.podcasts.model.usecase.podcast.ObservePodcastUseCase;

public final class PodcastViewModel extends ViewModel {

    private final ObservePodcastUseCase getPodcastUseCase;
    private LiveData<PodcastWithEpisodes> podcastLiveData;

    public PodcastViewModel(final ObservePodcastUseCase getPodcast) {
        super();

        getPodcastUseCase = getPodcast;
    }

    /**
     * The podcastId of the first call fixes the stream; later calls return the same LiveData
     * whatever id they pass.
     */
    public final LiveData<PodcastWithEpisodes> getPodcast(int podcastId){
        if(podcastLiveData == null) {
            podcastLiveData = getPodcastUseCase.observePodcast(podcastId);
        }

        return podcastLiveData;
    }
}
