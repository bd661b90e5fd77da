/*
 * Click handler that hands the episode it was created with to a Kotlin callback.
 */
package com.pelvitia.garmin.podcasts.ui.details.podcast;

import android.view.View;

import com.pelvitia.garmin.podcasts.model.Episode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class EpisodeClickListener implements View.OnClickListener {
    final Function1<? super Episode, Unit> onEpisodeClickListener;
    final Episode episode;

    EpisodeClickListener(Function1<? super Episode, Unit> onEpisodeClickListener, Episode episode) {
        this.onEpisodeClickListener = onEpisodeClickListener;
        this.episode = episode;
    }

    @Override
    public final void onClick(View view) {
        // The episode is the one captured when the row was bound, not one read from the clicked
        // view, and the view argument is ignored.
        onEpisodeClickListener.invoke(episode);
    }
}
