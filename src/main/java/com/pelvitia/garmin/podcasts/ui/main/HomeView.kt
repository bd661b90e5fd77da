package com.pelvitia.garmin.podcasts.ui.main

import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast

/**
 * The presenter pushes the current episode (the one whose status is not NONE) to this screen.
 */
interface HomeView {

    fun showCurrentEpisode(episodeWithPodcast: EpisodeWithPodcast)
}
