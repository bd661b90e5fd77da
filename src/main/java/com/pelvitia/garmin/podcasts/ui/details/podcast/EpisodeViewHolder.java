/*
 * Renders one episode row of a RecyclerView list. The nested Factory inflates the row layout and
 * wraps its root in a holder, which keeps the binding for that layout. bind fills each field from
 * an Episode and sets whether the markers for duration, read state, download, sync and status are
 * shown. It also installs click, long-click and play/pause listeners that capture that episode.
 * Because holders are recycled, most branches set both the shown and the hidden state, so earlier
 * values do not leak into a rebound row.
 */
package com.pelvitia.garmin.podcasts.ui.details.podcast;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitia.garmin.podcasts.DurationFormatterKt;
import com.pelvitia.garmin.podcasts.R;
import com.pelvitia.garmin.podcasts.binding.ItemEpisodeBinding;
import com.pelvitia.garmin.podcasts.model.Episode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class EpisodeViewHolder extends RecyclerView.ViewHolder {

    /**
     * Shared creator of holders; its private constructor makes this field the only instance.
     */
    public static final Factory factory = new Factory();

    private final ItemEpisodeBinding binding;

    public EpisodeViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        // The binding is made once per holder and is reused by every later bind call.
        binding = ItemEpisodeBinding.bind(view);
    }

    public final void bind(
            Episode episode,
            Function1<? super Episode, Unit> onEpisodeClickListener,
            Function1<? super Episode, Unit> onEpisodeLongClickListener,
            Function1<? super Episode, Unit> onPlayPauseEpisodeListener
    ) {
        Intrinsics.checkNotNullParameter(episode, "episode");
        Intrinsics.checkNotNullParameter(onEpisodeClickListener, "onEpisodeClickListener");
        Intrinsics.checkNotNullParameter(onEpisodeLongClickListener, "onEpisodeLongClickListener");
        Intrinsics.checkNotNullParameter(onPlayPauseEpisodeListener, "onPlayPauseEpisodeListener");
        binding.title.setText(episode.getTitle());
        // The pattern gives an unpadded day, an abbreviated month and a four-digit year, in the
        // device's default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
        // getPubDateMs is used as milliseconds since the epoch, which is the unit Date expects.
        Date resultDate = new Date(episode.getPubDateMs());
        binding.pub.setText(dateFormat.format(resultDate));
        // The episode position is inserted into the R.string.episode format string.
        binding.position.setText(itemView.getContext().getString(R.string.episode, episode.getPosition()));

        // A zero or negative duration hides the field entirely with GONE.
        if (episode.getDuration() > 0) {
            binding.duration.setVisibility(View.VISIBLE);
            // formatDuration receives 1000 times the stored value, so a duration of 90 is passed
            // as 90000.
            binding.duration.setText(DurationFormatterKt.formatDuration(episode.getDuration() * 1000));
        } else {
            binding.duration.setVisibility(View.GONE);
        }
        updateBackground(episode);

        // Read and completed episodes both show the marker. INVISIBLE, unlike GONE, keeps the
        // marker's space so that the row layout does not shift.
        if (episode.getReaded() || episode.isCompleted()) {
            binding.readed.setVisibility(View.VISIBLE);
        } else {
            binding.readed.setVisibility(View.INVISIBLE);
        }

        // The episode's file sits under the app files directory and is named by its id, for
        // example id 42 gives filesDir/42.
        File episodeFile = new File(itemView.getContext().getFilesDir(), String.valueOf(episode.getId()));

        // The folder icon needs a finished file: while a download is in progress it stays hidden
        // even if a partial file exists, and the progress indicator shows instead.
        if (!episode.isProgressDownload() && episodeFile.exists()) {
            binding.folder.setVisibility(View.VISIBLE);
            binding.progressDownloaded.setVisibility(View.GONE);
        } else {
            binding.folder.setVisibility(View.INVISIBLE);
            // With no download running and no file present, both the folder icon and the progress
            // indicator are hidden.
            if (episode.isProgressDownload()) {
                binding.progressDownloaded.setVisibility(View.VISIBLE);
            } else {
                binding.progressDownloaded.setVisibility(View.GONE);
            }
        }
        if (episode.getSyncWatch()) {
            binding.sync.setVisibility(View.VISIBLE);
        } else {
            binding.sync.setVisibility(View.INVISIBLE);
        }

        // PLAY shows the pause icon, while PAUSE and NONE show the play icon.
        switch (episode.getStatus()) {
            case PLAY:
                binding.statusIcon.setImageResource(R.drawable.ic_pause_circle);
                break;
            case PAUSE:
            case NONE:
                binding.statusIcon.setImageResource(R.drawable.ic_play_circle);
                break;
            // Any other status leaves the icon unchanged, which on a recycled holder is whatever
            // the previous episode set.
            default:
                break;
        }

        // New listeners are created on every bind so that each one captures the episode now shown.
        // Replacing them drops the listeners for the recycled episode.
        itemView.setOnClickListener(new EpisodeClickListener(onEpisodeClickListener, episode));
        itemView.setOnLongClickListener(new EpisodeLongClickListener(onEpisodeLongClickListener, episode));

        binding.statusIcon.setOnClickListener(new PlayPauseClickListener(onPlayPauseEpisodeListener, episode));
    }

    /**
     * Selection takes priority over read state, so a selected row that is also read gets the
     * selected colour. Other rows are set to transparent explicitly so that a recycled row loses
     * an earlier colour.
     */
    private void updateBackground(Episode episode) {
        int background;
        if (episode.isSelected()) {
            background = ContextCompat.getColor(itemView.getContext(), R.color.episodeSelected);
        } else if (episode.getReaded() || episode.isCompleted()) {
            background = ContextCompat.getColor(itemView.getContext(), R.color.episodeReaded);
        } else {
            background = Color.TRANSPARENT;
        }
        itemView.setBackgroundColor(background);
    }

    public static final class Factory {
        private Factory() {
        }

        public final EpisodeViewHolder create(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // attachToParent is false because RecyclerView attaches the row itself. The parent is
            // still passed so that the root's layout params are resolved against it.
            ItemEpisodeBinding binding = ItemEpisodeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            ConstraintLayout root = binding.getRoot();
            return new EpisodeViewHolder(root);
        }
    }
}
