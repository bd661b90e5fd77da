/*
 * Wraps one sync run in the view's loading state. The loader is shown before launching and hidden
 * on both success and failure, before any error is reported.
 */
package com.pelvitia.garmin.podcasts.ui.main

import com.pelvitia.garmin.podcasts.model.usecase.podcast.SyncPodcastsUseCase
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Runs syncPodcasts on the main dispatcher and reports the outcome to the view.
 */
class SyncPresenter(private val view: BaseListener, private val sync: SyncPodcastsUseCase) {
    fun sync() {
        view.showLoading()
        // GlobalScope ties the job to no lifecycle, so it keeps running until syncPodcasts returns
        // or throws.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                sync.syncPodcasts()
                view.hideLoading()
            } catch (exception: Exception) {
                view.hideLoading()
                when (exception) {
                    is UnknownHostException -> view.showNetworkError()
                    else -> view.showMessage("onError : ${exception.message}")
                }
            }
        }
    }
}
