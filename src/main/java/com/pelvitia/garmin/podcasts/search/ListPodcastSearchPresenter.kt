/*
 * Runs podcast searches in coroutines on the main dispatcher and hands the view either the results
 * or a classified error. Each call stores its query in latestQuery before launching, so when
 * searches overlap only the newest one's results are shown. The stale check does not cover errors:
 * every failure hides the loading indicator and reports itself.
 */
package com.pelvitia.garmin.podcasts.search

import com.pelvitia.garmin.podcasts.model.usecase.podcast.SearchPodcastsUseCase
import java.net.ConnectException
import java.net.UnknownHostException
import retrofit2.HttpException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ListPodcastSearchPresenter(
    private val view: PodcastSearchView,
    private val search: SearchPodcastsUseCase
) {
    private var latestQuery = ""

    fun searchPodcasts(query: String) {
        latestQuery = query
        view.showSearchLoading()
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val list = search.searchPodcasts(query)
                // The answer to an older query, come after a newer one started, is dropped.
                if (query != latestQuery) return@launch
                // Because of the early return above, a stale answer also leaves the loading
                // indicator on for the newest search.
                view.hideSearchLoading()

                view.showSearchResults(list)
            } catch (exc: Exception) {
                view.hideSearchLoading()
                // A missing host and a refused connection both map to the network error, checked
                // before any HTTP status.
                if (exc is UnknownHostException || exc is ConnectException) {
                    view.showNetworkError()
                }
                else {
                    // HTTP 401: the API key was rejected
                    if (exc is HttpException && exc.code() == 401) {
                        view.showApiKeyError()
                    } else {
                        view.showMessage("onError : ${exc.message}")
                    }    
                }
            }
        }
    }
}
