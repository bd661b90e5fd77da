/*
 * Declares the episode data-access contract as abstract methods on top of the generic
 * BaseDao<Episode> operations. It offers three kinds of call: LiveData observers that deliver
 * results to observers, synchronous getters that return entities, joined EpisodeWithPodcast values
 * or bare id lists, and void writes that take one id or a list of ids.
 */
package com.pelvitia.garmin.podcasts.data.db;

import androidx.lifecycle.LiveData;

import com.pelvitia.garmin.podcasts.model.Episode;
import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast;

import java.util.List;

public abstract class EpisodeDao extends BaseDao<Episode> {

    /**
     * Returns LiveData instead of a value, so the caller gets the EpisodeWithPodcast through its
     * observers rather than from this call.
     */
    public abstract LiveData<EpisodeWithPodcast> observeEpisodeWithPodcast(final int episodeId);

    public abstract LiveData<List<EpisodeWithPodcast>> observeAllWithPodcast();

    public abstract LiveData<List<EpisodeWithPodcast>> observeSyncWatchWithPodcast();

    public abstract List<Episode> getAll();

    /**
     * The same lookup as observeEpisodeWithPodcast, but the result comes back directly from the
     * call.
     */
    public abstract EpisodeWithPodcast getEpisodeWithPodcast(final int episodeId);

    public abstract Episode getById(final int episodeId);

    public abstract Episode getOtherActive(final int episodeId);

    public abstract void clearAllProgressDownload();

    public abstract void clearProgressDownload(final int episodeId);

    public abstract List<Episode> getAllCompleted();

    /**
     * The methods that take a List<Integer> act on a whole batch of ids in one call (episode ids,
     * podcast ids for deleteByPodcastIds).
     * Callers pass ids, not Episode objects.
     */
    public abstract void markAsSelected(final List<Integer> episodeIds);

    public abstract void deleteByPodcastIds(final List<Integer> podcastIds);

    public abstract List<Episode> getAllSelected();

    public abstract void clearSelection();

    /**
     * Looks an episode up by two ints together and returns one joined value rather than a list.
     */
    public abstract EpisodeWithPodcast getByPodcastIdAndPosition(final int podcastId, final int position);

    public abstract List<Episode> getByPodcastId(final int podcastId);

    /**
     * Returns boxed Integer values, so the list type itself permits null elements.
     */
    public abstract List<Integer> getAllIds();

    public abstract List<Integer> getIdsByPodcastId(final int podcastId);

    public abstract LiveData<EpisodeWithPodcast> observeFirstWithPodcast();

    public abstract void deleteByPodcastId(final int podcastId);

    public abstract void markAsRead(final List<Integer> episodeIds);

    public abstract void markAsUnread(final List<Integer> episodeIds);

    public abstract void deleteAllByIds(final List<Integer> episodeIds);

    public abstract void markProgressDownloaded(final List<Integer> episodeIds);

    public abstract List<Episode> getAllNotCompleted();

    public abstract List<Episode> getAllDownloadInProgress();

    public abstract List<Episode> getAllUnread();
}
