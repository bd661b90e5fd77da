/*
 * Recycler adapter for the synced-episode list: it takes the row-click and play/pause callbacks
 * once, diffs submitted lists with the shared episode rules, and hands each row's episode plus
 * both callbacks to the view holder at bind time.
 */
package com.pelvitia.garmin.podcasts.episodesync.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;

import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EpisodeSyncAdapter extends ListAdapter<EpisodeWithPodcast, EpisodeSyncViewHolder> {
    private final Function1<? super EpisodeWithPodcast, Unit> episodeClickListener;
    private final Function1<? super EpisodeWithPodcast, Unit> playPauseListener;

    public EpisodeSyncAdapter(Function1<? super EpisodeWithPodcast, Unit> onEpisodeItemClickListener,
            Function1<? super EpisodeWithPodcast, Unit> onPlayPauseEpisodeListener) {
        // ListAdapter runs this callback to work out inserts, moves and changes when a new list is
        // submitted.
        super(EpisodeDiff.getItemCallback());
        episodeClickListener = onEpisodeItemClickListener;
        playPauseListener = onPlayPauseEpisodeListener;
    }

    @Override
    public void onBindViewHolder(EpisodeSyncViewHolder holder, int position) {
        EpisodeWithPodcast item = getItem(position);
        // Callbacks are passed on every bind because recycled holders are reused for other
        // episodes and must replace their listeners.
        holder.bind(item, episodeClickListener, playPauseListener);
    }

    @Override
    public EpisodeSyncViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same layout.
        return EpisodeSyncViewHolder.Companion.create(parent);
    }
}
