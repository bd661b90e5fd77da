/*
 * Adds a podcast from its URL through the use case in a coroutine on the main dispatcher, then
 * reports the outcome to the view. A false result shows the add error, an UnknownHostException
 * shows the network error, and any other exception shows its message.
 */
package com.pelvitia.garmin.podcasts.search

import com.pelvitia.garmin.podcasts.model.usecase.podcast.AddPodcastUseCase
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AddPodcastPresenter(
    private val view: AddPodcastView,
    private val addPodcast: AddPodcastUseCase
) {
    fun addPodcast(url: String) {
        // showLoading opens the add-podcast loader dialog before the coroutine starts; hideLoading
        // closes it on every path below.
        view.showLoading()
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val added = addPodcast.addPodcast(url)
                if (!added){
                    view.showAddPodcastError()
                }
                // On a false result the error appears before the loader closes; on an exception
                // the loader closes first.
                view.hideLoading()
            } catch (exc: Exception) {
                view.hideLoading()
                if (exc is UnknownHostException) {
                    view.showNetworkError()
                }
                else {
                    view.showMessage("onError : ${exc.message}")
                }
            }
        }
    }
}
