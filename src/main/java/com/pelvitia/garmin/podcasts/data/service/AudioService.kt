/*
 * Plays podcast episodes in the background with one MediaPlayer, controlled through a
 * MediaSessionCompat whose callbacks receive play, pause, seek, media-button and custom "start
 * this episode" requests. A request first writes the episode's new status to the database through
 * a use-case object and then drives the player on the main thread. Preparation is asynchronous:
 * startEpisode sets the data source and onPrepared restores the saved position and starts or
 * pauses. Each player change is published as a session playback state and mirrored in a
 * notification. The service goes to the foreground while playing and leaves it on pause.
 */
package com.pelvitia.garmin.podcasts.data.service

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver

import com.pelvitia.garmin.podcasts.GarminPodcastApplication
import com.pelvitia.garmin.podcasts.LogMailer
import com.pelvitia.garmin.podcasts.R
import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast
import com.pelvitia.garmin.podcasts.model.PlaybackStatus
import com.pelvitia.garmin.podcasts.episode.CompleteEpisode
import com.pelvitia.garmin.podcasts.episode.SaveEpisodePosition
import com.pelvitia.garmin.podcasts.episode.PauseEpisode
import com.pelvitia.garmin.podcasts.episode.PlayEpisode
import com.pelvitia.garmin.podcasts.ui.main.HomeActivity
import com.pelvitia.garmin.podcasts.ui.main.ImageCallback
import com.squareup.picasso.Picasso

import java.io.File
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Also serves as the player's prepared, buffering and completion listener, so all player events
 * come back to this instance.
 */
