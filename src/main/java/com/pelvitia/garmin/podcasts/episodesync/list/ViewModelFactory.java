/*
 * Factory that lets ViewModelProvider build the synced-episode ViewModel with its episode source,
 * since that ViewModel has no no-argument constructor.
 */
package com.pelvitia.garmin.podcasts.episodesync.list;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelvitia.garmin.podcasts.episode.ObserveSyncWatchEpisodes;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    private final ObserveSyncWatchEpisodes getListEpisodeSyncWatch;

    public ViewModelFactory(ObserveSyncWatchEpisodes getListEpisodeSyncWatch) {
        this.getListEpisodeSyncWatch = getListEpisodeSyncWatch;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The test accepts EpisodeSyncViewModel or any supertype, for example ViewModel itself;
        // any other class throws IllegalArgumentException without a message.
        if (!modelClass.isAssignableFrom(EpisodeSyncViewModel.class)) {
            throw new IllegalArgumentException();
        }
        // The cast is unchecked but holds, because the check above ensures T can hold an
        // EpisodeSyncViewModel.
        return (T) new EpisodeSyncViewModel(getListEpisodeSyncWatch);
    }
}
