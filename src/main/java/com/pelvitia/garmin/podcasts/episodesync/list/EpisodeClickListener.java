/*
 * Click handler for a whole episode row: it holds one episode and its callback, and on any click
 * passes that episode to the callback, ignoring which view was clicked.
 */
package com.pelvitia.garmin.podcasts.episodesync.list;

import android.view.View;

import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class EpisodeClickListener implements View.OnClickListener {
    final Function1<? super EpisodeWithPodcast, Unit> listener;
    final EpisodeWithPodcast episode;

    EpisodeClickListener(Function1<? super EpisodeWithPodcast, Unit> listener, EpisodeWithPodcast episode) {
        this.listener = listener;
        this.episode = episode;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored, so the callback only ever sees the episode captured when
        // the row was bound.
        listener.invoke(episode);
    }
}
