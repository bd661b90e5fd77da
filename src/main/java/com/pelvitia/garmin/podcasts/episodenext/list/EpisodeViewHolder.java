/*
 * Shows one episode in a list row. The nested factory inflates the row, the constructor keeps its
 * view binding, and bind fills the text, image, markers, status icon and click handlers. Because
 * RecyclerView reuses holders, most settings are written on both branches of their check so that
 * nothing from a previous episode remains.
 */
package com.pelvitia.garmin.podcasts.episodenext.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitia.garmin.podcasts.DurationFormatterKt;
import com.pelvitia.garmin.podcasts.R;
import com.pelvitia.garmin.podcasts.binding.ItemEpisodeNextBinding;
import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast;
import com.pelvitia.garmin.podcasts.ui.main.ImageCallback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EpisodeViewHolder extends RecyclerView.ViewHolder {

    private final ItemEpisodeNextBinding binding;

    public static final Factory Companion = new Factory(null);

    public EpisodeViewHolder(View view) {
        super(view);
        ItemEpisodeNextBinding viewBind = ItemEpisodeNextBinding.bind(view);
        this.binding = viewBind;
    }

    /**
     * Read or completed episodes get the read colour and all others get 0, a fully transparent
     * colour. This clears any highlight left by an earlier episode in this reused row.
     */
    private final void applyReadState(EpisodeWithPodcast episode) {
        int readedColor = 0;
        if (episode.getReaded() || episode.isCompleted()) {
            View view = this.itemView;
            readedColor = ContextCompat.getColor(view.getContext(), R.color.episodeReaded);
        }
        this.itemView.setBackgroundColor(readedColor);
    }

    public final void bind(@NonNull final EpisodeWithPodcast episode, @NonNull final Function1<? super EpisodeWithPodcast, Unit> onEpisodeClickListener, @NonNull final Function1<? super EpisodeWithPodcast, Unit> onPlayPauseEpisodeListener) {
        // TextUtils.isEmpty treats null and an empty string alike, so either one shows the error
        // picture without a network request.
        if (!TextUtils.isEmpty(episode.getPodcastImageUrl())) {
            RequestCreator request = Picasso.get().load(episode.getPodcastImageUrl());
            // With onlyScaleDown, the 1024 by 1024 resize applies only to larger images, and
            // smaller ones keep their size. The error drawable replaces the picture if loading
            // fails.
            request.resize(1024, 1024);
            request.error(R.drawable.ic_picture_error);
            request.transform(new ImageCallback());
            request.onlyScaleDown();
            request.into(binding.image);
        } else {
            binding.image.setImageResource(R.drawable.ic_picture_error);
        }

        TextView textView = binding.title;
        textView.setText(episode.getTitle());
        // The pattern gives the day without a leading zero, the short month name in the device
        // locale and a four-digit year. The publication time is read as epoch milliseconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
        String pubDate = dateFormat.format(new Date(episode.getPubDateMs()));
        TextView pubTextView = binding.pub;
        pubTextView.setText(pubDate);

        TextView textPosition = binding.position;
        View view = this.itemView;
        textPosition.setText(view.getContext().getString(R.string.episode, episode.getPosition()));

        // A zero or negative duration hides the field with GONE so it takes no space. Otherwise
        // the value is multiplied by 1000 before formatting, so 90 becomes 90000.
        if (episode.getDuration() > 0) {
            TextView duration = binding.duration;
            duration.setVisibility(View.VISIBLE);
            binding.duration.setText(DurationFormatterKt.formatDuration(episode.getDuration() * 1000));
        } else {
            TextView duration = binding.duration;
            duration.setVisibility(View.GONE);
        }

        applyReadState(episode);

        // INVISIBLE, unlike GONE, keeps the mark's space, so the row layout stays the same whether
        // the episode is read or not.
        if (episode.getReaded() || episode.isCompleted()) {
            ImageView isReadedView = binding.readed;
            isReadedView.setVisibility(View.VISIBLE);
        } else {
            ImageView isReadView = binding.readed;
            isReadView.setVisibility(View.INVISIBLE);
        }
        View view2 = this.itemView;
        Context context = view2.getContext();
        File filesDir = context.getFilesDir();
        // A downloaded copy is a file named after the episode id in the app files directory; for
        // example, id 42 is filesDir/42. During a download the folder stays hidden even if that
        // file exists, and the progress bar shows instead.
        File file = new File(filesDir, String.valueOf(episode.getId()));
        if (!episode.isProgressDownload() && file.exists()) {
            ImageView folder = binding.folder;
            folder.setVisibility(View.VISIBLE);
            binding.progressDownloaded.setVisibility(View.GONE);
        } else {
            ImageView folder2 = binding.folder;
            folder2.setVisibility(View.INVISIBLE);
            if (episode.isProgressDownload()) {
                ProgressBar progress = binding.progressDownloaded;
                progress.setVisibility(View.VISIBLE);
            } else {
                binding.progressDownloaded.setVisibility(View.GONE);
            }
        }
        if (episode.getSyncWatch()) {
            ImageView sync = binding.sync;
            sync.setVisibility(View.VISIBLE);
        } else {
            ImageView sync2 = binding.sync;
            sync2.setVisibility(View.INVISIBLE);
        }
        // PLAY shows the pause icon, while PAUSE and NONE show the play icon, so the icon offers
        // the opposite action.
        switch (episode.getStatus()) {
            case PLAY:
                binding.statusIcon.setImageResource(R.drawable.ic_pause_circle);
                break;
            case PAUSE:
            case NONE:
                binding.statusIcon.setImageResource(R.drawable.ic_play_circle);
                break;
            default:
                break;
        }
        // Fresh listeners on each bind make a click report the episode now shown, not one this row
        // held before.
        this.itemView.setOnClickListener(new EpisodeClickListener(onEpisodeClickListener, episode));
        binding.statusIcon.setOnClickListener(new PlayPauseClickListener(onPlayPauseEpisodeListener, episode));
    }

    public static final class Factory {
        private Factory() {

        }

        @NonNull
        public final EpisodeViewHolder create(@NonNull ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the row to its parent itself;
            // passing the parent still applies its layout parameters.
            ItemEpisodeNextBinding view = ItemEpisodeNextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            ConstraintLayout root = view.getRoot();
            return new EpisodeViewHolder(root);
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
