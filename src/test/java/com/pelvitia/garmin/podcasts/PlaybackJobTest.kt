/*
 * Drives playback end to end: each test logs in and subscribes against its own PodcastServer,
 * opens HomeActivity and taps rows in the Next tab, then checks the ShadowMediaPlayer, the episode
 * rows in PodcastDatabase and the player bar's views. HostMediaSessionService puts its own binder
 * behind MediaSessionManager, so the app's session gets controller commands (play, pause, seekTo,
 * custom actions) on its callback and pushes metadata into connected MediaControllers. setUp must
 * install it and the player create listener before openPlayer starts AudioService. openPlayer then
 * hands the activity's controller to it. Asynchronous steps are awaited by polling with waitUntil,
 * not by fixed delays.
 */
package com.pelvitia.garmin.podcasts

import android.app.NotificationManager
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.media.MediaMetadata
import android.media.session.ISession
import android.media.session.ISessionCallback
import android.media.session.ISessionController
import android.media.session.ISessionManager
import android.media.session.MediaController
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.IInterface
import android.os.Looper
import android.os.Process
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvitia.garmin.podcasts.JobTestSupport.context
import com.pelvitia.garmin.podcasts.JobTestSupport.login
import com.pelvitia.garmin.podcasts.JobTestSupport.hostAudioService
import com.pelvitia.garmin.podcasts.JobTestSupport.startServer
import com.pelvitia.garmin.podcasts.JobTestSupport.subscribe
import com.pelvitia.garmin.podcasts.JobTestSupport.waitUntil
import com.pelvitia.garmin.podcasts.data.db.PodcastDatabase
import com.pelvitia.garmin.podcasts.data.service.AudioService
import com.pelvitia.garmin.podcasts.episodenext.list.ListEpisodeNextFragment
import com.pelvitia.garmin.podcasts.model.Episode
import com.pelvitia.garmin.podcasts.model.PlaybackStatus
import com.pelvitia.garmin.podcasts.ui.details.podcast.PodcastFragment
import com.pelvitia.garmin.podcasts.ui.main.HomeActivity
import java.io.File
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource
import podcastserver.PodcastServer

/** Playback from the Next tab through HomePresenter to AudioService's MediaPlayer and back to the player bar. */
@RunWith(AppTestRunner::class)
class PlaybackJobTest {
    /**
     * Runs at construction, so each test instance gets its own server; stopServer stops it after
     * the test.
     */
    private val server: PodcastServer = startServer()
    /**
     * Filled by the create listener in setUp with each MediaPlayer shadow the app constructs.
     */
    private val players = mutableListOf<ShadowMediaPlayer>()
    /**
     * single() throws when the app has made no player or more than one, so each read through it
     * also checks that one MediaPlayer is reused across episodes.
     */
    private val player get() = players.single()
    private val sessions = HostMediaSessionService()
    /**
     * Set by openPlayer; the first test calls its onDestroy directly to check the player is
     * released.
     */
    private lateinit var service: AudioService

    @Before
    fun setUp() {
        // The device's media player stand-in: every source the app hands it lasts 40 s.
        ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(40_000, 0) }
        // Must be set before openPlayer, or the player AudioService creates would not be
        // collected.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        // The session is created through the replaced manager binder, so this must run before
        // AudioService starts.
        sessions.install()
        login(server)
        // The lookups by title below expect this feed to give "Tomatoes on the Balcony" and
        // "Compost Basics".
        subscribe(server, "garden-hour.xml")
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Reads afresh on Dispatchers.IO each call, so repeated calls see statuses and positions
     * written since; single throws unless exactly one episode has the title.
     */
    private fun episode(title: String): Episode =
        runBlocking(Dispatchers.IO) { PodcastDatabase.getInstance().episodeDao().getAll().single { it.title == title } }

