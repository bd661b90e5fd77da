/*
 * Connects a view to the synced-episode stream: on attach it gets the ViewModel from the store
 * owner through the factory, then observes its episode LiveData for the lifecycle owner and
 * forwards each list to the attached view. The view must be set before observing starts, since
 * LiveData can deliver the current value while the observer is being registered.
 */
package com.pelvitia.garmin.podcasts.episodesync.list;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.pelvitia.garmin.podcasts.episode.ObserveSyncWatchEpisodes;

public final class EpisodeSyncPresenter {
    private EpisodeSyncView view;
    private final LifecycleOwner lifecycleOwner;
    private final ViewModelStoreOwner viewModelStoreOwner;
    private final ObserveSyncWatchEpisodes getListEpisodeSyncWatch;

    public EpisodeSyncPresenter(LifecycleOwner lifecycleOwner, ViewModelStoreOwner viewModelStoreOwner,
            ObserveSyncWatchEpisodes getListEpisodeSyncWatch) {
        this.lifecycleOwner = lifecycleOwner;
        this.viewModelStoreOwner = viewModelStoreOwner;
        this.getListEpisodeSyncWatch = getListEpisodeSyncWatch;
    }

    /**
     * ViewModelProvider returns the instance already kept in this store owner if there is one, so
     * the factory only runs the first time.
     */
    private void observeEpisodes() {
        EpisodeSyncViewModel feedViewModel = new ViewModelProvider(
                viewModelStoreOwner, new ViewModelFactory(getListEpisodeSyncWatch)
        ).get(EpisodeSyncViewModel.class);

        feedViewModel.getEpisodes().observe(lifecycleOwner, result -> {
            // The field is read once into a local so that the null check and the call use the same
            // reference; nothing is shown while no view is attached.
            EpisodeSyncView currentView = view;
            if (currentView != null) {
                currentView.showEpisodes(result);
            }
        });
    }

    /**
     * Each call registers another observer on the same LiveData, so one attach per lifecycle owner
     * gives one update per emitted list.
     */
    public final void attachView(EpisodeSyncView view) {
        this.view = view;
        observeEpisodes();
    }
}
