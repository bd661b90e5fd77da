/*
 * Shows search results in a RecyclerView, diffed with the shared search callback. Each bind passes
 * the row's item together with the add listener, so the row's add button reports the result that
 * row currently shows.
 */
package com.pelvitia.garmin.podcasts.search;

import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;

import com.pelvitia.garmin.podcasts.model.PodcastSearch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Adapter to display list of [PodcastSearch] items found by search queries.
 */
public final class SearchResultAdapter extends ListAdapter<PodcastSearch, SearchResultViewHolder> {

	private final Function1<? super PodcastSearch, Unit> onAddPodcastItemClickListener;

	public SearchResultAdapter(Function1<? super PodcastSearch, Unit> onAddPodcastItemClickListener) {
		super(SearchDiffCallbackHolder.getDiffCallback());
		this.onAddPodcastItemClickListener = onAddPodcastItemClickListener;
	}

	@Override
	public void onBindViewHolder(SearchResultViewHolder holder, int position) {
		// getItem reads from the list last handed to the ListAdapter, so position indexes the list
		// currently displayed.
		holder.bind(getItem(position), onAddPodcastItemClickListener);
	}

	/**
	 * Creates a new [RecyclerView.ViewHolder]
	 */
	@Override
	public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return SearchResultViewHolder.create(parent);
	}
}
