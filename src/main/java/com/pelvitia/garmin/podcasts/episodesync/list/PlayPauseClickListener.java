/*
 * Click handler for a row's play/pause icon: it keeps one episode and its callback and passes that
 * episode to the callback on each click.
 */
package com.pelvitia.garmin.podcasts.episodesync.list;

import android.view.View;

import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class PlayPauseClickListener implements View.OnClickListener {
    final Function1<? super EpisodeWithPodcast, Unit> listener;
    final EpisodeWithPodcast episode;

    PlayPauseClickListener(Function1<? super EpisodeWithPodcast, Unit> listener, EpisodeWithPodcast episode) {
        this.listener = listener;
        this.episode = episode;
    }

    @Override
    public final void onClick(View view) {
        // The callback receives the episode as it was bound, not a freshly loaded copy.
        listener.invoke(episode);
    }
}
