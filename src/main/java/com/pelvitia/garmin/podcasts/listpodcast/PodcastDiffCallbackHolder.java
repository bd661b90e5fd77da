/*
 * Holds one shared DiffUtil callback for Podcast lists. Two entries are the same row when their
 * ids match. That row's contents are unchanged when the items are equal.
 */
package com.pelvitia.garmin.podcasts.listpodcast;

import androidx.recyclerview.widget.DiffUtil;

import com.pelvitia.garmin.podcasts.model.Podcast;

public final class PodcastDiffCallbackHolder {
	//Diff utility for Podcast
	private static final DiffUtil.ItemCallback<Podcast> diffCallback = new DiffUtil.ItemCallback<Podcast>() {
		@Override
		public boolean areContentsTheSame(Podcast oldItem, Podcast newItem) {
			return oldItem.equals(newItem);
		}

		@Override
		public boolean areItemsTheSame(Podcast oldItem, Podcast newItem) {
			return oldItem.getId() == newItem.getId();
		}
	};

	public static DiffUtil.ItemCallback<Podcast> getDiffCallback() {
		return diffCallback;
	}
}