    /** Opens HomeActivity and waits until its MediaBrowserCompat has connected to AudioService's session. */
    private fun openPlayer(): HomeActivity {
        // The service is hosted before the activity so that the activity's MediaBrowserCompat has
        // a session to connect to.
        service = hostAudioService()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // getMediaController stays null until the browser connection has completed and set it.
        waitUntil("HomeActivity connects to AudioService") { MediaControllerCompat.getMediaController(home) != null }
        // Connected here so metadata the session sets later reaches this controller too.
        sessions.connect(MediaControllerCompat.getMediaController(home).mediaController as MediaController)
        return home
    }

    private fun HomeActivity.nextTab(): RecyclerView {
        findViewById<View>(R.id.action_next).performClick()
        var recycler: RecyclerView? = null
        waitUntil("Next tab lists both episodes") {
            // The as? cast gives null while another fragment holds the container, so polling
            // continues until the Next tab is in place.
            val tab = supportFragmentManager.findFragmentById(R.id.container) as? ListEpisodeNextFragment
            recycler = tab?.view?.findViewById(R.id.recycler)
            // Requires exactly two laid-out rows before the recycler is returned.
            recycler?.childCount == 2
        }
        return recycler!!
    }

    private fun RecyclerView.playPause(title: String) {
        // Matches rows by title text; single throws if the title is not on screen or appears
        // twice.
        val row = (0 until childCount).map { getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.title).text == title }
        row.findViewById<View>(R.id.status_icon).performClick()
    }

    /**
     * Formats milliseconds as mm:ss with truncation, e.g. 35_250 gives 0 minutes and 35250 / 1000
     * % 60 = 35 seconds, so "00:35".
     */
    private fun label(ms: Int) = "%02d:%02d".format(ms / 60_000, ms / 1000 % 60)

    /**
     * The resource id the view's drawable was loaded from, used to tell the play and pause icons
     * apart.
     */
    private fun ImageView.resId() = shadowOf(drawable).createdFromResId

    @Test
    fun playsFromTheListShowsTheBarPausesSeeksAndOpensThePodcast() {
        val home = openPlayer()
        val bar = home.findViewById<View>(R.id.container_audio)
        val button = home.findViewById<ImageView>(R.id.statusButton)
        assertEquals(View.GONE, bar.visibility)

        home.nextTab().playPause("Tomatoes on the Balcony")
        waitUntil("the player plays") { player.state == State.STARTED }
        val tomatoes = episode("Tomatoes on the Balcony")
        assertEquals(PlaybackStatus.PLAY, tomatoes.status)
        // No downloaded file exists in this test, so the player gets the episode's streaming URL.
        assertEquals(DataSource.toDataSource(tomatoes.audioUrl), player.dataSource)
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals("Tomatoes on the Balcony", home.findViewById<TextView>(R.id.audio_title).text)
        assertEquals(R.drawable.ic_pause_circle, button.resId())
        // Picasso hands its images over in batches 200 ms apart.
        waitUntil("the podcast's artwork") {
            // Each poll advances the main looper 250 ms, beyond one 200 ms batch.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            home.findViewById<ImageView>(R.id.audio_image).drawable is BitmapDrawable
        }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertNotNull(shadowOf(manager).getNotification(7788))

        // Five seconds on, a touch on the seek bar moves the player to 20 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val seekBar = home.findViewById<SeekBar>(R.id.seekPosition)
        // fromUser is true, as when a user drags the bar, which the app acts on as a seek.
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, 20_000, true)
        // Seek to 20 s, plus up to 5 s that may play while waiting.
        waitUntil("the player seeks") { player.currentPositionRaw in 20_000 until 25_000 }

        button.performClick()
        waitUntil("paused with its position saved") {
            player.state == State.PAUSED && episode("Tomatoes on the Balcony").let {
                // The saved position must equal the player's raw position exactly, so this also
                // waits for the save that follows the pause.
                it.status == PlaybackStatus.PAUSE && it.currentPosition == player.currentPositionRaw
            }
        }
        // The time labels show where it paused, and what is left of its 40 s.
        val paused = player.currentPositionRaw
        assertEquals(label(paused), home.findViewById<TextView>(R.id.positionTextView).text)
        // For a pause at 21_000 ms the labels are "00:21" and "-00:19".
        assertEquals("-" + label(40_000 - paused), home.findViewById<TextView>(R.id.durationTextView).text)
        waitUntil("the bar shows play") { button.resId() == R.drawable.ic_play_circle }

        home.findViewById<View>(R.id.audio_image).performClick()
        // Runs the fragment transaction the tap started.
        shadowOf(Looper.getMainLooper()).idle()
        val page = home.supportFragmentManager.findFragmentById(R.id.container_podcast)
        assertEquals(PodcastFragment::class.java, page!!.javaClass)
        assertEquals(tomatoes.podcastId, page.requireArguments().getInt("PODCAST_ID"))

        // The service destroyed lets its player go.
        service.onDestroy()
        // END is the shadow's state after release().
        assertEquals(State.END, player.state)
    }

    @Test
    fun oneEpisodeActiveSavedPositionResumedDownloadedFilePreferredEndedGoesOnToTheNext() {
        val compost = episode("Compost Basics")
        // Compost Basics has been downloaded: its file is where DownloadFileService stores it.
        val file = File(context.filesDir, compost.id.toString()).apply { writeBytes(ByteArray(16)) }
        val home = openPlayer()
        val list = home.nextTab()

        list.playPause("Tomatoes on the Balcony")
        waitUntil("Tomatoes plays") { player.state == State.STARTED }
        // Seven seconds of play, so the saved position below is at least 7_000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        list.playPause("Tomatoes on the Balcony")
        waitUntil("Tomatoes paused from the list") { player.state == State.PAUSED }
        val saved = player.currentPositionRaw
        // The position is written asynchronously after the pause.
        waitUntil("its position saved") { episode("Tomatoes on the Balcony").currentPosition == saved }
        assertTrue(saved >= 7_000)

        list.playPause("Compost Basics")
        waitUntil("Compost plays from its file") {
            // A file source is built from the context and the file's Uri, unlike the URL source
            // below.
            player.state == State.STARTED && player.dataSource == DataSource.toDataSource(context, Uri.fromFile(file))
        }
        // Starting Compost Basics reset Tomatoes to NONE: only one episode is active.
        assertEquals(PlaybackStatus.NONE, episode("Tomatoes on the Balcony").status)
        assertEquals(PlaybackStatus.PLAY, episode("Compost Basics").status)

        list.playPause("Tomatoes on the Balcony")
        val tomatoes = episode("Tomatoes on the Balcony")
        waitUntil("Tomatoes plays again") {
            player.state == State.STARTED && player.dataSource == DataSource.toDataSource(tomatoes.audioUrl)
        }
        // Resuming starts at the saved position rather than from zero.
        assertTrue("resumed at ${player.currentPositionRaw}, saved $saved", player.currentPositionRaw >= saved)
        assertEquals(PlaybackStatus.NONE, episode("Compost Basics").status)
        assertEquals(PlaybackStatus.PLAY, episode("Tomatoes on the Balcony").status)

        // Played to its end, Compost Basics (episode 1) goes on to the podcast's next, Tomatoes (2).
        list.playPause("Compost Basics")
        waitUntil("Compost plays") { player.state == State.STARTED && episode("Compost Basics").status == PlaybackStatus.PLAY }
        // 41 s exceeds the 40 s every source lasts, so the player completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41))
        waitUntil("Tomatoes plays next") {
            player.state == State.STARTED && player.dataSource == DataSource.toDataSource(tomatoes.audioUrl) &&
                episode("Tomatoes on the Balcony").status == PlaybackStatus.PLAY
        }
        // A finished episode is marked completed and its position reset to 0.
        episode("Compost Basics").run { assertTrue(isCompleted); assertEquals(0, currentPosition) }

        // The podcast's last episode ends: the session stops and the audio notification goes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40))
        // Tomatoes resumed at its saved position, so 40 more seconds reaches its end.
        waitUntil("the session stops") {
            // playbackState can be null, hence the safe call.
            MediaControllerCompat.getMediaController(home).playbackState?.state == PlaybackStateCompat.STATE_STOPPED
        }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(null, shadowOf(manager).getNotification(7788))
        assertTrue(episode("Tomatoes on the Balcony").isCompleted)
    }
}

