package com.pelvitia.garmin.podcasts.episode.details

import com.pelvitia.garmin.podcasts.episode.MarkEpisodeRead
import com.pelvitia.garmin.podcasts.ui.main.BaseListener
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ReadedEpisodePresenter(
    private val mView: BaseListener,
    private val mReadedEpisode: MarkEpisodeRead
) {

    fun readedEpisode(episodeId: Int) {
        mView.showLoading()
        // hideLoading runs on both the success and the failure path, so the indicator shown above
        // is always cleared once markRead returns or throws.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                mReadedEpisode.markRead(episodeId)
                mView.hideLoading()
            } catch (e: Exception) {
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
