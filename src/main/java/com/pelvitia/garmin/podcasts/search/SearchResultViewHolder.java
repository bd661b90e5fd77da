/*
 * Fills one search result row. bind starts a Picasso load of the image at 512 by 512 pixels. When
 * there is no URL, or the load fails, it shows the error picture on a coloured background. It then
 * sets the title, sets the publisher from the author, and wires the add button. create inflates
 * the row layout without attaching it to the parent.
 */
package com.pelvitia.garmin.podcasts.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitia.garmin.podcasts.R;
import com.pelvitia.garmin.podcasts.binding.ItemPodcastSearchBinding;
import com.pelvitia.garmin.podcasts.model.PodcastSearch;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SearchResultViewHolder extends RecyclerView.ViewHolder {

	private final ItemPodcastSearchBinding binding;

	public SearchResultViewHolder(View view) {
		super(view);
		binding = ItemPodcastSearchBinding.bind(view);
	}

	public void bind(PodcastSearch podcast, Function1<? super PodcastSearch, Unit> onAddPodcastItemClickListener) {

		if (!TextUtils.isEmpty(podcast.getImage())) {
			RequestCreator request = Picasso.get().load(podcast.getImage());
			request.resize(512, 512);
			// A reused row drops the error background of the podcast it showed before.
			binding.image.setBackground(null);
			// On failure, Picasso calls back onError, which sets the error picture and error
			// background. The next bind of this row that has an image clears that background
			// before loading.
			request.into(binding.image, new Callback() {
				@Override
				public void onError(Exception e) {
					binding.image.setImageResource(R.drawable.ic_picture_error);
					binding.image.setBackgroundColor(
						ContextCompat.getColor(
							itemView.getContext(),
							R.color.colorBgPictureError
						)
					);
				}

				@Override
				public void onSuccess() {
				}
			});
		} else {
			// A null or empty image URL shows the error state at once, with no request, and cancels
			// one that a reused row still has running.
			Picasso.get().cancelRequest(binding.image);
			binding.image.setImageResource(R.drawable.ic_picture_error);
			binding.image.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.colorBgPictureError));
		}

		binding.title.setText(podcast.getTitle());
		binding.publisher.setText(podcast.getAuthor());

		// A fresh listener replaces the previous one on every bind, so the button of a reused row
		// adds the podcast it now shows.
		binding.addButton.setOnClickListener(new SearchItemClickListener(onAddPodcastItemClickListener, podcast));
	}

	public static SearchResultViewHolder create(ViewGroup parent) {
		ItemPodcastSearchBinding view = ItemPodcastSearchBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
		return new SearchResultViewHolder(view.getRoot());
	}
}
