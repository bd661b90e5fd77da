/*
 * Asks the use case for the podcast LiveData once, at construction, so every observer of
 * getPodcasts shares that one stream for the life of the view model.
 */
package com.pelvitia.garmin.podcasts.listpodcast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.pelvitia.garmin.podcasts.model.Podcast;
import com.pelvitia.garmin.podcasts.model.usecase.podcast.ObservePodcastsUseCase;

import java.util.List;

public final class PodcastListViewModel extends ViewModel {

	private final LiveData<List<Podcast>> podcasts;

	public PodcastListViewModel(ObservePodcastsUseCase getListPodcast) {
		super();
		podcasts = getListPodcast.observePodcasts();
	}

	public LiveData<List<Podcast>> getPodcasts() {
		return podcasts;
	}
}
