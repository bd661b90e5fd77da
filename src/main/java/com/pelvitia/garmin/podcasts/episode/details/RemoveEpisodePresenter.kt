package com.pelvitia.garmin.podcasts.episode.details

import com.pelvitia.garmin.podcasts.episode.DeleteEpisode
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RemoveEpisodePresenter(
    private val mView: EpisodeNavigator,
    private val mRemoveEpisode: DeleteEpisode
) {

    fun removeEpisode(episodeId: Int) {
        mView.showLoading()
        GlobalScope.launch(Dispatchers.Main) {
            try {
                mRemoveEpisode.remove(episodeId)
                // short pause before the view is refreshed
                delay(250)
                // The view refreshes only after remove succeeds. If it throws, the refresh is
                // skipped and only the indicator is hidden before the error is shown.
                mView.refresh()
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
