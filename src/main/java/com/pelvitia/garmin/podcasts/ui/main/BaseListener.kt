package com.pelvitia.garmin.podcasts.ui.main

/**
 * Adds the loader callbacks to DownloadEpisodeView: presenters show the loader before a request
 * and hide it when the request ends.
 */
interface BaseListener : DownloadEpisodeView {

    fun showLoading()

    fun hideLoading()
}