/**
 * The host's media session service (system_server's MediaSessionService). Robolectric's placeholder
 * for it drops every call, so a MediaController's transport controls would reach no session. This
 * stand-in does what the device does: it hands each controller command to the session's callback
 * and the session's metadata to the controllers connected to it.
 */
private class HostMediaSessionService {
    /**
     * The last metadata the session set, handed to controllers that connect afterwards.
     */
    private var metadata: MediaMetadata? = null
    /**
     * Every controller passed to connect; each setMetadata is pushed to all of them.
     */
    private val controllers = mutableListOf<MediaController>()

    /** Stands in for the service behind the app's MediaSessionManager (Robolectric's gives a placeholder). */
    fun install() {
        // The MediaSessionManager; its private mService field is replaced by reflection.
        val manager = context.getSystemService(Context.MEDIA_SESSION_SERVICE)
        // Answers only createSession, taking the session callback from its second argument; every
        // other manager call gets a default value.
        manager.javaClass.getDeclaredField("mService").apply { isAccessible = true }.set(manager,
            binderOf<ISessionManager> { method, args ->
                if (method.name == "createSession") session(args[1] as ISessionCallback) else null
            })
    }

    /** A controller that a client made from the session's token (Robolectric's MediaController reads its metadata from its shadow). */
    fun connect(controller: MediaController) {
        controllers += controller
        // Gives the current metadata at once, null if the session has set none yet.
        shadowOf(controller).setMetadata(metadata)
    }

