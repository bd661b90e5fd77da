/*
 * Holds one shared DiffUtil callback for search results. Rows match when their ids are equal.
 * Objects.equals lets null ids compare without a NullPointerException, and two null ids match.
 * Contents match when the items are equal.
 */
package com.pelvitia.garmin.podcasts.search;

import androidx.recyclerview.widget.DiffUtil;

import com.pelvitia.garmin.podcasts.model.PodcastSearch;

import java.util.Objects;

public final class SearchDiffCallbackHolder {
	//Diff utility for PodcastSearch
	private static final DiffUtil.ItemCallback<PodcastSearch> diffCallback = new DiffUtil.ItemCallback<PodcastSearch>() {
		@Override
		public boolean areContentsTheSame(PodcastSearch oldItem, PodcastSearch newItem) {
			return oldItem.equals(newItem);
		}

		@Override
		public boolean areItemsTheSame(PodcastSearch oldItem, PodcastSearch newItem) {
			return Objects.equals(oldItem.getId(), newItem.getId());
		}
	};

	public static DiffUtil.ItemCallback<PodcastSearch> getDiffCallback() {
		return diffCallback;
	}
}
