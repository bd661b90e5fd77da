/*
 * Keeps episode state in step across the local database DAO, files named by episode id in app
 * storage, a remote podcast service and WorkManager download jobs. Most public suspend methods
 * wrap one id, or the ids of the currently selected rows, into a list and pass it to an internal
 * list method, all on Dispatchers.IO. Server calls send the ids joined by commas, and a successful
 * response triggers a podcast refetch through PodcastRepository. Read and unread changes end with
 * a completion check on the podcasts. Playback methods rewrite a row's status and position, and
 * the observe methods hand DAO LiveData to the UI.
 */
package com.pelvitia.garmin.podcasts.connect

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.pelvitia.garmin.podcasts.LogMailer
import com.pelvitia.garmin.podcasts.data.db.PodcastDatabase
import com.pelvitia.garmin.podcasts.data.service.DownloadFileService
import com.pelvitia.garmin.podcasts.data.service.PodcastService
import com.pelvitia.garmin.podcasts.model.Episode
import com.pelvitia.garmin.podcasts.model.EpisodeFilter
import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast
import com.pelvitia.garmin.podcasts.model.PlaybackStatus
import java.io.File
import java.net.ConnectException
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The PodcastRepository is used to refetch podcasts after server-side changes and to recheck
 * completion after local changes.
 */
class EpisodeRepository(private val context: Context, private val podcastRepository: PodcastRepository) {

    private val episodeDao = PodcastDatabase.getInstance().episodeDao()
    private val episodeService = PodcastService(context)

    init {
        // Called from init, so every new instance clears the stored download flags.
        resetDownloadList()
    }

    // Runs once at creation, in the background, to reset the stored download state.
    private fun resetDownloadList() {
        // The launch is not awaited, so the constructor returns before the clear finishes and
        // later calls may run first.
        GlobalScope.launch(Dispatchers.IO) {
            episodeDao.clearAllProgressDownload()
        }
    }

    /**
     * Only the downloaded files are deleted, not the episode rows; a missing file makes delete
     * return false, which is ignored.
     */
    internal suspend fun removeListEpisode(listId: List<Int>) {
        withContext(Dispatchers.IO) {
            for (episodeId in listId) {
                // The file name is the id as a decimal string, so id 42 maps to filesDir/42, the
                // same name downloadEpisodesByFilter checks for.
                File(context.filesDir, episodeId.toString()).delete()
            }
            // This clears the selection on every episode, not only on the ids just removed.
            episodeDao.clearSelection()
        }
    }

    suspend fun removeEpisode(episodeId: Int) {
        withContext(Dispatchers.IO) {
            removeListEpisode(listOf(episodeId))
        }
    }

    suspend fun removeSelectedEpisodes() {
        withContext(Dispatchers.IO) {
            val listId = episodeDao.getAllSelected().map { it.id }
            removeListEpisode(listId)
        }
    }

    /**
     * getById with !! throws NullPointerException for an unknown id, and then the end message is
     * never logged.
     */
    suspend fun saveCurrentPosition(episodeId: Int, currentPosition: Int) {
        withContext(Dispatchers.IO) {
            LogMailer.logMessage(context, "saveCurrentPosition_${episodeId}_$currentPosition")
            episodeDao.getById(episodeId)!!.also {
                it.currentPosition = currentPosition
            }.run { episodeDao.update(this) }
            LogMailer.logMessage(context,"saveCurrentPosition_" + "end")
        }
    }

    suspend fun syncWatchEpisode(episodeId: Int) {
        withContext(Dispatchers.IO) {
            syncWatchListEpisode(listOf(episodeId))
        }
    }

    internal suspend fun syncWatchListEpisode(listId: List<Int>) {
        withContext(Dispatchers.IO) {
            if (listId.isEmpty()) return@withContext
            // Ids [3, 7, 9] are sent as "3,7,9". The local rows are not changed here, and network
            // exceptions are not caught, so they reach the caller.
            val response = episodeService.syncWatchEpisodes(listId.joinToString(","))
            if (response.isSuccessful) {
                podcastRepository.getListPodcastWeb()
            }
        }
    }

    suspend fun syncSelectedWatchEpisodes() {
        withContext(Dispatchers.IO) {
            val listId = episodeDao.getAllSelected().map { it.id }
            syncWatchListEpisode(listId)
        }
    }

