/*
 * Captures one search result together with the add callback. A click on the view it is set on
 * passes exactly that result to the callback. A new instance is created on every bind, so the
 * captured result always belongs to the row as currently bound.
 */
package com.pelvitia.garmin.podcasts.search;

import android.view.View;

import com.pelvitia.garmin.podcasts.model.PodcastSearch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A click listener that passes its [PodcastSearch] to the add listener.
 */
final class SearchItemClickListener implements View.OnClickListener {
    final Function1<? super PodcastSearch, Unit> onAddPodcastItemClickListener;
    final PodcastSearch podcast;

    SearchItemClickListener(
            Function1<? super PodcastSearch, Unit> onAddPodcastItemClickListener,
            PodcastSearch podcast
    ) {
        this.onAddPodcastItemClickListener = onAddPodcastItemClickListener;
        this.podcast = podcast;
    }

    @Override
    public final void onClick(View view) {
        onAddPodcastItemClickListener.invoke(podcast);
    }
}
