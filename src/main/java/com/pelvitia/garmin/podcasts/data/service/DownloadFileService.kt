/*
 * Downloads the audio of each episode named in the worker's input data into the app's files
 * directory, one episode at a time, while showing a progress notification. doWork passes every id
 * to markProgressDownloaded first. It then streams each response into a file named after the
 * episode id and always calls clearProgressDownload for that episode afterwards. showNotification
 * builds a custom-layout notification, loads the podcast image into it on the main thread, and
 * makes the worker foreground under the job's notification id. doWork cancels that notification
 * once all episodes are handled.
 */
package com.pelvitia.garmin.podcasts.data.service

import android.app.NotificationManager
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.pelvitia.garmin.podcasts.R
import com.pelvitia.garmin.podcasts.data.db.PodcastDatabase
import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast
import com.pelvitia.garmin.podcasts.ui.main.ImageCallback
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class DownloadFileService(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    /**
     * Lazy, so the database and DAO are first created when doWork uses them, not when WorkManager
     * constructs the worker.
     */
    private val podcastDatabase by lazy { with(PodcastDatabase.Companion) { getDatabase(applicationContext) }.episodeDao() }
    private val downloader by lazy { PodcastService(applicationContext) }
    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {

        // Falls back to -1 when the extra is missing, and that id is still used to show and cancel
        // the notification.
        val notificationId = inputData.getInt("EXTRA_JOB_ID", -1)

        // A missing array throws here, before the database is touched and outside both catch
        // blocks.
        val episodeIds = inputData.getIntArray("EXTRA_EPISODES")!!
        podcastDatabase.markProgressDownloaded(episodeIds.asList())

        try {
            for (episodeId in episodeIds) {
                // This lookup sits outside the per-episode try, so a failure here reaches the
                // outer catch and ends the whole job.
                val episodeWithPodcast = podcastDatabase.getEpisodeWithPodcast(episodeId)
                val file = File(
                    applicationContext.filesDir, episodeId.toString()
                )
                // Any exception inside this block only deletes this episode's file, and the loop
                // moves on to the next episode.
                try {
                    // An already existing file is treated as downloaded
                    if (!file.exists()) {
                        // The empty file is created before the request, so each failure path below
                        // deletes it rather than leaving a stale placeholder.
                        file.createNewFile()
                        // Progress 0 draws an indeterminate bar until the first multiple of 5
                        // arrives.
                        showNotification(notificationId, episodeWithPodcast, 0)

                        val response = downloader.downloadFile(episodeWithPodcast.audioUrl)
                        if (response.isSuccessful) {
                            var input: InputStream? = null
                            var output: OutputStream? = null
                            try {
                                val buffer = ByteArray(4 * 1024) // or other buffer size
                                val body = response.body()!!
                                val totalLength = body.contentLength()
                                var read = 0L
                                input = body.byteStream()
                                output = FileOutputStream(file)
                                var progress = 0
                                var bytes = input.read(buffer)
                                while (bytes >= 0) {
                                    output.write(buffer, 0, bytes)
                                    read += bytes
                                    // With a length of 1,000,000 and 50,000 bytes read, this gives
                                    // 5.
                                    val currentProgress = (read.toFloat() / totalLength * 100).toInt()
                                    // Notifies only on multiples of 5 that differ from the last
                                    // shown value, and not when the length is unknown (-1). A 4 KiB
                                    // read can jump past a multiple, so some steps may never show.
                                    if (totalLength > 0 && currentProgress % 5 == 0 && progress != currentProgress) {
                                        progress = currentProgress
                                        showNotification(notificationId, episodeWithPodcast, progress)
                                    }
                                    bytes = input.read(buffer)
                                }
                                output.flush()
                            } catch (e: IOException) {
                                Log.e("DownloadFileService", "downloadEpisodes", e)
                                // The partial file is removed, but the episode still counts as
                                // handled and its progress is cleared.
                                file.delete()
                            } finally {
                                input?.close()
                                output?.close()
                            }
                        } else {
                            file.delete()
                        }
                    }
                } catch (e: Exception) {
                    Log.e("DownloadFileService", "downloadEpisodes", e)
                    file.delete()
                } finally {
                    // Runs whether the episode was skipped, downloaded or failed.
                    podcastDatabase.clearProgressDownload(episodeId)
                }
            }
        } catch (e: Exception) {
            // Every id in the job goes to markAsSelected, including episodes that were already
            // downloaded successfully.
            podcastDatabase.markAsSelected(episodeIds.asList())
            notificationManager.cancel(notificationId)
            return@withContext Result.failure()
        }

        // Success is returned even when single episodes failed, because those failures were caught
        // per episode.
        notificationManager.cancel(notificationId)
        Result.success()
    }

    private suspend fun showNotification(
        notificationId: Int,
        episode: EpisodeWithPodcast,
        progress: Int = 0
    ) {
        val notificationLayout =
            RemoteViews(applicationContext.packageName, R.layout.notification_download)
        notificationLayout.setTextViewText(R.id.notification_title, episode.title)
        // Maximum 100 matches the percentage computed in doWork.
        notificationLayout.setProgressBar(
            R.id.notification_progress, 100, progress, progress == 0
        )
        val builder = NotificationCompat.Builder(
            applicationContext, applicationContext.getString(R.string.notification_channel_id_download)
        ).apply {
            setSmallIcon(R.drawable.notification_icon)
            setColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
            setStyle(NotificationCompat.DecoratedCustomViewStyle())
            setCustomContentView(notificationLayout)
            // Replaces the icon set by the earlier setSmallIcon call.
            setSmallIcon(android.R.drawable.stat_sys_download)
            setOngoing(false)
            setOnlyAlertOnce(true)
        }
        val notification = builder.build()
        // Picasso's into() must be called on the main thread. It updates the notification under
        // notificationId when the image arrives.
        withContext(Dispatchers.Main) {
            if (!TextUtils.isEmpty(episode.podcastImageUrl)) {
                val request = Picasso.get().load(episode.podcastImageUrl)
                request.resize(300, 300)
                request.transform(ImageCallback())
                request.fetch()
                request.into(
                    notificationLayout,
                    R.id.notification_image,
                    notificationId,
                    notification
                )
            }
        }

        // Each call reuses the same id, so it replaces the shown notification instead of adding a
        // new one.
        setForeground(ForegroundInfo(notificationId, notification))
    }
}
