/*
 * Lets ViewModelProvider build PodcastListViewModel, whose constructor needs the use case that
 * this factory holds.
 */
package com.pelvitia.garmin.podcasts.listpodcast;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelvitia.garmin.podcasts.model.usecase.podcast.ObservePodcastsUseCase;

/**
 * Basic factory to create the [PodcastListViewModel].
 */
public final class PodcastListViewModelFactory implements ViewModelProvider.Factory {

	private final ObservePodcastsUseCase getListPodcast;

	public PodcastListViewModelFactory(ObservePodcastsUseCase getListPodcast) {
		this.getListPodcast = getListPodcast;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends ViewModel> T create(Class<T> modelClass) {
		// Only a requested class that can accept a PodcastListViewModel is served, which is what
		// makes the unchecked cast to T hold. Any other class throws IllegalArgumentException.
		if (modelClass.isAssignableFrom(PodcastListViewModel.class)) {
			return (T) new PodcastListViewModel(getListPodcast);
		} else {
			throw new IllegalArgumentException();
		}
	}
}
