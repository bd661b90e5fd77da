/*
 * Fills one podcast row. bind loads the cover through Picasso, resized and with rounded corners,
 * or shows an error picture. It then sets a badge for a new episode or a completed podcast. create
 * inflates the row layout without attaching it to the parent.
 */
package com.pelvitia.garmin.podcasts.listpodcast;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvitia.garmin.podcasts.R;
import com.pelvitia.garmin.podcasts.binding.ItemPodcastBinding;
import com.pelvitia.garmin.podcasts.model.Podcast;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class PodcastViewHolder extends RecyclerView.ViewHolder {

	private final ItemPodcastBinding binding;

	public PodcastViewHolder(View view) {
		super(view);
		binding = ItemPodcastBinding.bind(view);
	}

	public void bind(Podcast podcast) {
		Resources resources = itemView.getContext().getResources();
		// Converts an 8 dp corner radius to pixels for this screen. On a display density of 2.0 it
		// becomes 16 px, and it is cast to int for the transformation.
		float radius = TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP,
			8f,
			resources.getDisplayMetrics()
		);

		if (!TextUtils.isEmpty(podcast.getImageUrl())) {
			RequestCreator request = Picasso.get().load(podcast.getImageUrl());
			// Scales the image to 1024 by 1024 pixels. If the load fails, the error drawable is
			// shown instead.
			request.resize(1024, 1024);
			request.error(R.drawable.ic_picture_error);
			request.transform(
				new RoundedCornersTransformation((int) radius, 0)
			);
			request.into(binding.image);
		} else {
			// A null or empty URL shows the error picture without starting a Picasso request, and
			// cancels one that a reused row still has running.
			Picasso.get().cancelRequest(binding.image);
			binding.image.setImageResource(R.drawable.ic_picture_error);
		}

		// A new episode takes precedence, so a podcast that is both new and completed shows only
		// the new-episode badge. Otherwise GONE hides the badge and frees its space. This also
		// clears a badge left from the row's previous podcast.
		if (podcast.isNewEpisode()) {
			binding.notification.setImageResource(R.drawable.ic_new_episode);
			binding.notification.setVisibility(View.VISIBLE);
		} else if (podcast.isCompleted()) {
			binding.notification.setImageResource(R.drawable.ic_completed);
			binding.notification.setVisibility(View.VISIBLE);
		} else {
			binding.notification.setVisibility(View.GONE);
		}
	}

	public static PodcastViewHolder create(ViewGroup parent) {
		ItemPodcastBinding view = ItemPodcastBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
		return new PodcastViewHolder(view.getRoot());
	}
}
