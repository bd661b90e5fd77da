package com.pelvitia.garmin.podcasts.ui.details.podcast

import com.pelvitia.garmin.podcasts.episode.RemoveEpisodes
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RemoveEpisodesPresenter(
    private val view: PodcastCallbacks,
    private val removeListEpisode: RemoveEpisodes
) {

    fun removeEpisodes() {
        view.showLoading()

        GlobalScope.launch(Dispatchers.Main) {
            try {
                removeListEpisode.remove()
                // Waits 250 ms after remove() before asking the view to refresh; refresh comes
                // before hideLoading, so the indicator stays up through the reload.
                delay(250)
                view.refresh()
                view.hideLoading()
            } catch (e: Exception) {
                view.hideLoading()
                // No-connection for unresolved hosts; other errors show their message.
                if (e is UnknownHostException) {
                    view.showNetworkError()
                } else {
                    view.showMessage("onError : ${e.message}")
                }
            }
        }
    }
}