    suspend fun completedEpisode(episodeId: Int): EpisodeWithPodcast? {
        return withContext(Dispatchers.IO) {
            LogMailer.logMessage(context,"completedEpisode_$episodeId")
            // Resetting the position to 0 makes a later replay start from the beginning, while
            // isCompleted records the finish.
            val episode = episodeDao.getById(episodeId)!!.also {
                it.status = PlaybackStatus.NONE
                it.isCompleted = true
                it.currentPosition = 0
            }

            episodeDao.update(episode)
            // This runs after the update, so the completion check sees this episode as completed.
            podcastRepository.checkPodcastCompleted()
            // The podcast's next episode (position + 1) is returned to play next, or null after its
            // last one.
            return@withContext episodeDao.getByPodcastIdAndPosition(episode.podcastId, episode.position + 1)
        }
    }

    suspend fun downloadEpisode(episodeId: Int) {
        withContext(Dispatchers.IO) {
            // Throws NullPointerException if the id has no row, before any work is enqueued.
            val episode = episodeDao.getById(episodeId)!!
            downloadListEpisode(listOf(episode))
            episodeDao.clearSelection()
        }

    }

    suspend fun downloadEpisodesByFilter(filter: EpisodeFilter) {
        withContext(Dispatchers.IO) {
            // The when covers every EpisodeFilter value. Episodes whose file already exists are
            // then dropped, so only missing files are downloaded.
            val listEpisodes: List<Episode> = when (filter) {
                EpisodeFilter.FULL -> episodeDao.getAll()
                EpisodeFilter.UNREAD -> episodeDao.getAllUnread()
                EpisodeFilter.SELECTED -> episodeDao.getAllSelected()
            }.filter { !File(context.filesDir, it.id.toString()).exists() }

            downloadListEpisode(listEpisodes)
            episodeDao.clearSelection()
        }
    }

    /**
     * All episodes go into a single one-time work request. An empty list enqueues nothing.
     */
    internal suspend fun downloadListEpisode(listEpisodes: List<Episode>) {
        withContext(Dispatchers.IO) {
            if (listEpisodes.isNotEmpty()) {
                val builderDownloadFile = OneTimeWorkRequest.Builder(DownloadFileService::class.java)
                val constraintsBuilder = Constraints.Builder()
                // Charging is not required, and no other constraint is set on the request.
                constraintsBuilder.setRequiresCharging(false)

                builderDownloadFile.setConstraints(constraintsBuilder.build())
                val dataBuilder = Data.Builder()
                // List.hashCode combines each element's hash in order, so this value comes from
                // the list's contents and is not a per-request counter.
                dataBuilder.putInt("EXTRA_JOB_ID", listEpisodes.hashCode())
                // The worker receives the episode ids as an int array under this key.
                dataBuilder.putIntArray(
                    "EXTRA_EPISODES",
                    listEpisodes.map { it.id }.toIntArray()
                )
                builderDownloadFile.setInputData(dataBuilder.build())
                // Plain enqueue does not replace earlier work, so repeated calls queue separate
                // jobs.
                WorkManager.getInstance(context)
                    .enqueue(builderDownloadFile.build())
            }
        }
    }

    /**
     * The DAO LiveData emits again whenever the underlying rows change; null means no matching
     * row.
     */
    fun observeEpisode(episodeId: Int): LiveData<EpisodeWithPodcast?> {
        return episodeDao.observeEpisodeWithPodcast(episodeId)
    }

    fun observeCurrentEpisode(): LiveData<EpisodeWithPodcast?> {
        return episodeDao.observeFirstWithPodcast()
    }

    fun observeAllEpisodes(): LiveData<List<EpisodeWithPodcast>> {
        return episodeDao.observeAllWithPodcast()
    }

    /**
     * Backed by the sync-watch query of the DAO.
     */
    fun observeFilteredEpisodes(): LiveData<List<EpisodeWithPodcast>> {
        return episodeDao.observeSyncWatchWithPodcast()
    }

    suspend fun markEpisodeNotRead(episodeId: Int) {
        withContext(Dispatchers.IO) {
            markListEpisodesNotRead(listOf(episodeId))
        }
    }

    internal suspend fun markListEpisodesNotRead(listId: List<Int>) {
        withContext(Dispatchers.IO) {
            if (listId.isEmpty()) return@withContext

            // The local state is updated whether or not the server could be reached.
            try {
                val response = episodeService.markEpisodesNotRead(listId.joinToString(","))
                val success = response.isSuccessful
                // The rows are marked unread before success is checked, so a failing response
                // still marks them.
                episodeDao.markAsUnread(listId)
                if (success) {
                    podcastRepository.getListPodcastWeb()
                }
            } catch (e: ConnectException) {
                // A connection failure or timeout still marks the rows unread locally. Other
                // exceptions propagate and skip the completion check below.
                episodeDao.markAsUnread(listId)
            } catch (e: SocketTimeoutException) {
                episodeDao.markAsUnread(listId)
            }

            // Runs after a success, a failed response, or a caught network error.
            podcastRepository.checkPodcastCompleted()
        }
    }

