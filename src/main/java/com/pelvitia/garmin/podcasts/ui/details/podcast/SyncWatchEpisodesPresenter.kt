/*
 * Runs a watch episode sync and reports progress and outcome to a BaseListener. syncWatchEpisodes
 * shows loading, then awaits syncWatch in a main-dispatcher coroutine. It hides loading on both
 * success and failure.
 */
package com.pelvitia.garmin.podcasts.ui.details.podcast

import com.pelvitia.garmin.podcasts.episode.SyncWatchEpisodes
import com.pelvitia.garmin.podcasts.ui.main.BaseListener
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SyncWatchEpisodesPresenter(
  private val view: BaseListener,
  private val syncWatchListEpisode: SyncWatchEpisodes
) {

  /**
   * Synchronize Episode on Watch
   */
  fun syncWatchEpisodes() {
    view.showLoading()
    // Launched on Dispatchers.Main so the view callbacks after syncWatch() run on the main thread.
    GlobalScope.launch(Dispatchers.Main) {
      try {
        syncWatchListEpisode.syncWatch()
        view.hideLoading()
      } catch (e: Exception) {
        view.hideLoading()
        // An UnknownHostException triggers the network-error callback. Any other exception is
        // shown with its message, which appears as "null" in the text when the exception has none.
        when (e) {
          is UnknownHostException -> view.showNetworkError()
          else -> {
            view.showMessage("onError : " + e.message)
          }
        }
      }
    }

  }

}