class AudioService : MediaBrowserServiceCompat(),
    MediaPlayer.OnPreparedListener,
    MediaPlayer.OnBufferingUpdateListener,
    MediaPlayer.OnCompletionListener {
    /**
     * Created in onCreate, so onCreate must run before any other member uses it.
     */
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var player: MediaPlayer
    /**
     * Holds the URI last given to the player and is assigned only in startEpisode; comparing it
     * there decides whether the player must be reset and prepared again.
     */
    private lateinit var source: Uri
    /**
     * Set when the service asks to be started as a foreground service and cleared when it leaves
     * the foreground; showNotification reads it to decide whether to call startForeground.
     */
    private var isForeground = false
    /**
     * False from reset until onPrepared; the play, pause, seek and action paths check it so they
     * do not use a player that is still preparing.
     */
    private var isPrepared = false

    /**
     * The episode being played or prepared, or null after the podcast has no next episode; onPlay
     * and onPause do nothing while it is null.
     */
    private var episode: EpisodeWithPodcast? = null

    override fun onCreate() {
        super.onCreate()
        val mediaButtonReceiverCompat = ComponentName(applicationContext, MediaButtonReceiver::class.java)

        // The player is built before the session because updateMetadata and setPlaybackState below
        // read both.
        player = MediaPlayer().apply {
            setOnPreparedListener(this@AudioService)
            setOnBufferingUpdateListener(this@AudioService)
            setOnCompletionListener(this@AudioService)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
                setAudioAttributes(audioAttributes)
            } else {
                setAudioStreamType(AudioManager.STREAM_MUSIC)
            }
        }

        mediaSession = MediaSessionCompat(baseContext, "BackgroundAudioService", mediaButtonReceiverCompat, null).apply {
            setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                    or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
            )
            setCallback(mediaSessionCallback)

            val mediaButtonIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
            mediaButtonIntent.setClass(baseContext, MediaButtonReceiver::class.java)
            val mediaButtonPendingIntent = PendingIntent.getBroadcast(baseContext, 0, mediaButtonIntent, 0)
            setMediaButtonReceiver(mediaButtonPendingIntent)

            // Exposes the session token to media browser clients; without it they cannot connect
            // to this session.
            this@AudioService.sessionToken = sessionToken
        }

        // Publishes empty metadata and a NONE state before the session goes active. isPrepared is
        // still false, so the player is not queried for its state.
        updateMetadata(0)
        setPlaybackState(PlaybackStateCompat.STATE_NONE, 0)

        mediaSession.isActive = true
    }

    private val mediaSessionCallback = object : MediaSessionCompat.Callback() {
        // Starts the episode given in extras under EXTRA_NOTIFICATION and replaces the current
        // one. A null bundle or a missing parcelable leaves everything unchanged.
        override fun onCustomAction(action: String?, extras: Bundle?) {
            super.onCustomAction(action, extras)
            if (extras != null) {
                LogMailer.logMessage(this@AudioService, "onCustomAction")
                extras.getParcelable<EpisodeWithPodcast>(EXTRA_NOTIFICATION)?.let { episodeWithPodcastExtra ->
                    LogMailer.logMessage(this@AudioService, "onCustomAction episodeWithPodcastExtra != null")
                    episode = episodeWithPodcastExtra
                    episode?.let { startEpisode(it) }
                }
            }
        }

        override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
            val keyEvent = mediaButtonEvent.getParcelableExtra<KeyEvent?>(Intent.EXTRA_KEY_EVENT)
            // The stop key shuts the whole service down
            return if (keyEvent?.keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
                stopSelf()
                true
            } else {
                super.onMediaButtonEvent(mediaButtonEvent)
            }
        }

        // The database is marked PAUSE first, then pausePlayer(true) saves the position and
        // refreshes the notification.
        override fun onPause() {
            super.onPause()
            if (episode != null) {
                LogMailer.logMessage(this@AudioService, "onPause")
                updateDatabasePause { pausePlayer(true) }
            }
        }

        override fun onPlay() {
            super.onPlay()
            if (episode != null) {
                LogMailer.logMessage(this@AudioService, "onPlay")
                updateDatabasePlay { startPlayer() }
            }
        }

        // Ignored until the player is prepared. While playing, the new position is saved at the
        // next pause. While paused, no later pause would save it, so it is saved here.
        override fun onSeekTo(pos: Long) {
            super.onSeekTo(pos)

            if (isPrepared && episode != null) {
                player.seekTo(pos.toInt())
                if (player.isPlaying) {
                    setPlaybackState(PlaybackStateCompat.STATE_PLAYING, 0)
                } else {
                    setPlaybackState(PlaybackStateCompat.STATE_PAUSED, 0)
                    LogMailer.logMessage(this@AudioService, "onSeekTo")
                    saveCurrentPosition()
                }
            }
        }
    }

    /**
     * Listeners are detached so late player callbacks do not reach a destroyed service, and the
     * player lets go of its decoder and stream.
     */
    override fun onDestroy() {
        player.setOnPreparedListener(null)
        player.setOnBufferingUpdateListener(null)
        player.setOnCompletionListener(null)
        player.release()

        mediaSession.isActive = false
        mediaSession.release()

        super.onDestroy()
    }

    /**
     * Hands media-button intents to the session, which dispatches them to mediaSessionCallback.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        MediaButtonReceiver.handleIntent(mediaSession, intent)
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Only this app's own package receives a browser root; any other caller gets null and cannot
     * browse.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        return if (TextUtils.equals(clientPackageName, packageName)) {
            BrowserRoot(getString(R.string.app_name), null)
        } else null
    }

    /**
     * Offers no browsable items; a null result is sent straight away.
     */
    override fun onLoadChildren(parentId: String, result: Result<List<MediaBrowserCompat.MediaItem>>) {
        result.sendResult(null)
    }

    /**
     * Publishes the buffering percentage in the session extras under EXTRA_BUFFERING, replacing
     * the whole extras bundle on each update.
     */
    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {
        if (mp != null) {
            val extras = Bundle()
            extras.putInt(EXTRA_BUFFERING, percent)
            mediaSession.setExtras(extras)
        }
    }

    /**
     * Example: with a duration of 1,800,000 ms, a completion at 1,785,000 ms falls within the
     * window and moves to the next episode. A completion at 900,000 ms falls outside it and is
     * only logged.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        episode?.let { currentEpisode ->
            LogMailer.logMessage(
                this, "onCompletion ${currentEpisode.id} ${mp?.currentPosition} " +
                    "${currentEpisode.duration} ${mp?.duration}"
            )
            mp?.let { LogMailer.logMessage(this, "onCompletion diff ${it.currentPosition - it.duration}") }
            // Only treat the episode as finished when the position is within 30 s of its end
            if (mp != null && mp.currentPosition >= mp.duration - 30000 && mp.currentPosition <= mp.duration + 30000) {
                // The podcast's next episode is fetched by this one's id. A non-null result is marked PLAY
                // and started. A null result stops the session and removes the notification.
                GlobalScope.launch(Dispatchers.Main) {
                    // The result replaces the current episode, so a null result also makes later
                    // onPlay and onPause calls do nothing.
                    episode = CompleteEpisode((application as GarminPodcastApplication).podcastRepository).complete(currentEpisode.id)

                    if (episode != null) {
                        updateDatabasePlay {
                            // The status is set on the object only after the database call has
                            // returned, so onPrepared or the branch table in startEpisode sees
                            // PLAY.
                            episode!!.status = PlaybackStatus.PLAY
                            startEpisode(episode!!)
                        }
                    } else {
                        setPlaybackState(PlaybackStateCompat.STATE_STOPPED, 0)
                        hideNotification()
                    }
                }
            }
        }
    }

    /**
     * Uses the field player, not the parameter. The saved position is applied before starting, so
     * playback resumes where it left off. pausePlayer(false) neither saves the position nor shows
     * a notification.
     */
    override fun onPrepared(player: MediaPlayer?) {
        LogMailer.logMessage(this, "onPrepared")
        isPrepared = true

        if (episode != null) {
            episode?.let {
                updateMetadata(this.player.duration.toLong())
                if (it.currentPosition > 0) this.player.seekTo(it.currentPosition)
                if (it.status == PlaybackStatus.PLAY) {
                    startPlayer()
                } else {
                    pausePlayer(false)
                }
            }
        }
    }

    /**
     * Duration is in milliseconds and is 0 while nothing is prepared. Without an episode, only the
     * duration is set.
     */
    private fun updateMetadata(duration: Long) {
        val builder = MediaMetadataCompat.Builder()
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)

        if (episode != null) {
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, episode?.podcastPublisher)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, episode?.podcastTitle)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, episode?.title)
        }

        mediaSession.setMetadata(builder.build())
    }

    /**
     * Every caller passes 0 for the buffered position.
     */
    private fun setPlaybackState(state: Int, bufferPosition: Long) {
        val pbStateBuilder = PlaybackStateCompat.Builder()

        // Only PLAYING and PAUSED report the player's real position; any other state reports -1,
        // PlaybackStateCompat's unknown position.
        val position = when (state) {
            PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_PAUSED -> {
                player.currentPosition.toLong()
            }
            else -> -1L
        }

        val playbackSpeed = when (state) {
            PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_PAUSED -> 1f
            else -> 0f
        }

        // The session offers pause while audio plays and play otherwise. Checking isPrepared first
        // keeps the player from being queried before preparation.
        var actions = if (isPrepared && player.isPlaying) {
            PlaybackStateCompat.ACTION_PLAY_PAUSE or
                PlaybackStateCompat.ACTION_PAUSE
        } else {
            PlaybackStateCompat.ACTION_PLAY_PAUSE or
                PlaybackStateCompat.ACTION_PLAY
        }

        pbStateBuilder.setActions(actions)
        pbStateBuilder.setBufferedPosition(bufferPosition)
        pbStateBuilder.setState(state, position, playbackSpeed)

        mediaSession.setPlaybackState(pbStateBuilder.build())
    }

    /**
     * Example: for an episode with id 42, filesDir/42 is played when it exists and
     * isProgressDownload is false; otherwise audioUrl is streamed.
     */
    private fun startEpisode(episode: EpisodeWithPodcast) {
        LogMailer.logMessage(this, "startEpisode")
        val episodeFile = File(filesDir, episode.id.toString())
        val newSource: Uri = if (episode.isProgressDownload || !episodeFile.exists()) {
            Uri.parse(episode.audioUrl)
        } else {
            Uri.fromFile(episodeFile)
        }
        // A new source is reset and prepared, and onPrepared finishes the start. The same source
        // while still unprepared does nothing here, because onPrepared will read the already
        // updated episode field.
        if (!this::source.isInitialized || source != newSource) {
            LogMailer.logMessage(this, "init player")

            // isPrepared is cleared before reset, so callbacks that arrive during the new
            // preparation do nothing.
            isPrepared = false
            updateMetadata(0)
            setPlaybackState(PlaybackStateCompat.STATE_NONE, 0)
            player.reset()
            source = newSource

            try {
                // Network URIs are passed as strings, and any other URI is opened through the
                // context.
                if (source.scheme == "http" || source.scheme == "https") {
                    LogMailer.logMessage(this, "source external")
                    player.setDataSource(source.toString())
                } else {
                    LogMailer.logMessage(this, "source file")
                    player.setDataSource(baseContext, source)
                }

                player.prepareAsync()
            } catch (e: IOException) {
                Log.e("BackgroundAudioService", "error", e)
            } catch (e: IllegalStateException) {
                Log.e("BackgroundAudioService", "error", e)
            }
        } else if (isPrepared) {
            updateMetadata(player.duration.toLong())
            if (!player.isPlaying && episode.status == PlaybackStatus.PLAY) {
                LogMailer.logMessage(this, "startPlayer")
                startPlayer()
            } else if (player.isPlaying && episode.status == PlaybackStatus.PLAY) {
                LogMailer.logMessage(this, "setMediaPlaybackState STATE_PLAYING")
                setPlaybackState(PlaybackStateCompat.STATE_PLAYING, 0)
            } else if (player.isPlaying && episode.status == PlaybackStatus.PAUSE) {
                LogMailer.logMessage(this, "pausePlayer")
                pausePlayer(true)
            } else if (!player.isPlaying && episode.status == PlaybackStatus.PAUSE) {
                LogMailer.logMessage(this, "setMediaPlaybackState STATE_PAUSED")
                setPlaybackState(PlaybackStateCompat.STATE_PAUSED, 0)
            }
        }
    }

    /**
     * The service starts itself as a foreground service once, so it keeps running without bound
     * clients. Because isForeground is set first, showNotification then calls startForeground.
     */
    private fun startPlayer() {
        LogMailer.logMessage(this, "startPlayer $isPrepared")
        if (isPrepared) {
            if (!isForeground) {
                ContextCompat.startForegroundService(
                    applicationContext,
                    Intent(applicationContext, AudioService::class.java)
                )
                isForeground = true
            }

            player.start()
            setPlaybackState(PlaybackStateCompat.STATE_PLAYING, 0)

            showNotification()
        }
    }

    /**
     * stopForeground(false) leaves the notification on screen so playback can be resumed from it.
     * notify false skips both the position save and the notification refresh.
     */
    private fun pausePlayer(notify: Boolean) {
        LogMailer.logMessage(this, "pausePlayer $notify")
        if (isPrepared) {
            if (player.isPlaying) {
                player.pause()
            }

            if (isForeground) {
                stopForeground(false)
                isForeground = false
            }

            setPlaybackState(PlaybackStateCompat.STATE_PAUSED, 0)

            if (notify) {
                saveCurrentPosition()
                showNotification()
            }
        }
    }

    /**
     * The position is read when the coroutine runs on the main thread, not when this method is
     * called.
     */
    private fun saveCurrentPosition() {
        LogMailer.logMessage(this, "saveCurrentPosition")
        episode?.let {
            GlobalScope.launch(Dispatchers.Main) {
                SaveEpisodePosition((application as GarminPodcastApplication).podcastRepository).save(it.id, player.currentPosition)
            }
        }
    }

    /**
     * Pausing marks the episode PAUSE. The pause action runs only after that database call returns, on
     * the main thread.
     */
    private fun updateDatabasePause(action: () -> Unit) {
        LogMailer.logMessage(this, "updateDatabasePause")
        episode?.let {
            GlobalScope.launch(Dispatchers.Main) {
                PauseEpisode((application as GarminPodcastApplication).podcastRepository).pause(it.id)
                action()
            }
        }
    }

    /**
     * Playing marks the episode PLAY first. The start action runs after that.
     */
    private fun updateDatabasePlay(action: () -> Unit) {
        LogMailer.logMessage(this, "updateDatabasePlay")
        episode?.let {
            GlobalScope.launch(Dispatchers.Main) {
                PlayEpisode((application as GarminPodcastApplication).podcastRepository).play(it.id)
                action()
            }
        }
    }

    /**
     * Both views use the same layout. The icon shows the playing state at the moment of the call,
     * and the button sends a play/pause media-button intent that comes back through
     * onStartCommand.
     */
    private fun showNotification() {
        if (episode != null) {
            val remoteView = RemoteViews(packageName, R.layout.notification_audio)
            val remoteViewExpanded = RemoteViews(packageName, R.layout.notification_audio)

            val openAppIntent = Intent(this, HomeActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            val pendingOpenAppIntent = PendingIntent.getActivity(this, 0, openAppIntent, 0)

            val pendingActionIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(baseContext, PlaybackStateCompat.ACTION_PLAY_PAUSE)
            val icon = if (player.isPlaying) R.drawable.ic_pause_circle else R.drawable.ic_play_circle
            remoteView.setImageViewResource(R.id.notification_status, icon)
            remoteViewExpanded.setImageViewResource(R.id.notification_status, icon)
            remoteView.setTextViewText(R.id.notification_title, episode?.title)
            remoteViewExpanded.setTextViewText(R.id.notification_title, episode?.title)

            remoteView.setOnClickPendingIntent(R.id.notification_status, pendingActionIntent)
            remoteViewExpanded.setOnClickPendingIntent(R.id.notification_status, pendingActionIntent)

            val builder = NotificationCompat.Builder(this, getString(R.string.notification_channel_id_audio)).apply {
                setSmallIcon(R.drawable.notification_icon)
                setColor(ContextCompat.getColor(this@AudioService, R.color.colorPrimary))
                setStyle(NotificationCompat.DecoratedCustomViewStyle())
                setCustomBigContentView(remoteViewExpanded)
                setCustomContentView(remoteView)
                setShowWhen(false)
                setOngoing(false)
                setContentIntent(pendingOpenAppIntent)
            }.build()

            // Picasso loads the podcast image into both views and reposts the notification under
            // the same id once each image arrives. The image is shrunk to fit 300 by 300 but never
            // enlarged.
            if (!episode?.podcastImageUrl.isNullOrEmpty()) {
                val builderPicassoSmall = Picasso.get().load(episode?.podcastImageUrl)
                builderPicassoSmall.resize(300, 300)
                builderPicassoSmall.transform(ImageCallback())
                builderPicassoSmall.onlyScaleDown()
                builderPicassoSmall.into(remoteView, R.id.notification_image, 7788, builder)

                val builderPicassoBig = Picasso.get().load(episode?.podcastImageUrl)
                builderPicassoBig.resize(300, 300)
                builderPicassoBig.transform(ImageCallback())
                builderPicassoBig.onlyScaleDown()
                builderPicassoBig.into(remoteViewExpanded, R.id.notification_image, 7788, builder)
            }

            // Posting under one fixed id replaces any earlier notification from this service
            // rather than adding another.
            NotificationManagerCompat.from(this).notify(7788, builder)

            if (isForeground) {
                startForeground(7788, builder)
            }
        }
    }

    /**
     * stopForeground(true) also removes the foreground notification.
     */
    private fun hideNotification() {
        stopForeground(true)
        isForeground = false
    }

    companion object {
        /**
         * Key under which senders put the EpisodeWithPodcast for the custom action read in
         * onCustomAction.
         */
        const val EXTRA_NOTIFICATION = "notification.extra"
        private const val EXTRA_BUFFERING = "buffering.extra"
    }
}
