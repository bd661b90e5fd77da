/*
 * Connects a view to episode data. attach stores the view and subscribes to the ViewModel's
 * episode LiveData, then forwards each new list to showEpisodes while the lifecycle owner is
 * active.
 */
package com.pelvitia.garmin.podcasts.episodenext.list;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast;
import com.pelvitia.garmin.podcasts.episode.ObserveEpisodeList;

import java.util.List;

public final class EpisodeListPresenter {
    private final LifecycleOwner lifecycleOwner;
    private final ViewModelStoreOwner viewModelStoreOwner;
    private final ObserveEpisodeList useCase;
    private EpisodeListView view;

    public EpisodeListPresenter(@NonNull LifecycleOwner lifecycleOwner, @NonNull ViewModelStoreOwner viewModelStoreOwner, @NonNull ObserveEpisodeList getListEpisodeNext) {
        this.lifecycleOwner = lifecycleOwner;
        this.viewModelStoreOwner = viewModelStoreOwner;
        this.useCase = getListEpisodeNext;
    }

    public final void attach(@NonNull EpisodeListView view) {
        // The view is stored before observing because LiveData may deliver its current value at
        // once if the owner is already started, and onChanged reads this field.
        this.view = view;
        observeEpisodes();
    }

    private final void observeEpisodes() {
        ViewModelProvider.Factory factory = new EpisodeViewModelFactory(useCase);
        // The provider returns an existing EpisodeListViewModel from the store when there is one.
        // The factory therefore only builds it on the first request, and the same LiveData
        // survives configuration changes.
        ViewModel viewModel = new ViewModelProvider(viewModelStoreOwner, factory).get(EpisodeListViewModel.class);
        ((EpisodeListViewModel) viewModel).getEpisodes().observe(lifecycleOwner, new Observer<List<EpisodeWithPodcast>>() {
            @Override
            public void onChanged(List<EpisodeWithPodcast> result) {
                EpisodeListView view = EpisodeListPresenter.this.view;
                if (view != null) {
                    view.showEpisodes(result);
                }
            }
        });
    }
}
