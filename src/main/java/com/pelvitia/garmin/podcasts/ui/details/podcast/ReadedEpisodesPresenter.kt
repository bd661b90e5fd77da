/*
 * Marks episodes as read and moves the view through loading, success and error states, in the same
 * way as the other episode presenters in this package.
 */
package com.pelvitia.garmin.podcasts.ui.details.podcast

import com.pelvitia.garmin.podcasts.episode.MarkEpisodesRead
import com.pelvitia.garmin.podcasts.ui.main.BaseListener
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ReadedEpisodesPresenter(
    private val view: BaseListener,
    private val readedListEpisode: MarkEpisodesRead
) {

    fun readedEpisodes() {
        // Called synchronously before launch, so the indicator is up even if the coroutine has not
        // started yet.
        view.showLoading()

        // The coroutine starts on the UI thread, so the view callbacks after markRead() run there.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                readedListEpisode.markRead()
                view.hideLoading()
            } catch (e: Exception) {
                view.hideLoading()
                // Only a host-resolution failure maps to the network error.
                if (e is UnknownHostException) {
                    view.showNetworkError()
                } else {
                    view.showMessage("onError : ${e.message}")
                }
            }
        }
    }

}
