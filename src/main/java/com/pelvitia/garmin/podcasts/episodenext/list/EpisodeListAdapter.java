/*
 * Feeds episodes to RecyclerView rows. The inherited ListAdapter keeps the current list and
 * compares submitted lists with the shared diff callback. onCreateViewHolder builds rows through
 * the holder factory. onBindViewHolder hands each row its episode plus the same two callbacks that
 * were given to the constructor.
 */
package com.pelvitia.garmin.podcasts.episodenext.list;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;

import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Adapter who manage all the row in the list
 */
public final class EpisodeListAdapter extends ListAdapter<EpisodeWithPodcast, EpisodeViewHolder> {
    @NonNull
    private final Function1<EpisodeWithPodcast, Unit> onEpisodeItemClickListener;
    @NonNull
    private final Function1<EpisodeWithPodcast, Unit> onPlayPauseEpisodeListener;

    public EpisodeListAdapter(@NonNull Function1<? super EpisodeWithPodcast, Unit> onEpisodeItemClickListener, @NonNull Function1<? super EpisodeWithPodcast, Unit> onPlayPauseEpisodeListener) {
        // Lists given to the inherited submitList are diffed with this callback off the main
        // thread, so only rows that changed are rebound.
        super(EpisodeDiffCallbacks.getItemCallback());
        this.onEpisodeItemClickListener = (Function1<EpisodeWithPodcast, Unit>) onEpisodeItemClickListener;
        this.onPlayPauseEpisodeListener = (Function1<EpisodeWithPodcast, Unit>) onPlayPauseEpisodeListener;
    }

    @Override
    public void onBindViewHolder(@NonNull EpisodeViewHolder holder, int position) {
        EpisodeWithPodcast episodeWithPodcast = getItem(position);
        holder.bind(episodeWithPodcast, this.onEpisodeItemClickListener, this.onPlayPauseEpisodeListener);
    }

    @NonNull
    @Override
    public EpisodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses one layout, so viewType is ignored.
        return EpisodeViewHolder.Companion.create(parent);
    }
}
