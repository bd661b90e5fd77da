/*
 * Supplies one shared DiffUtil item callback for episode lists, which PodcastEpisodesAdapter uses
 * to tell which rows moved and which must be rebound.
 */
package com.pelvitia.garmin.podcasts.ui.details.podcast;

import androidx.recyclerview.widget.DiffUtil;

import com.pelvitia.garmin.podcasts.model.Episode;

import kotlin.jvm.internal.Intrinsics;

public final class EpisodeDiffCallbacks {

    private static final DiffUtil.ItemCallback<Episode> callback = new DiffUtil.ItemCallback<Episode>() {
        @Override
        public boolean areItemsTheSame(Episode oldItem, Episode newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(Episode oldItem, Episode newItem) {
            // Beyond equals, the selected, status and read values must also match, so a change in
            // any of them rebinds the row.
            return  Intrinsics.areEqual(oldItem, newItem)
                    && (oldItem.isSelected() == newItem.isSelected())
                    && (oldItem.getStatus() == newItem.getStatus())
                    && (oldItem.getReaded() == newItem.getReaded());
        }
    };

    public static final DiffUtil.ItemCallback<Episode> getCallback(){
        return callback;
    }

}
