/*
 * Checks the episode details page, opened by tapping a row on a podcast's page, against the local
 * PodcastServer. After logging in and subscribing, the test keeps the episode's server-side id,
 * and each action on the page is then judged three ways: by the server's own flags for that id, by
 * which views the page shows, and by the loader going away. One test walks the happy path
 * (details, read, watch sync, play and pause, deleting and re-downloading the file); the other
 * sends the same actions with a token the server refuses, an unresolvable host and a closed port.
 * The fields home, page and id are set by the helpers, so subscribed and openEpisodePage must run
 * before the others are used.
 */
package com.pelvitia.garmin.podcasts

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.pelvitia.garmin.podcasts.JobTestSupport.context
import com.pelvitia.garmin.podcasts.JobTestSupport.login
import com.pelvitia.garmin.podcasts.JobTestSupport.startServer
import com.pelvitia.garmin.podcasts.JobTestSupport.subscribe
import com.pelvitia.garmin.podcasts.JobTestSupport.waitUntil
import com.pelvitia.garmin.podcasts.PageTestSupport.database
import com.pelvitia.garmin.podcasts.PageTestSupport.episodesOnServer
import com.pelvitia.garmin.podcasts.PageTestSupport.expectSnackbar
import com.pelvitia.garmin.podcasts.PageTestSupport.icon
import com.pelvitia.garmin.podcasts.PageTestSupport.loaderUp
import com.pelvitia.garmin.podcasts.PageTestSupport.menu
import com.pelvitia.garmin.podcasts.PageTestSupport.openPodcastPage
import com.pelvitia.garmin.podcasts.PageTestSupport.queuedDownloads
import com.pelvitia.garmin.podcasts.PageTestSupport.row
import com.pelvitia.garmin.podcasts.PageTestSupport.shows
import com.pelvitia.garmin.podcasts.PageTestSupport.text
import com.pelvitia.garmin.podcasts.PageTestSupport.waitAsTimePasses
import com.pelvitia.garmin.podcasts.episode.details.EpisodeFragment
import com.pelvitia.garmin.podcasts.model.PlaybackStatus
import com.pelvitia.garmin.podcasts.ui.main.HomeActivity
import java.io.File
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import podcastserver.PodcastServer

// A screen tall enough for the podcast's page to show every episode row.
@Config(qualifiers = "h2000dp")
@RunWith(AppTestRunner::class)
class EpisodePageJobTest {
    private val server: PodcastServer = startServer()
    /**
     * Set by openEpisodePage; read by later steps and by the second test's snackbar check.
     */
    private lateinit var home: HomeActivity
    /**
     * Filled in inside the wait, once the fragment with tag "EpisodeFragment" exists.
     */
    private lateinit var page: EpisodeFragment
    /**
     * Server-side id of the episode under test; 0 until subscribed runs.
     */
    private var id = 0

    @After
    fun stopServer() = server.stop()

    /** Logged in and subscribed; keeps the episode's id. */
    private fun subscribed(title: String) {
        login(server)
        subscribe(server, "loopback-tech-talk.xml")
        // The server's episode list is keyed by title; the id is what flag later matches on.
        id = episodesOnServer(server).getValue(title).getInt("id")
    }

    /** Opens the podcast's page, then taps the episode's row. */
    private fun openEpisodePage(title: String): View {
        // Returns the HomeActivity now showing the podcast's page.
        home = openPodcastPage()
        home.row(title).performClick()
        // The fragment or its view may still be null; also keeps the fragment in page, and == true
        // turns a null chain into false so the wait goes on.
        waitUntil("the episode's page") {
            (home.supportFragmentManager.findFragmentByTag("EpisodeFragment") as EpisodeFragment?)
                ?.also { page = it }?.view?.let { it.text(R.id.episode_title) == title } == true
        }
        // requireView is safe here because the wait only ends once the view exists.
        return page.requireView()
    }

    /**
     * Reads the flag from the server, not the local database, so it shows what was actually sent;
     * true only when the field equals 1.
     */
    private fun flag(name: String) = episodesOnServer(server).values.single { it.getInt("id") == id }.getInt(name) == 1

    /**
     * Null when the toolbar has no such item; titles change with state, so this shows which action
     * the menu offers.
     */
    private fun menuTitle(id: Int) = page.requireView().findViewById<Toolbar>(R.id.toolbar).menu.findItem(id)?.title?.toString()

