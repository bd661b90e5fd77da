/*
 * Connects an EpisodeView to the data of one episode, chosen by the id given at construction. The
 * constructor only checks and stores its collaborators. observeEpisode gets an EpisodeViewModel
 * through a ViewModelProvider that uses EpisodeViewModelFactory. It then asks the model for the
 * episode's LiveData and forwards each emitted value to the view.
 */
package com.pelvitia.garmin.podcasts.episode.details;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast;
import com.pelvitia.garmin.podcasts.episode.ObserveEpisode;

import kotlin.jvm.internal.Intrinsics;

public final class EpisodePresenter {

    private final EpisodeView view;
    private final LifecycleOwner lifecycleOwner;
    private final ViewModelStoreOwner viewModelStoreOwner;
    private final ObserveEpisode getEpisode;
    private final int episodeId;

    public EpisodePresenter(
            EpisodeView view,
            LifecycleOwner lifecycleOwner,
            ViewModelStoreOwner viewModelStoreOwner,
            ObserveEpisode getEpisode,
            int episodeId
    ) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(viewModelStoreOwner, "viewModelStoreOwner");
        Intrinsics.checkNotNullParameter(getEpisode, "getEpisode");
        this.view = view;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModelStoreOwner = viewModelStoreOwner;
        this.getEpisode = getEpisode;
        this.episodeId = episodeId;
    }

    public final void observeEpisode() {
        // The provider returns the instance already kept by the store owner if there is one; the
        // factory is used only when the store has none yet.
        EpisodeViewModel episodeViewModel = new ViewModelProvider(viewModelStoreOwner,
                new EpisodeViewModelFactory(getEpisode)).get(EpisodeViewModel.class);

        // Observation is tied to lifecycleOwner, so values are delivered only while it is active.
        // Each call adds a new observer.
        episodeViewModel.loadEpisode(episodeId).observe(lifecycleOwner, new Observer<EpisodeWithPodcast>() {
            @Override
            public void onChanged(EpisodeWithPodcast result) {
                view.showEpisode(result);
            }
        });
    }
}
