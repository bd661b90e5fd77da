package com.pelvitia.garmin.podcasts.ui.main

/**
 * View callbacks for the outcome of a request: a message, or the "no network" notice.
 */
interface DownloadEpisodeView {

    fun showMessage(message: String)

    fun showNetworkError()
}
