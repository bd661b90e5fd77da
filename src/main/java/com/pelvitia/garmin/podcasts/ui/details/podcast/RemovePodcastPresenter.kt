package com.pelvitia.garmin.podcasts.ui.details.podcast

import com.pelvitia.garmin.podcasts.model.usecase.podcast.IsEpisodeReadUseCase
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RemovePodcastPresenter(
    private val view: PodcastDescriptionListener,
    private val removePodcast: IsEpisodeReadUseCase
) {
    /**
     * Asks whether episode id is read and hands the answer to the view's onExpandedChanged.
     */
    fun removePodcast(id: Int) {

        view.showLoading()

        GlobalScope.launch(Dispatchers.Main) {
            try {
                val isEpisodeRead = removePodcast.isEpisodeRead(id)
                // Loading ends before the result is delivered; on failure onExpandedChanged is
                // never called.
                view.hideLoading()
                view.onExpandedChanged(isEpisodeRead)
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
