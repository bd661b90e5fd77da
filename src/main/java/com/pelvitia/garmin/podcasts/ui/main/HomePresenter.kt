package com.pelvitia.garmin.podcasts.ui.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.pelvitia.garmin.podcasts.episode.ObserveCurrentEpisode
import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast

/**
 * Observes the current episode through a [HomeViewModel] and hands each non-null value to the
 * [HomeView].
 */
class HomePresenter(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val observeCurrentEpisodeUseCase: ObserveCurrentEpisode
) {
    private var view: HomeView? = null

    /**
     * The view is stored before observing, so the first delivered episode can already reach it.
     */
    fun attachView(view: HomeView) {
        this.view = view
        observeCurrentEpisode()
    }

    private fun observeCurrentEpisode() {
        // ViewModelProvider returns the view model already stored for this owner, so observe()
        // runs only once per owner.
        val viewModel = ViewModelProvider(viewModelStoreOwner, HomeViewModelFactory(observeCurrentEpisodeUseCase))
            .get(HomeViewModel::class.java)
        viewModel.currentEpisode.observe(lifecycleOwner, Observer { result ->
            // No current episode (null) and updates while no view is attached are dropped.
            val currentView = view
            if (result != null && currentView != null) {
                currentView.showCurrentEpisode(result)
            }
        })
    }
}

private class HomeViewModel(observeCurrentEpisodeUseCase: ObserveCurrentEpisode) : ViewModel() {
    val currentEpisode: LiveData<EpisodeWithPodcast> = observeCurrentEpisodeUseCase.observe()
}

private class HomeViewModelFactory(private val observeCurrentEpisodeUseCase: ObserveCurrentEpisode) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
            return HomeViewModel(observeCurrentEpisodeUseCase) as T
        }
        throw IllegalArgumentException()
    }
}