    suspend fun markSelectedEpisodesNotRead() {
        withContext(Dispatchers.IO) {
            val listId = episodeDao.getAllSelected().map { it.id }
            markListEpisodesNotRead(listId)
        }
    }

    suspend fun markEpisodeNotSyncWatched(episodeId: Int) {
        withContext(Dispatchers.IO) {
            markEpisodesNotSyncWatched(listOf(episodeId))
        }
    }

    internal suspend fun markEpisodesNotSyncWatched(listId: List<Int>) {
        withContext(Dispatchers.IO) {
            if (listId.isEmpty()) return@withContext
            // Same pattern as syncWatchListEpisode: only a successful response leads to a refetch,
            // and no local row is changed here.
            val response = episodeService.unsyncWatchEpisodes(listId.joinToString(","))
            if (response.isSuccessful) {
                podcastRepository.getListPodcastWeb()
            }
        }
    }

    suspend fun markSelectedNotSyncWatched() {
        withContext(Dispatchers.IO) {
            val listId = episodeDao.getAllSelected().map { it.id }
            markEpisodesNotSyncWatched(listId)
        }
    }

    /**
     * Flips the flag on one row. The selected set is what the methods working on selected episodes
     * read and later clear.
     */
    suspend fun toggleEpisodeSelection(episodeId: Int) {
        withContext(Dispatchers.IO) {
            episodeDao.getById(episodeId)!!.also {
                it.isSelected = !it.isSelected
            }.run { episodeDao.update(this) }
        }
    }

    suspend fun pauseEpisode(episodeId: Int) {
        withContext(Dispatchers.IO) {
            // As with the other playback methods, a missing row throws from the !! after this log
            // line.
            LogMailer.logMessage(context,"pauseEpisode$episodeId")

            episodeDao.getById(episodeId)!!.also {
                it.status = PlaybackStatus.PAUSE
            }.run { episodeDao.update(this) }
        }
    }

    suspend fun playEpisode(episodeId: Int) {
        withContext(Dispatchers.IO) {
            LogMailer.logMessage(context,"playEpisode$episodeId")
            episodeDao.getById(episodeId)!!.also {
                it.status = PlaybackStatus.PLAY
            }.run { episodeDao.update(this) }
        }
    }

    /**
     * The status toggles, so PLAY becomes PAUSE, while PAUSE or NONE becomes PLAY.
     */
    suspend fun playPauseEpisode(episodeId: Int) {
        withContext(Dispatchers.IO) {
            LogMailer.logMessage(context,"playPauseEpisode_$episodeId")
            val episode = episodeDao.getById(episodeId)!!
            episode.status = if (episode.status == PlaybackStatus.PLAY) PlaybackStatus.PAUSE else PlaybackStatus.PLAY
            // Any other episode returned here is reset so that only one is active.
            val otherEpisode = episodeDao.getOtherActive(episodeId)?.also { it.status = PlaybackStatus.NONE }
            
            // When another episode is active, both rows are written in one updateAll call;
            // otherwise only this episode is updated.
            otherEpisode?.let { episodeDao.updateAll(listOf(episode, otherEpisode)) }
                ?: episodeDao.update(episode)
            
        }
    }

    suspend fun markEpisodeRead(episodeId: Int) {
        withContext(Dispatchers.IO) {
            markListEpisodesRead(listOf(episodeId))
        }
    }

    /**
     * After a successful response no local markAsRead runs here; the local state then depends on
     * the podcast refetch.
     */
    internal suspend fun markListEpisodesRead(listId: List<Int>) {
        withContext(Dispatchers.IO) {
            if (listId.isEmpty()) return@withContext

            // Without a connection the episodes are only marked as read locally.
            try {
                // A non-successful response changes nothing locally, since neither branch below is
                // reached.
                val response = episodeService.markEpisodesRead(listId.joinToString(","))
                if (response.isSuccessful) {
                    podcastRepository.getListPodcastWeb()
                }
            } catch (e: ConnectException) {
                episodeDao.markAsRead(listId)
            } catch (e: SocketTimeoutException) {
                episodeDao.markAsRead(listId)
            }
            // Runs after the server call or the local fallback, so completion reflects whichever
            // change was made.
            podcastRepository.checkPodcastCompleted()
        }
    }

    suspend fun markSelectedEpisodesRead() {
        withContext(Dispatchers.IO) {
            // An empty selection yields an empty list, which markListEpisodesRead returns on at
            // once, with no server call.
            val listId = episodeDao.getAllSelected().map { it.id }
            markListEpisodesRead(listId)
        }
    }
}
