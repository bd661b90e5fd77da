package com.pelvitia.garmin.podcasts.ui.details.podcast

import com.pelvitia.garmin.podcasts.model.usecase.podcast.RemovePodcastUseCase
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RemovePodcastPresenter(
    private val view: RemovePodcastView,
    private val removePodcast: RemovePodcastUseCase
) {
    /**
     * Removes podcast id and hands the answer to the view's onPodcastRemoved.
     */
    fun removePodcast(id: Int) {

        view.showLoading()

        GlobalScope.launch(Dispatchers.Main) {
            try {
                val removed = removePodcast.removePodcast(id)
                // Loading ends before the result is delivered; on failure onPodcastRemoved is
                // never called.
                view.hideLoading()
                view.onPodcastRemoved(removed)
            } catch (e: Exception) {
                view.hideLoading()
                if (e is UnknownHostException) {
                    view.showNetworkError()
                } else {
                    view.showMessage("onError : ${e.message}")
                }
            }
        }
    }
}
