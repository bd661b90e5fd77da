/*
 * Connects a PodcastListView to the podcast list. attachView stores the view, then observes the
 * view model's LiveData under the given lifecycle owner. Each list it emits is passed to the
 * view's showPodcasts. The view model comes from ViewModelProvider with a factory wrapping the use
 * case, so lookups on the same store owner return the same instance.
 */
package com.pelvitia.garmin.podcasts.listpodcast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.pelvitia.garmin.podcasts.model.usecase.podcast.ObservePodcastsUseCase;

/**
 * A Presenter that communicates with the
 * associated [PodcastListViewModel] and
 * updates the [PodcastListView] accordingly.
 */
public final class PodcastListPresenter {
	private PodcastListView view;
	private final LifecycleOwner lifecycleOwner;
	private final ViewModelStoreOwner viewModelStoreOwner;
	private final ObservePodcastsUseCase getListPodcast;

	public PodcastListPresenter(
		LifecycleOwner lifecycleOwner,
		ViewModelStoreOwner viewModelStoreOwner,
		ObservePodcastsUseCase getListPodcast
	) {
		this.lifecycleOwner = lifecycleOwner;
		this.viewModelStoreOwner = viewModelStoreOwner;
		this.getListPodcast = getListPodcast;
	}

	/**
	 * Observes the podcast list of the [PodcastListViewModel] and passes it to the view.
	 */
	private void observeViewModel() {
		PodcastListViewModel viewModel = new ViewModelProvider(viewModelStoreOwner, new PodcastListViewModelFactory(getListPodcast))
			.get(PodcastListViewModel.class);

		viewModel.getPodcasts().observe(lifecycleOwner, result -> {
			// The view field is read once into a local, so the null check and the call both use
			// the same reference.
			PodcastListView currentView = view;
			if (currentView != null) {
				currentView.showPodcasts(result);
			}
		});
	}

	public void attachView(PodcastListView view) {
		this.view = view;
		observeViewModel();
	}
}
