/*
 * Lets a ViewModelProvider build an EpisodeViewModel with the ObserveEpisode it needs, since that
 * model has no no-argument constructor.
 */
package com.pelvitia.garmin.podcasts.episode.details;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelvitia.garmin.podcasts.episode.ObserveEpisode;

import kotlin.jvm.internal.Intrinsics;

/**
 * Use to create {@link EpisodeViewModel}
 */
public final class EpisodeViewModelFactory implements ViewModelProvider.Factory {

    private final ObserveEpisode getEpisode;

    public EpisodeViewModelFactory(ObserveEpisode getEpisode) {
        Intrinsics.checkNotNullParameter(getEpisode, "getEpisode");
        this.getEpisode = getEpisode;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // isAssignableFrom accepts EpisodeViewModel itself or any of its supertypes, such as
        // ViewModel. Any other requested class gets an IllegalArgumentException.
        if (modelClass.isAssignableFrom(EpisodeViewModel.class)) {
            return (T) new EpisodeViewModel(getEpisode);
        } else {
            throw new IllegalArgumentException();
        }
    }
}
