/*
 * Keeps a local database of podcasts and episodes in step with a remote podcast service, and
 * exposes the stored data as LiveData. Service calls (add, remove, search, mark read, check for
 * new episodes) run on the IO dispatcher. A successful change triggers getListPodcastWeb, which
 * pushes completed episodes to the server, merges the server list into local rows, deletes rows
 * and files the server no longer lists, then recomputes each podcast's completed flag. Downloaded
 * audio is stored in filesDir under the episode id, so each path that deletes episode rows also
 * deletes those files.
 */
package com.pelvitia.garmin.podcasts.connect

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.pelvitia.garmin.podcasts.data.db.PodcastDatabase
import com.pelvitia.garmin.podcasts.data.service.PodcastService
import com.pelvitia.garmin.podcasts.model.Episode
import com.pelvitia.garmin.podcasts.model.PlaybackStatus
import com.pelvitia.garmin.podcasts.model.Podcast
import com.pelvitia.garmin.podcasts.model.PodcastSearch
import com.pelvitia.garmin.podcasts.model.PodcastWithEpisodes
import com.pelvitia.garmin.podcasts.model.SelectAction
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PodcastRepository(private val context: Context) {
    /**
     * Both DAOs come from getDatabase(context), so the podcast and episode tables used below are
     * reached through the same call.
     */
    private val podcastDao = with(PodcastDatabase.Companion) { getDatabase(context) }.podcastDao()
    private val episodeDao = with(PodcastDatabase.Companion) { getDatabase(context) }.episodeDao()
    private val podcastService = PodcastService(context)

    /**
     * Returns only the service's success flag. On success the whole list is re-synced, and an
     * exception thrown by that sync reaches the caller because nothing here catches it.
     */
    suspend fun addPodcast(link: String): Boolean {
        return withContext(Dispatchers.IO) {
            val result = podcastService.addPodcast(link).isSuccessful
            if (result) {
                getListPodcastWeb()
            }
            result
        }
    }

    /**
     * Loads every episode of the podcast, sets the flag in memory, then writes the whole list back
     * in one updateAll call. Any SelectAction other than SELECT or DESELECT leaves the flags
     * unchanged, but the list is still written.
     */
    suspend fun setEpisodesSelected(podcastId: Int, selectAction: SelectAction) {
        return withContext(Dispatchers.IO) {
            val list = episodeDao.getByPodcastId(podcastId)
            list.forEach {
                when (selectAction) {
                    SelectAction.SELECT -> it.isSelected = true
                    SelectAction.DESELECT -> it.isSelected = false
                    else -> {
                    }
                }
            }
            episodeDao.updateAll(list)
        }
    }

    suspend fun checkPodcastCompleted() {
        withContext(Dispatchers.IO) {
            //Check for all podcast completed episode
            podcastDao.getAll().forEach {
                // A podcast counts as completed when it has zero incomplete unread episodes, so a
                // podcast with no such episodes is also marked completed.
                val completed = podcastDao.countIncompleteUnread(it.id) == 0

                //If status changed update podcast
                if (it.isCompleted != completed) {
                    // Only a podcast whose stored flag differs is written, so an unchanged podcast
                    // costs no update.
                    podcastDao.setCompleted(it.id, completed)
                }
            }
        }
    }

    /**
     * Removes the downloaded file of each episode that is not completed and keeps its database
     * row. File.delete returns false for a missing file, and that result is ignored.
     */
    suspend fun cleanFiles() {
        return withContext(Dispatchers.IO) {
            //Delete the local file of each episode
            episodeDao.getAllNotCompleted().forEach {
                File(context.filesDir, it.id.toString()).delete()
            }
        }
    }

    fun getListPodcast(): LiveData<List<Podcast>> {
        return liveData(Dispatchers.IO) {
            // Cached rows are emitted first, so observers see local data at once; the network
            // refresh below writes to the database, and those writes reach observers through this
            // same source.
            emitSource(podcastDao.observeAll())
            try {
                getListPodcastWeb()
            } catch (e: Exception) {
                // A failed refresh is only logged, and observers keep the cached data.
                Log.e("PodcastRepository", "getListPodcast", e)
            }
        }
    }

    /**
     * This function does not switch dispatcher; the callers in this class run it inside
     * Dispatchers.IO. Completed episodes are sent first because the merge below resets isCompleted
     * on every existing episode, which would otherwise lose those completions.
     */
    internal suspend fun getListPodcastWeb() {
        //Send watched episodes completed before sync
        sendCompletedEpisodes()

        //Get new podcast from web
        val podcasts = podcastService.getPodcasts()

        //Init list for new objects
        val listPodcast: ArrayList<Podcast> = ArrayList()
        // Holds only episodes that are new or changed, so unchanged rows are not rewritten.
        val listEpisode: ArrayList<Episode> = ArrayList()

        //Init list for delete objects
        val listPodcastId: ArrayList<Int> = ArrayList()
        // Every id the server returns is recorded here, and the deletion step later removes any
        // local id missing from this list.
        val listEpisodeId: ArrayList<Int> = ArrayList()

        //Loop all new podcast/episode
        podcasts.forEach { podcastWeb ->
            listPodcastId.add(podcastWeb.id)

            //Flag for check new unread episode
            var newEpisode = false

            //For each episode check if already exist
            podcastWeb.episodes.forEach { episodeWeb ->
                listEpisodeId.add(episodeWeb.id)

                val episode = episodeDao.getById(episodeWeb.id)
                // A new episode gets default local-only state (not selected, PlaybackStatus.NONE,
                // zero). Its description is trimmed and newlines become <br/>, so " Hi\nthere " is
                // stored as "Hi<br/>there".
                if (episode == null) {
                    //Add episode
                    listEpisode.add(
                        Episode(
                            episodeWeb.id, podcastWeb.id, episodeWeb.title ?: "",
                            if (episodeWeb.description == null) "" else episodeWeb.description!!.trim().replace("\n", "<br/>"),
                            episodeWeb.audioUrl, episodeWeb.position, episodeWeb.pubDateMs,
                            episodeWeb.duration, episodeWeb.readed == 1, episodeWeb.syncWatch == 1,
                            false, PlaybackStatus.NONE, false, false, 0
                        )
                    )
                    // Only a newly stored unread episode raises the flag, so a known unread
                    // episode does not re-flag its podcast on each sync.
                    if (episodeWeb.readed == 0) {
                        newEpisode = true
                    }
                } else {
                    //Check if data have change
                    var changed = false
                    // The title is replaced only when the server sends a non-empty value that
                    // differs, so a null or empty server title keeps the local one.
                    if (!TextUtils.equals(episode.title, episodeWeb.title) && !TextUtils.isEmpty(
                            episodeWeb.title
                        )
                    ) {
                        episode.title = episodeWeb.title ?: ""
                        changed = true
                    }
                    if (episodeWeb.description != null) {
                        // The stored description is compared with the normalized server text, so a
                        // description that only differs before normalization is not counted as a
                        // change.
                        if (!TextUtils.isEmpty(episodeWeb.description) && !TextUtils.equals(
                                episode.description, episodeWeb.description!!.trim().replace("\n", "<br/>")
                            )
                        ) {
                            episode.description = episodeWeb.description!!.trim().replace("\n", "<br/>")
                            changed = true
                        }
                    }
                    // These fields are copied whenever they differ, including when the server
                    // value is null.
                    if (episode.audioUrl != episodeWeb.audioUrl) {
                        episode.audioUrl = episodeWeb.audioUrl
                        changed = true
                    }
                    if (episode.position != episodeWeb.position) {
                        episode.position = episodeWeb.position
                        changed = true
                    }
                    if (episode.pubDateMs != episodeWeb.pubDateMs) {
                        episode.pubDateMs = episodeWeb.pubDateMs
                        changed = true
                    }
                    if (episode.duration != episodeWeb.duration) {
                        episode.duration = episodeWeb.duration
                        changed = true
                    }
                    // The server sends an int; only 1 means read, so any other value stores false.
                    if (episode.readed != (episodeWeb.readed == 1)) {
                        episode.readed = episodeWeb.readed == 1
                        changed = true
                    }
                    if (episode.syncWatch != (episodeWeb.syncWatch == 1)) {
                        episode.syncWatch = episodeWeb.syncWatch == 1
                        changed = true
                    }

                    //Reset statue if currently selected
                    if (episode.isSelected) {
                        // Every existing episode leaves a sync unselected.
                        episode.isSelected = false
                        changed = true
                    }

                    //Reset statue if currently completed
                    if (episode.isCompleted) {
                        // Completion is cleared on each sync, which is why sendCompletedEpisodes
                        // must run before the merge.
                        episode.isCompleted = false
                        changed = true
                    }

                    if(changed) {
                        listEpisode.add(episode)
                    }
                }
            }

            var changed = false
            val podcast = podcastDao.getById(podcastWeb.id)
            // A podcast not stored yet is built from server data with the same description
            // normalization, and its two trailing flags start as false.
            if(podcast == null) {
                listPodcast.add(
                    Podcast(
                        podcastWeb.id, podcastWeb.title
                            ?: "", if (podcastWeb.description == null) "" else podcastWeb.description!!.trim()
                            .replace("\n", "<br/>"),
                        podcastWeb.publisher ?: "", podcastWeb.imageUrl ?: "", false, false
                    )
                )
            } else if(newEpisode) {
                // When a new unread episode arrived, the podcast is queued with only this flag
                // set, and the server metadata comparison in the else branch is skipped for this
                // pass.
                podcast.isNewEpisode = newEpisode
                listPodcast.add(podcast)
            } else {
                //Check if data have change
                if (!TextUtils.equals(podcast.title, podcastWeb.title) && !TextUtils.isEmpty(podcastWeb.title)) {
                    podcast.title = podcastWeb.title ?: ""
                    changed = true
                }
                if (podcastWeb.description != null) {
                    if (!TextUtils.isEmpty(podcastWeb.description) && !TextUtils.equals(
                            podcast.description, podcastWeb.description!!.trim().replace("\n", "<br/>")
                        )
                    ) {
                        podcast.description = podcastWeb.description!!.trim().replace("\n", "<br/>")
                        changed = true
                    }
                }
                if (!TextUtils.equals(podcast.publisher, podcastWeb.publisher) && !TextUtils.isEmpty(podcastWeb.publisher)) {
                    podcast.publisher = podcastWeb.publisher ?: ""
                    changed = true
                }
                if (!TextUtils.equals(podcast.imageUrl, podcastWeb.imageUrl) && !TextUtils.isEmpty(podcastWeb.imageUrl)) {
                    podcast.imageUrl = podcastWeb.imageUrl ?: ""
                    changed = true
                }

                if(changed) {
                    listPodcast.add(podcast)
                }
            }
        }

        //Sync delete with new synced list
        val episodeIdsToDelete = episodeDao.getAllIds().subtract(listEpisodeId)
        if(episodeIdsToDelete.isNotEmpty()) {
            //Clean local files
            episodeIdsToDelete.forEach {
                // Files are named by the episode id inside filesDir, matching the other deletion
                // paths.
                File(context.filesDir, it.toString()).delete()
            }

            episodeDao.deleteAllByIds(episodeIdsToDelete.toList())
        }

        //Sync delete with new synced list
        val podcastIdsToDelete = podcastDao.getAllIds().subtract(listPodcastId)
        // Episodes of removed podcasts are found by podcast id, so episodes the server still lists
        // under another podcast are not touched here.
        if(podcastIdsToDelete.isNotEmpty()) {
            //Loop over all episode for corresponding podcast for deleting episode cache/files
            podcastIdsToDelete.forEach { podcastId ->
                episodeDao.getIdsByPodcastId(podcastId).forEach {episodeId ->
                    File(context.filesDir, episodeId.toString()).delete()
                }
            }

            // Episode rows are removed before their podcast rows.
            episodeDao.deleteByPodcastIds(podcastIdsToDelete.toList())

            //Delete podcast
            podcastDao.deleteByIds(podcastIdsToDelete.toList())
        }

        //Update/Add podcast/episode
        podcastDao.insertOrUpdate(listPodcast)
        episodeDao.insertOrUpdate(listEpisode)

        //Check for completed
        checkPodcastCompleted()
    }

    /**
     * The two reset calls run on IO before the observed podcast is emitted, so the first value
     * already reflects them.
     */
    fun getPodcast(id: Int): LiveData<PodcastWithEpisodes> {
        return liveData(Dispatchers.IO) {
            episodeDao.clearSelection()
            podcastDao.resetNewEpisode(id)
            emitSource(podcastDao.observeWithEpisodes(id))
        }
    }

    suspend fun removePodcast(id: Int): Boolean {
        return withContext(Dispatchers.IO) {
            // Local rows and files are removed only if the server accepted the removal; otherwise
            // nothing local changes and false is returned.
            val result = podcastService.removePodcast(id).isSuccessful
            if (result) {
                //Loop over episode list to delete file
                episodeDao.getIdsByPodcastId(id).forEach {
                    File(context.filesDir, it.toString()).delete()
                }
                // Episode files and rows are removed before the podcast row.
                episodeDao.deleteByPodcastId(id)
                podcastDao.deleteById(id)
            }
            result
        }
    }

    suspend fun searchPodcast(search: String): List<PodcastSearch> {
        return withContext(Dispatchers.IO) {
            // Only the feeds list of the service response is returned.
            podcastService.searchPodcast(search).feeds
        }
    }

    internal suspend fun sendCompletedEpisodes() {
        return withContext(Dispatchers.IO) {
            //Get all completed episodes
            val list = episodeDao.getAllCompleted()

            //If there is none, just leave
            if (list.isNotEmpty()) {
                // Ids are sent as one comma-separated string, e.g. episodes 4, 9 and 15 give
                // "4,9,15". The response of markEpisodesRead is not checked.
                val ids = list.map { it.id }.joinToString(",")
                podcastService.markEpisodesRead(ids)
            }
        }
    }

    /**
     * The result of checkNewEpisodes is ignored, so this returns true whenever no exception is
     * thrown, and any exception reaches the caller.
     */
    suspend fun sync(): Boolean {
        return withContext(Dispatchers.IO) {
            //Call server for ask update od podcast
            podcastService.checkNewEpisodes()

            //Update local list
            getListPodcastWeb()

            true
        }
    }
}
