/*
 * Click handler for the play/pause icon that passes the episode it captured to a callback.
 */
package com.pelvitia.garmin.podcasts.ui.details.podcast;

import android.view.View;

import com.pelvitia.garmin.podcasts.model.Episode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class PlayPauseClickListener implements View.OnClickListener {
    final Function1<? super Episode, Unit> onPlayPauseEpisodeListener;
    final Episode episode;

    PlayPauseClickListener(Function1<? super Episode, Unit> onPlayPauseEpisodeListener, Episode episode) {
        this.onPlayPauseEpisodeListener = onPlayPauseEpisodeListener;
        this.episode = episode;
    }

    @Override
    public final void onClick(View view) {
        // The callback gets the episode as it was at bind time, and nothing here decides between
        // play and pause.
        onPlayPauseEpisodeListener.invoke(episode);
    }
}
