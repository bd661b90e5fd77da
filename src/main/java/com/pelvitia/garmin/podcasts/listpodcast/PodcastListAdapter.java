/*
 * Shows podcasts in a RecyclerView. Rows are inflated by PodcastViewHolder.create and filled by
 * its bind. List changes are diffed with the shared Podcast callback. A tap on a row hands that
 * row's podcast to the listener given at construction.
 */
package com.pelvitia.garmin.podcasts.listpodcast;

import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;

import com.pelvitia.garmin.podcasts.model.Podcast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PodcastListAdapter extends ListAdapter<Podcast, PodcastViewHolder> {

	private final Function1<? super Podcast, Unit> podcastClickListener;

	public PodcastListAdapter(Function1<? super Podcast, Unit> podcastClickListener) {
		super(PodcastDiffCallbackHolder.getDiffCallback());
		this.podcastClickListener = podcastClickListener;
	}

	@Override
	public void onBindViewHolder(PodcastViewHolder holder, int position) {
		Podcast podcast = getItem(position);
		holder.bind(podcast);
		// The click listener is set again on each bind, so a recycled row reports the podcast it
		// shows now, not the one it was bound to before.
		holder.itemView.setOnClickListener(view -> podcastClickListener.invoke(podcast));
	}

	/**
	 * Creates a new [RecyclerView.ViewHolder] for a [Podcast]
	 */
	@Override
	public PodcastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return PodcastViewHolder.create(parent);
	}
}
