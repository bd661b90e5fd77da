package com.pelvitia.garmin.podcasts.episode.details;

import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast;

/**
 * Communication interface for the platform to update the views.
 */
public interface EpisodeView {

    /**
     * Called on every change of the observed episode.
     */
    void showEpisode(EpisodeWithPodcast episode);
}
