/*
 * Stores the episodes picked by an EpisodeFilter and reports only failures to the view; unlike the
 * other presenters here it shows no loading indicator and makes no view call on success.
 */
package com.pelvitia.garmin.podcasts.ui.details.podcast

import com.pelvitia.garmin.podcasts.model.EpisodeFilter
import com.pelvitia.garmin.podcasts.episode.StoreEpisode
import com.pelvitia.garmin.podcasts.ui.main.DownloadEpisodeView
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DownloadEpisodesPresenter(
    private val view: DownloadEpisodeView,
    private val downloadListEpisode: StoreEpisode
) {

    fun downloadEpisodes(downloadType: EpisodeFilter) {
        // The function returns at once; the Job from launch is not kept, so callers cannot await
        // or cancel the work.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                downloadListEpisode.store(downloadType)
            } catch (e: Exception) {
                if (e is UnknownHostException) {
                    view.showNetworkError()
                } else {
                    view.showMessage("onError : ${e.message}")
                }
            }
        }

    }

}
