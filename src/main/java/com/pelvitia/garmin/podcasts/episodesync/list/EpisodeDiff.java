/*
 * Supplies the shared DiffUtil rules the list adapter uses to match old and new episode rows by id
 * and to decide whether a matched row must be redrawn.
 */
package com.pelvitia.garmin.podcasts.episodesync.list;

import androidx.recyclerview.widget.DiffUtil;

import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast;

import java.util.Objects;

public final class EpisodeDiff {
    private static final DiffUtil.ItemCallback<EpisodeWithPodcast> itemCallback =
            new DiffUtil.ItemCallback<EpisodeWithPodcast>() {
                @Override
                public boolean areContentsTheSame(EpisodeWithPodcast oldItem, EpisodeWithPodcast newItem) {
                    // A row counts as unchanged only if the objects are equal and the play status
                    // and read flag also match, so a change in either forces a rebind even when
                    // equals does not catch it.
                    return Objects.equals(oldItem, newItem)
                            && oldItem.getStatus() == newItem.getStatus()
                            && oldItem.getReaded() == newItem.getReaded();
                }

                @Override
                public boolean areItemsTheSame(EpisodeWithPodcast oldItem, EpisodeWithPodcast newItem) {
                    // Rows are matched by episode id, so an episode with the same id but new
                    // content is rebound in place rather than removed and reinserted.
                    return oldItem.getId() == newItem.getId();
                }
            };

    public static final DiffUtil.ItemCallback<EpisodeWithPodcast> getItemCallback() {
        return itemCallback;
    }
}
