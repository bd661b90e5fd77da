/*
 * Marks episodes as not read through the use case, with a loading indicator shown around the work
 * and failures passed to the view as a network error or a message.
 */
package com.pelvitia.garmin.podcasts.ui.details.podcast

import com.pelvitia.garmin.podcasts.episode.MarkEpisodesNotRead
import com.pelvitia.garmin.podcasts.ui.main.BaseListener
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NotReadedEpisodesPresenter(private val view: BaseListener, private val notReadedListEpisode: MarkEpisodesNotRead) {

    fun notReadedEpisodes() {
        // Shown before the coroutine starts, so the indicator is up before markNotRead() runs.
        view.showLoading()

        GlobalScope.launch(Dispatchers.Main) {
            try {
                notReadedListEpisode.markNotRead()
                view.hideLoading()
            } catch (e: Exception) {
                // Hidden in both branches, so the indicator goes away whether markNotRead()
                // succeeds or throws.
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
