package com.pelvitia.garmin.podcasts.search

import com.pelvitia.garmin.podcasts.model.usecase.podcast.AddPodcastUseCase
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AddPodcastPresenter(
    private val view: SearchCallbacks,
    private val addPodcast: AddPodcastUseCase
) {
    fun addPodcast(url: String) {
        // hideLoading opens the add-podcast loader dialog before the coroutine starts; showResults
        // closes it on every path below.
        view.hideLoading()
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val added = addPodcast.addPodcast(url)
                if (!added){
                    view.showEmptyState()
                }
                view.showResults()
            } catch (exc: Exception) {
                // The loader is closed and the search reset before any error message, so the
                // dialog never stays up after a failure.
                view.showResults()
                if (exc is UnknownHostException) {
                    view.showLoading()
                }
                else {
                    view.onQuerySubmitted("onError : ${exc.message}")
                }
            }
        }
    }
}
