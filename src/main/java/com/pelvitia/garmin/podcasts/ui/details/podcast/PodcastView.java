/*
 * Receives each podcast-with-episodes value the presenter observes, for display.
 */
package com.pelvitia.garmin.podcasts.ui.details.podcast;

import com.pelvitia.garmin.podcasts.model.PodcastWithEpisodes;

public interface PodcastView {

    void showPodcast(PodcastWithEpisodes podcast);

}
