/*
 * Declares the podcast data-access contract that PodcastDaoImpl implements against a RoomDatabase:
 * two LiveData observers, synchronous getters, and writes keyed by one id or a list of ids.
 */
package com.pelvitia.garmin.podcasts.data.db;

import androidx.lifecycle.LiveData;

import com.pelvitia.garmin.podcasts.model.Podcast;
import com.pelvitia.garmin.podcasts.model.PodcastWithEpisodes;

import java.util.List;

public abstract class PodcastDao extends BaseDao<Podcast> {

    public abstract LiveData<PodcastWithEpisodes> observeWithEpisodes(final int podcastId);

    public abstract Podcast getById(final int podcastId);

    public abstract LiveData<List<Podcast>> observeAll();

    public abstract void resetNewEpisode(final int podcastId);

    public abstract void setCompleted(final int podcastId, final boolean isCompleted);

    public abstract List<Podcast> getAll();

    public abstract List<Integer> getAllIds();

    public abstract void deleteById(final int podcastId);

    public abstract void deleteByIds(final List<Integer> podcastIds);

    /**
     * Returns a plain int, which PodcastDaoImpl counts over the episode table rather than the
     * podcast table.
     */
    public abstract int countIncompleteUnread(final int podcastId);
}
