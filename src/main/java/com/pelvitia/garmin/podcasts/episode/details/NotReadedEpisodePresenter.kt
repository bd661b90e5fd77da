/*
 * Marks an episode as not read: it shows a loading indicator, runs the mark call in a main-thread
 * coroutine, and hides the indicator on success and on failure before reporting the error.
 */
package com.pelvitia.garmin.podcasts.episode.details

import com.pelvitia.garmin.podcasts.episode.MarkEpisodeNotRead
import com.pelvitia.garmin.podcasts.ui.main.BaseListener
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NotReadedEpisodePresenter(
    private val mView: BaseListener,
    private val mNotReadedEpisode: MarkEpisodeNotRead
) {

    fun notReadedEpisode(episodeId: Int) {
        // This call runs before launch returns, so the indicator appears before the coroutine's
        // body starts.
        mView.showLoading()
        GlobalScope.launch(Dispatchers.Main) {
            try {
                mNotReadedEpisode.markNotRead(episodeId)
                mView.hideLoading()
            } catch (e: Exception) {
                // The indicator is hidden before the error is shown, so the two never overlap.
                mView.hideLoading()
                if (e is UnknownHostException) {
                    mView.showNetworkError()
                } else {
                    mView.showMessage("onError : " + e.message)
                }
            }
        }
    }

}
