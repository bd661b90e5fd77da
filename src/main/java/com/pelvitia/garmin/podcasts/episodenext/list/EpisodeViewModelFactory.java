/*
 * Builds EpisodeListViewModel with the given use case whenever ViewModelProvider asks for one.
 */
package com.pelvitia.garmin.podcasts.episodenext.list;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelvitia.garmin.podcasts.episode.ObserveEpisodeList;

public final class EpisodeViewModelFactory implements ViewModelProvider.Factory {
    private final ObserveEpisodeList useCase;

    public EpisodeViewModelFactory(@NonNull ObserveEpisodeList getListEpisodeNext) {
        this.useCase = getListEpisodeNext;
    }

    @Override
    @NonNull
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts supertypes such as ViewModel itself. Any unrelated class
        // gets an IllegalArgumentException with no message.
        if (modelClass.isAssignableFrom(EpisodeListViewModel.class)) {
            return (T) new EpisodeListViewModel(useCase);
        }
        throw new IllegalArgumentException();
    }
}