    @Test
    fun showsTheEpisodeAndActsOnIt() {
        subscribed("Headers Explained")
        // Downloaded earlier, as the download worker leaves it.
        val file = File(context.filesDir, id.toString()).apply { writeText("audio") }
        val view = openEpisodePage("Headers Explained")
        // The artwork loads asynchronously; a BitmapDrawable means it has arrived.
        waitUntil("the artwork") { view.findViewById<ImageView>(R.id.podcast_image).drawable is BitmapDrawable }
        assertEquals("Loopback Tech Talk", view.text(R.id.podcast_title))
        assertEquals("Ada Byte", view.text(R.id.podcast_publisher))
        assertEquals("26 Feb 2024", view.text(R.id.episode_pub))
        // The episode is second in its feed.
        assertEquals(context.getString(R.string.episode, 2), view.text(R.id.episode_position))
        // The feed gives 45 seconds; formatDuration takes milliseconds.
        assertEquals(formatDuration(45 * 1000), view.text(R.id.episode_duration))
        assertEquals("Host, Authorization and friends.", view.text(R.id.episode_description))
        // Nothing read or synced yet, so neither badge shows, and both inline actions are offered.
        assertFalse(view.shows(R.id.episode_readed) || view.shows(R.id.episode_sync_watch))
        assertTrue(view.shows(R.id.episode_action_readed) && view.shows(R.id.episode_action_sync_watch))
        // The file written above makes the page show the folder icon.
        assertTrue(view.shows(R.id.episode_folder))

        // Read and not read: inline action, then the menu.
        view.findViewById<View>(R.id.episode_action_readed).performClick()
        // Read counts as done only when the server flag, the badge, the hidden action and the
        // lowered loader all agree.
        waitUntil("read") { flag("readed") && view.shows(R.id.episode_readed) && !view.shows(R.id.episode_action_readed) && !page.loaderUp() }
        // Once read, the menu item turns into "not read", which the next step uses to undo it.
        waitUntil("menu offers unread") { menuTitle(R.id.action_read) == context.getString(R.string.not_readed_episode) }
        page.menu(R.id.action_read)
        waitUntil("not read") { !flag("readed") && !view.shows(R.id.episode_readed) && view.shows(R.id.episode_action_readed) && !page.loaderUp() }

        // Sync to the watch and back: inline action, then the menu.
        view.findViewById<View>(R.id.episode_action_sync_watch).performClick()
        // The same sequence for sync to the watch.
        waitUntil("synced") { flag("sync_watch") && view.shows(R.id.episode_sync_watch) && !page.loaderUp() }
        waitUntil("menu offers unsync") { menuTitle(R.id.action_sync_watch) == context.getString(R.string.not_sync_episode) }
        page.menu(R.id.action_sync_watch)
        waitUntil("unsynced") { !flag("sync_watch") && !view.shows(R.id.episode_sync_watch) && view.shows(R.id.episode_action_sync_watch) && !page.loaderUp() }

        // Play, then pause.
        val status = view.findViewById<ImageView>(R.id.episode_status)
        // A lambda so each call reads the database afresh after the tap.
        val statusInDatabase = { database { it.episodeDao().getById(id).status } }
        status.performClick()
        // The pause icon shows while the episode plays.
        waitUntil("playing") { icon(status) == R.drawable.ic_pause_circle }
        assertEquals(PlaybackStatus.PLAY, statusInDatabase())
        status.performClick()
        waitUntil("paused") { icon(status) == R.drawable.ic_play_circle }
        assertEquals(PlaybackStatus.PAUSE, statusInDatabase())

        // The file: deleted from the menu, then downloaded again with the inline action.
        assertEquals(context.getString(R.string.remove_episode), menuTitle(R.id.action_file))
        page.menu(R.id.action_file)
        // Deleting hides the folder and brings back the download action.
        waitAsTimePasses("file deleted") { !file.exists() && !view.shows(R.id.episode_folder) && view.shows(R.id.episode_action_downloaded) && !page.loaderUp() }
        view.findViewById<View>(R.id.episode_action_downloaded).performClick()
        // Exactly one request holding only this episode's id.
        waitUntil("download queued") { queuedDownloads() == listOf(listOf(id)) }
    }

    @Test
    fun refusedOrUnreachableServer() {
        subscribed("Hello, Server")
        val view = openEpisodePage("Hello, Server")
        val read = view.findViewById<View>(R.id.episode_action_readed)

        // Refused (a token the server does not know): nothing changes and the loader goes away.
        val token = SettingsStore.getToken(context)
        // A token the server does not know, so both actions are refused.
        SettingsStore.setToken(context, "expired")
        read.performClick()
        // Each refused action must still lower the loader.
        waitUntil("loader gone after mark read") { !page.loaderUp() }
        view.findViewById<View>(R.id.episode_action_sync_watch).performClick()
        waitUntil("loader gone after sync") { !page.loaderUp() }
        // The real token is restored before flag queries the server.
        SettingsStore.setToken(context, token)
        // The refused requests changed nothing on the server or on the page.
        assertFalse(flag("readed") || flag("sync_watch"))
        assertFalse(view.shows(R.id.episode_readed) || view.shows(R.id.episode_sync_watch))

        // Unknown host: "no network", and the loader does not stay up.
        SettingsStore.setUrl(context, "http://unknown-host.invalid/")
        // The tap must produce the "no network" snackbar on HomeActivity.
        home.expectSnackbar(R.string.no_network_connection) { read.performClick() }
        assertFalse(page.loaderUp() || view.shows(R.id.episode_readed))

        // No server answering (a port just closed): the episode is marked read here only.
        val closed = ServerSocket(0).use { it.localPort }
        SettingsStore.setUrl(context, "http://127.0.0.1:$closed/")
        read.performClick()
        // Here the read mark shows on the page even though the server could not be reached.
        waitUntil("read locally") { view.shows(R.id.episode_readed) && !page.loaderUp() }
        // The server's own flag stays unset.
        assertFalse(flag("readed"))
    }
}
