/*
 * Binds one synced-episode row: it loads the podcast artwork, fills title, date, episode number
 * and optional duration, shows read, downloaded, downloading and watch-sync markers from the
 * episode's flags and a file check, picks a play or pause icon, and installs click listeners bound
 * to this episode. The Companion inflates the row layout, and the adapter calls bind on each
 * reuse, so every bind must set each widget again.
 */
package com.pelvitia.garmin.podcasts.episodesync.list;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitia.garmin.podcasts.DurationFormatterKt;
import com.pelvitia.garmin.podcasts.R;
import com.pelvitia.garmin.podcasts.binding.ItemEpisodeSyncBinding;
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

public final class EpisodeSyncViewHolder extends RecyclerView.ViewHolder {
    /**
     * Static holder for the factory method, so callers write
     * EpisodeSyncViewHolder.Companion.create(parent).
     */
    public static final Companion Companion = new Companion();
    private final ItemEpisodeSyncBinding binding;

    public EpisodeSyncViewHolder(View view) {
        super(view);
        // The binding is looked up once per holder and reused across binds.
        binding = ItemEpisodeSyncBinding.bind(view);
    }

    private void setBackground(EpisodeWithPodcast episodePodcast) {
        int backgroundColor;
        // A row is tinted as read when either the read flag or the completed state holds;
        // otherwise the background is reset to transparent so a recycled row loses an earlier
        // tint.
        if (episodePodcast.getReaded() || episodePodcast.isCompleted()) {
            backgroundColor = ContextCompat.getColor(itemView.getContext(), R.color.episodeReaded);
        } else {
            backgroundColor = Color.TRANSPARENT;
        }
        itemView.setBackgroundColor(backgroundColor);
    }

    public final void bind(EpisodeWithPodcast episodePodcast,
            Function1<? super EpisodeWithPodcast, Unit> onEpisodeClickListener,
            Function1<? super EpisodeWithPodcast, Unit> onPlayPauseEpisodeListener) {
        // TextUtils.isEmpty is true for null as well as empty, so either case goes straight to the
        // error drawable without a network request.
        if (!TextUtils.isEmpty(episodePodcast.getPodcastImageUrl())) {
            RequestCreator request = Picasso.get().load(episodePodcast.getPodcastImageUrl());
            // With onlyScaleDown, images larger than 1024 pixels are shrunk to fit while smaller
            // ones keep their size.
            request.resize(1024, 1024);
            // This drawable replaces the image if loading fails, matching the no-URL case.
            request.error(R.drawable.ic_picture_error);
            request.transform(new ImageCallback());
            request.onlyScaleDown();
            request.into(binding.image);
        } else {
            binding.image.setImageResource(R.drawable.ic_picture_error);
        }
        binding.podcastTitle.setText(episodePodcast.getPodcastTitle());
        binding.title.setText(episodePodcast.getTitle());
        // A new formatter is built on each bind using the device's default locale, so month names
        // follow the user's language.
        SimpleDateFormat formatter = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
        Date date = new Date(episodePodcast.getPubDateMs());
        binding.pub.setText(formatter.format(date));
        // The episode's position is inserted into the localized episode string resource.
        binding.position.setText(itemView.getContext().getString(
                R.string.episode,
                episodePodcast.getPosition()
        ));
        // A zero or negative duration hides the field entirely, so it takes no space; for example
        // 90 becomes 90000 before formatting.
        if (episodePodcast.getDuration() > 0) {
            binding.duration.setVisibility(View.VISIBLE);
            // duration is stored in seconds, the formatter expects milliseconds
            binding.duration.setText(DurationFormatterKt.formatDuration(episodePodcast.getDuration() * 1000));
        } else {
            binding.duration.setVisibility(View.GONE);
        }
        setBackground(episodePodcast);
        // INVISIBLE rather than GONE keeps the marker's space, so the layout does not shift
        // between read and unread rows.
        if (!episodePodcast.getReaded() && !episodePodcast.isCompleted()) {
            binding.readed.setVisibility(View.INVISIBLE);
        } else {
            binding.readed.setVisibility(View.VISIBLE);
        }
        Context context = itemView.getContext();
        // a downloaded episode is stored in the app files directory under its id
        File episodeFile = new File(context.getFilesDir(), String.valueOf(episodePodcast.getId()));
        // Three cases: downloading shows only the progress bar; not downloading with the file
        // present shows only the folder icon; not downloading without a file shows neither.
        if (!episodePodcast.isProgressDownload() && episodeFile.exists()) {
            binding.folder.setVisibility(View.VISIBLE);
            binding.progressDownloaded.setVisibility(View.GONE);
        } else {
            binding.folder.setVisibility(View.INVISIBLE);
            if (episodePodcast.isProgressDownload()) {
                binding.progressDownloaded.setVisibility(View.VISIBLE);
            } else {
                binding.progressDownloaded.setVisibility(View.GONE);
            }
        }
        // The watch-sync marker follows the episode's sync flag, again keeping its space when
        // hidden.
        if (episodePodcast.getSyncWatch()) {
            binding.sync.setVisibility(View.VISIBLE);
        } else {
            binding.sync.setVisibility(View.INVISIBLE);
        }
        // PLAY shows a pause icon so the button offers the opposite action; PAUSE and NONE show
        // play.
        switch (episodePodcast.getStatus()) {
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
        // Both listeners capture this bind's episode, replacing any left from the holder's
        // previous item.
        itemView.setOnClickListener(new EpisodeClickListener(onEpisodeClickListener, episodePodcast));
        binding.statusIcon.setOnClickListener(
                new PlayPauseClickListener(onPlayPauseEpisodeListener, episodePodcast)
        );
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * attachToParent is false because RecyclerView adds the row to the parent itself.
         */
        public final EpisodeSyncViewHolder create(ViewGroup parent) {
            ItemEpisodeSyncBinding view =
                    ItemEpisodeSyncBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new EpisodeSyncViewHolder(view.getRoot());
        }
    }
}