    private fun session(callback: ISessionCallback): ISession {
        // The test process's own pid and uid go to the callback as the caller of every command,
        // since all calls stay in process.
        val pid = Process.myPid()
        val uid = Process.myUid()
        // Maps four controller commands onto the session callback; their results and every other
        // method fall back to defaults through binderOf.
        val controller = binderOf<ISessionController> { method, args ->
            when (method.name) {
                "play" -> callback.onPlay(args[0] as String, pid, uid)
                "pause" -> callback.onPause(args[0] as String, pid, uid)
                "seekTo" -> callback.onSeekTo(args[0] as String, pid, uid, args[1] as Long)
                "sendCustomAction" -> callback.onCustomAction(args[0] as String, pid, uid, args[1] as String, args[2] as Bundle?)
            }
            // Null lets binderOf return the default for the method's return type.
            null
        }
        // getController returns the single controller built above, so every client of this session
        // shares it.
        return binderOf { method, args ->
            when (method.name) {
                "getController" -> controller
                "setMetadata" -> {
                    // Stored for later connects, then pushed to every connected controller.
                    metadata = args[0] as MediaMetadata?
                    controllers.forEach { shadowOf(it).setMetadata(metadata) }
                    null
                }
                else -> null
            }
        }
    }

    /** An in-process binder interface answering [answer]; the rest get their type's default value. */
    private inline fun <reified T : IInterface> binderOf(crossinline answer: (Method, Array<Any?>) -> Any?): T {
        // Created on the first asBinder and reused, so one proxy always yields the same Binder.
        var binder: Binder? = null
        return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            val arguments = args ?: emptyArray()
            when (method.name) {
                "asBinder" -> binder ?: Binder().also { it.attachInterface(proxy as IInterface, T::class.java.name); binder = it }
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === arguments[0]
                "toString" -> T::class.java.simpleName
                else -> answer(method, arguments) ?: when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    java.lang.Integer.TYPE -> 0
                    java.lang.Long.TYPE -> 0L
                    java.lang.Float.TYPE -> 0f
                    else -> null
                }
            }
        } as T
    }
}
