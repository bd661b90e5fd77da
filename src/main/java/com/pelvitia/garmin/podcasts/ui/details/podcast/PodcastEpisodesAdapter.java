/*
 * Shows a podcast as a list: a header row at position 0, then its episodes sorted newest first.
 * submitPodcast is the entry point: it records whether any episode is selected, passes the podcast
 * to the header once, and submits the sorted episodes to the base adapter, which diffs them with
 * EpisodeDiffCallbacks. The view type for each position decides which holder is created and how it
 * is bound.
 */
package com.pelvitia.garmin.podcasts.ui.details.podcast;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvitia.garmin.podcasts.R;
import com.pelvitia.garmin.podcasts.model.Episode;
import com.pelvitia.garmin.podcasts.model.PodcastWithEpisodes;
import com.pelvitia.garmin.podcasts.ui.main.BaseListAdapter;

import java.util.Comparator;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

public final class PodcastEpisodesAdapter extends BaseListAdapter<Episode, RecyclerView.ViewHolder> {

    private final Function1<Episode, Unit> onEpisodeClickListener;
    private final Function1<Episode, Unit> onEpisodeLongClickListener;
    private final Function1<Episode, Unit> onPlayPauseClickListener;
    private PodcastWithEpisodes podcast;
    /**
     * True when the last submitted podcast had at least one selected episode. The click lambda
     * reads it when a row is tapped, so a change affects every bound row without a rebind.
     */
    private boolean hasUnplayedEpisodes;


    public PodcastEpisodesAdapter(Function1<? super Episode, Unit> onEpisodeItemClickListener, Function1<? super Episode, Unit> onEpisodeItemLongClickListener,
                                  Function1<? super Episode, Unit> onPlayPauseEpisodeListener) {
        // One-argument constructor: the header count keeps its default value
        super(EpisodeDiffCallbacks.getCallback());

        this.onEpisodeClickListener = (Function1<Episode, Unit>) onEpisodeItemClickListener;
        this.onEpisodeLongClickListener = (Function1<Episode, Unit>) onEpisodeItemLongClickListener;
        this.onPlayPauseClickListener = (Function1<Episode, Unit>) onPlayPauseEpisodeListener;
    }

    /**
     * Stores the podcast and refreshes row 0 only while no header podcast is set, so later
     * submissions keep the first podcast in the header.
     */
    private final void setHeaderPodcast(PodcastWithEpisodes podcastToSet) {
        if (podcast == null) {
            this.podcast = podcastToSet;
            notifyItemChanged(0);
        }
    }

    /**
     * Scans the items in order and offsets the match by the header count. With one header row, the
     * third episode maps to 3 and an unknown id maps to 0.
     */
    public final int positionOfEpisode(int episodeId) {
        Iterator<Episode> iterator = getItems().iterator();
        int index = 0;
        while (iterator.hasNext()){
            if (iterator.next().getId() == episodeId) {
                return index + getHeaderCount();
            }
            index++;
        }
        index = -1;
        return index + getHeaderCount();
    }

    public final void submitPodcast(PodcastWithEpisodes podcast) {
        boolean anySelected = false;
        for (Episode episode : podcast.getPlaylists()) {
            if (episode.isSelected()) {
                anySelected = true;
                break;
            }
        }
        hasUnplayedEpisodes = anySelected;

        this.setHeaderPodcast(podcast);
        // sortedWith returns a new sorted list, so podcast.getPlaylists() is left in its original
        // order.
        this.submitItems(CollectionsKt.sortedWith(podcast.getPlaylists(), new EpisodeDateComparator()));
    }

    @Override
    public int getItemViewType(int position) {
        // Layout ids double as view type ids; onCreateViewHolder switches on the same two values.
        return position == 0 ? R.layout.header_podcast : R.layout.item_episode;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (this.getItemViewType(position) != R.layout.header_podcast) {
            ((EpisodeViewHolder)holder).bind(this.getItemAt(position), new Function1<Episode, Unit>() {
                @Override
                public Unit invoke(Episode episode) {
                    (hasUnplayedEpisodes ? onEpisodeLongClickListener : onEpisodeClickListener).invoke(episode);
                    return Unit.INSTANCE;
                }
            }, this.onEpisodeLongClickListener, this.onPlayPauseClickListener);
        } else {
            ((PodcastHeaderViewHolder)holder).bind(podcast);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.header_podcast) {
            return PodcastHeaderViewHolder.factory.create(parent);
        } else if (viewType == R.layout.item_episode) {
            return EpisodeViewHolder.factory.create(parent);
        }
        throw new IllegalArgumentException("Unknown view type " + viewType);
    }

    // Orders episodes by publication date, newest first
    public static final class EpisodeDateComparator<T> implements Comparator<T> {

        @Override
        public final int compare(T a, T b) {
            // The arguments are swapped to sort descending. With a at 100 and b at 200,
            // compareValues(200, 100) is positive, so b sorts first.
            return ComparisonsKt.compareValues(((Episode)b).getPubDateMs(), ((Episode)a).getPubDateMs());
        }

    }

}
