/*
 * Click handler for a whole row. Each click passes the episode captured when the row was bound to
 * the supplied function, and the clicked view is ignored.
 */
package com.pelvitia.garmin.podcasts.episodenext.list;

import android.view.View;

import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast;

import kotlin.jvm.functions.Function1;

final class EpisodeClickListener implements View.OnClickListener {
    final Function1 listener;
    final EpisodeWithPodcast episode;

    EpisodeClickListener(Function1 listener, EpisodeWithPodcast episode) {
        this.listener = listener;
        this.episode = episode;
    }

    @Override
    public final void onClick(View it) {
        this.listener.invoke(this.episode);
    }
}
