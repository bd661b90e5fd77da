/*
 * Receives each new episode list to display, as pushed by the presenter.
 */
package com.pelvitia.garmin.podcasts.episodenext.list;

import androidx.annotation.NonNull;

import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast;

import java.util.List;

public interface EpisodeListView {
    void showEpisodes(@NonNull List<EpisodeWithPodcast> episodes);
}
