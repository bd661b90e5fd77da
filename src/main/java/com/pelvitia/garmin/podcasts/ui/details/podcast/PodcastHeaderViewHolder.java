/*
 * Binds the podcast header row: artwork through Picasso, title, publisher, and an HTML description
 * that collapses to five lines behind an expand toggle. On the first bind, a posted task measures
 * the laid-out description, saving its line count and full height, and shows the toggle only when
 * the text runs past five lines. The toggle flips the expanded flag and animates the layout height
 * between the five-line height and the full height. An expand must run before a collapse, because
 * expanding records the five-line height.
 */
package com.pelvitia.garmin.podcasts.ui.details.podcast;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvitia.garmin.podcasts.R;
import com.pelvitia.garmin.podcasts.binding.HeaderPodcastBinding;
import com.pelvitia.garmin.podcasts.model.PodcastWithEpisodes;
import com.pelvitia.garmin.podcasts.ui.main.ImageCallback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class PodcastHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Shared creator used by the adapter's onCreateViewHolder for the header view type.
     */
    public static final PodcastHeaderViewHolderFactory factory = new PodcastHeaderViewHolderFactory();

    public static final class PodcastHeaderViewHolderFactory  {

        private PodcastHeaderViewHolderFactory(){
        }

        public final PodcastHeaderViewHolder create(ViewGroup  parent) {
            // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
            HeaderPodcastBinding view = HeaderPodcastBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new PodcastHeaderViewHolder(view.getRoot());
        }

    }

    private final HeaderPodcastBinding binding;

    /**
     * -1 means not yet measured; lineCount controls the one-time measurement in bind.
     */
    private int lineCount = -1;
    private int fullHeight = -1;
    private int collapsedHeight = -1;

    private boolean expanded;

    public PodcastHeaderViewHolder(final View view) {
        super(view);
        HeaderPodcastBinding headerBinding = HeaderPodcastBinding.bind(view);
        binding = headerBinding;
    }

    public final void bind(PodcastWithEpisodes podcast) {
        // A null podcast leaves the views showing whatever they already show.
        if(podcast == null){
            return;
        }

        if (!TextUtils.isEmpty(podcast.getImageUrl())) {
            RequestCreator request = Picasso.get()
                    .load(podcast.getImageUrl());
            request.resize(1024, 1024);
            request.error(R.drawable.ic_picture_error);
            request.transform(new ImageCallback());
            // onlyScaleDown stops the 1024 by 1024 resize from enlarging smaller images.
            request.onlyScaleDown();
            request.into(binding.image);
        } else {
            binding.image.setImageResource(R.drawable.ic_picture_error);
        }

        binding.title.setText(podcast.getTitle());
        binding.publisher.setText(podcast.getPublisher());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.description.setText(Html.fromHtml(podcast.getDescription(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            binding.description.setText(Html.fromHtml(podcast.getDescription()));
        }

        if (lineCount < 0) {
            // Measure the full description once it is laid out, then clamp it to five lines
            binding.description.post(new Runnable() {
                @Override
                public final void run() {
                    lineCount = binding.description.getLineCount();
                    // Read before setMaxLines(5), so fullHeight is the height of the whole
                    // description.
                    fullHeight = binding.description.getMeasuredHeight();

                    if (binding.description.getLineCount() > 5) {
                        binding.description.setMaxLines(5);
                        binding.buttonExpandCollapse.setVisibility(View.VISIBLE);
                    } else {
                        binding.buttonExpandCollapse.setVisibility(View.GONE);
                    }
                }

            });
        }

        // Replaced on every bind. The expanded flag and measured heights belong to the holder and
        // carry over between binds.
        binding.buttonExpandCollapse.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        expanded = !expanded;
                        int mode = expanded ? 1 : -1;
                        // state_checked, negated when collapsed
                        int[] imageState = new int[]{mode * android.R.attr.state_checked};
                        // A negative attribute id marks that state as off, so the icon's state
                        // list shows its unchecked look.
                        binding.buttonExpandCollapse.setImageState(imageState, true);
                        if (expanded) {
                            expandDescription();
                        } else {
                            collapseDescription();
                        }
                    }
                }
        );
    }

    private final void collapseDescription() {
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1.0f) {
                    binding.description.setMaxLines(5);
                }

                // The height shrinks linearly. With fullHeight 400 and collapsedHeight 150,
                // halfway gives 400 - 125 = 275. The five-line limit is restored only at the end,
                // so text is not cut off mid-animation.
                binding.description.getLayoutParams().height = fullHeight - (int) ((fullHeight - collapsedHeight) * interpolatedTime);
                binding.description.requestLayout();
            }
        };
        // Roughly 1.5 ms per density-independent pixel of full height: 400 px at density 2 gives
        // 300 ms.
        long animationDuration = ((long) ((fullHeight / binding.description.getContext().getResources().getDisplayMetrics().density) * 1.5));
        animation.setDuration(animationDuration);
        binding.description.startAnimation(animation);
    }

    private final void expandDescription() {
        // The current five-line height becomes the target for a later collapse.
        collapsedHeight = binding.description.getMeasuredHeight();
        binding.description.setMaxLines(Integer.MAX_VALUE);
        // Pinning the height stops the view from jumping to full size once the line limit is
        // lifted.
        binding.description.getLayoutParams().height = collapsedHeight;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1.0f) {
                    // Ends on WRAP_CONTENT, so the view afterwards sizes to its text rather than
                    // to the earlier measurement.
                    binding.description.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    binding.description.getLayoutParams().height = collapsedHeight + (int) ((fullHeight - collapsedHeight) * interpolatedTime);
                }
                binding.description.requestLayout();
            }
        };
        long animationDuration = (long) ((fullHeight / binding.description.getContext().getResources().getDisplayMetrics().density) * 1.5);
        animation.setDuration(animationDuration);
        binding.description.startAnimation(animation);
    }


}
