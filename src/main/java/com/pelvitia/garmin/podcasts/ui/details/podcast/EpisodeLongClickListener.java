/*
 * Long-click handler that passes the episode it captured to a Kotlin callback.
 */
package com.pelvitia.garmin.podcasts.ui.details.podcast;

import android.view.View;

import com.pelvitia.garmin.podcasts.model.Episode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class EpisodeLongClickListener implements View.OnLongClickListener {
    final Function1<? super Episode, Unit> onEpisodeLongClickListener;
    final Episode episode;

    EpisodeLongClickListener(Function1<? super Episode, Unit> onEpisodeLongClickListener, Episode episode) {
        this.onEpisodeLongClickListener = onEpisodeLongClickListener;
        this.episode = episode;
    }

    @Override
    public final boolean onLongClick(View view) {
        onEpisodeLongClickListener.invoke(episode);
        // Returning true marks the long press as consumed. Android then neither performs a normal
        // click on release nor shows a context menu.
        return true;
    }
}
