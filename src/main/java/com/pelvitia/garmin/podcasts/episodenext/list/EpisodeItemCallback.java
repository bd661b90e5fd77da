package com.pelvitia.garmin.podcasts.episodenext.list;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast;

import kotlin.jvm.internal.Intrinsics;

/**
 * Decides which rows in a new list are the same episode and which need rebinding.
 */
final class EpisodeItemCallback extends DiffUtil.ItemCallback<EpisodeWithPodcast> {
    EpisodeItemCallback() {
    }

    // Same content: equal episodes with the same playback status and read state
    @Override
    public boolean areContentsTheSame(@NonNull EpisodeWithPodcast oldItem, @NonNull EpisodeWithPodcast newItem) {
        // Status and read state are compared separately, so a change in either rebinds the row
        // even if equals ignores them.
        return Intrinsics.areEqual(oldItem, newItem) && oldItem.getStatus() == newItem.getStatus() && oldItem.getReaded() == newItem.getReaded();
    }

    // Same item: same episode id
    @Override
    public boolean areItemsTheSame(@NonNull EpisodeWithPodcast oldItem, @NonNull EpisodeWithPodcast newItem) {
        return oldItem.getId() == newItem.getId();
    }
}
