/*
 * Connects a PodcastView to podcast data. observePodcast gets a PodcastViewModel built by
 * PodcastViewModelFactory from the use case, and forwards every emitted PodcastWithEpisodes to
 * view.showPodcast.
 */
package com.pelvitia.garmin.podcasts.ui.details.podcast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.pelvitia.garmin.podcasts.model.PodcastWithEpisodes;
import com.pelvitia.garmin.podcasts.model.usecase.podcast.ObservePodcastUseCase;

public final class PodcastPresenter {

    private final PodcastView view;
    private final LifecycleOwner lifecycleOwner;
    private final ViewModelStoreOwner viewModelStoreOwner;
    private final ObservePodcastUseCase getPodcastUseCase;
    private final int podcastId;

    public PodcastPresenter(PodcastView view, LifecycleOwner lifecycleOwner, ViewModelStoreOwner viewModelStoreOwner, ObservePodcastUseCase getPodcast, int podcastId) {
        this.view = view;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModelStoreOwner = viewModelStoreOwner;
        this.getPodcastUseCase = getPodcast;
        this.podcastId = podcastId;
    }

    public final void observePodcast(){

        // The ViewModel is scoped to viewModelStoreOwner, so a later call from the same owner gets
        // the existing instance and its cached LiveData rather than a new one.
        final ViewModel viewModel = (new ViewModelProvider(this.viewModelStoreOwner, (ViewModelProvider.Factory)(new PodcastViewModelFactory(this.getPodcastUseCase))))
                .get(PodcastViewModel.class);

            ((PodcastViewModel)viewModel)
            .getPodcast(this.podcastId)
            .observe( this.lifecycleOwner, new Observer<PodcastWithEpisodes>() {
            @Override
            public final void onChanged(PodcastWithEpisodes result) {
                // Runs for each new value while lifecycleOwner is at least started. The observer
                // is removed when the owner is destroyed.
                view.showPodcast(result);
            }
        });

    }

}
