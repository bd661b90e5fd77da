/*
 * Starts an episode download in a main-thread coroutine and hands any failure to the view: an
 * unknown host becomes a network error, and anything else becomes a message with the exception
 * text.
 */
package com.pelvitia.garmin.podcasts.episode.details

import com.pelvitia.garmin.podcasts.episode.DownloadEpisode
import com.pelvitia.garmin.podcasts.ui.main.DownloadEpisodeView
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DownloadEpisodePresenter(
    private val mView: DownloadEpisodeView,
    private val mDownloadEpisode: DownloadEpisode
) {

    fun downloadEpisode(episodeId: Int) {
        // GlobalScope is not tied to the view, so the coroutine keeps running after this method
        // returns; no loading indicator is shown here.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                mDownloadEpisode.download(episodeId)
            } catch (e: Exception) {
                if (e is UnknownHostException) {
                    mView.showNetworkError()
                } else {
                    mView.showMessage("onError : " + e.message)
                }
            }
        }
    }
}
