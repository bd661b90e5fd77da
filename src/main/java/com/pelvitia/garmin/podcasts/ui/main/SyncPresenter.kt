package com.pelvitia.garmin.podcasts.ui.main

import com.pelvitia.garmin.podcasts.model.usecase.podcast.HasPodcastsUseCase
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Runs hasPodcasts on the main dispatcher and reports the outcome to the view.
 */
class SyncPresenter(private val view: BaseListener, private val sync: HasPodcastsUseCase) {
    fun sync() {
        view.showLoader()
        GlobalScope.launch(Dispatchers.Main) {
            try {
                sync.hasPodcasts()
                view.hideLoader()
            } catch (exception: Exception) {
                // The loader is hidden on both paths before any error is shown. An unknown host is
                // reported as no network.
                view.hideLoader()
                when (exception) {
                    is UnknownHostException -> view.showNoNetwork()
                    else -> view.showError("onError : ${exception.message}")
                }
            }
        }
    }
}
