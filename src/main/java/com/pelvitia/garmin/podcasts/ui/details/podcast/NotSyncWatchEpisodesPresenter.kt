/*
 * Runs the not-sync-watch step on episodes behind a loading indicator, reporting any exception to
 * the view.
 */
package com.pelvitia.garmin.podcasts.ui.details.podcast

import com.pelvitia.garmin.podcasts.episode.NotSyncWatchEpisodes
import com.pelvitia.garmin.podcasts.ui.main.BaseListener
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NotSyncWatchEpisodesPresenter(
    private val view: BaseListener,
    private val notSyncWatchListEpisode: NotSyncWatchEpisodes
) {

    fun notSyncWatchEpisodes() {
        view.showLoading()

        GlobalScope.launch(Dispatchers.Main) {
            try {
                notSyncWatchListEpisode.notSyncWatch()
                // Reached only if notSyncWatch() returns without throwing; the catch block hides
                // the indicator on the other path.
                view.hideLoading()
            } catch (e: Exception) {
                view.hideLoading()
                // UnknownHostException selects the network error; other exceptions show "onError :
                // " followed by their message.
                if (e is UnknownHostException) {
                    view.showNetworkError()
                } else {
                    view.showMessage("onError : ${e.message}")
                }
            }
        }
    }

}
