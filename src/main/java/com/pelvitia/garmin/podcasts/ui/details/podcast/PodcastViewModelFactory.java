/*
 * Builds PodcastViewModel instances for ViewModelProvider, passing each one the use case it needs.
 */
package com.pelvitia.garmin.podcasts.ui.details.podcast;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelvitia.garmin.podcasts.model.usecase.podcast.ObservePodcastUseCase;

public final class PodcastViewModelFactory implements ViewModelProvider.Factory {

    private final ObservePodcastUseCase getPodcastUseCase;

    public PodcastViewModelFactory(ObservePodcastUseCase getPodcast) {
        getPodcastUseCase = getPodcast;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Accepts PodcastViewModel or any of its supertypes, such as ViewModel; any other class
        // throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(PodcastViewModel.class)) {
            return (T) new PodcastViewModel(getPodcastUseCase);
        } else {
            throw new IllegalArgumentException();
        }
    }

}
