/*
 * When posted, scrolls the fragment's episode list to the adapter position of the given episode
 * id.
 */
package com.pelvitia.garmin.podcasts.ui.details.podcast

internal class ScrollToEpisodeRunnable(private  val  episodePosition : Int, private val fragment: PodcastFragment): Runnable {
    override fun run() {
        fragment.requireBinding.recycler.scrollToPosition(fragment.episodeAdapter.positionOfEpisode(episodePosition))
    }
}
