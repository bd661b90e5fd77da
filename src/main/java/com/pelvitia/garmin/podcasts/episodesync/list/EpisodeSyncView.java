/*
 * Receiver interface through which the presenter delivers each new list of synced episodes.
 */
package com.pelvitia.garmin.podcasts.episodesync.list;

import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast;

import java.util.List;

public interface EpisodeSyncView {
    void showEpisodes(List<EpisodeWithPodcast> episodes);
}
