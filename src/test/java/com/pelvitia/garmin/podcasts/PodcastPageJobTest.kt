/*
 * Tests the podcast's page through its UI. PageTestSupport, shared with the episode page tests,
 * opens the page by tapping the Podcasts list and finds episode rows by title. It also picks
 * toolbar menu items and waits for new snackbars. It reads state back from the server (a GET with
 * the app's token), from WorkManager's queue and from the Room database. The first test subscribes
 * one feed with two files already on disk and drives playback, selection, read and watch flags,
 * file deletion, a queued download and removal, checking each effect in the rows and in the
 * server's JSON. The second changes SettingsStore's token and then its URL so requests are refused
 * or fail, and checks the page stays with a snackbar and no loader.
 */
package com.pelvitia.garmin.podcasts

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.pelvitia.garmin.podcasts.JobTestSupport.context
import com.pelvitia.garmin.podcasts.JobTestSupport.login
import com.pelvitia.garmin.podcasts.JobTestSupport.openHome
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
import com.pelvitia.garmin.podcasts.PageTestSupport.podcastPage
import com.pelvitia.garmin.podcasts.PageTestSupport.queuedDownloads
import com.pelvitia.garmin.podcasts.PageTestSupport.recycler
import com.pelvitia.garmin.podcasts.PageTestSupport.row
import com.pelvitia.garmin.podcasts.PageTestSupport.rows
import com.pelvitia.garmin.podcasts.PageTestSupport.shows
import com.pelvitia.garmin.podcasts.PageTestSupport.tapPodcast
import com.pelvitia.garmin.podcasts.PageTestSupport.text
import com.pelvitia.garmin.podcasts.PageTestSupport.waitAsTimePasses
import com.pelvitia.garmin.podcasts.data.db.PodcastDatabase
import com.pelvitia.garmin.podcasts.data.service.DownloadFileService
import com.pelvitia.garmin.podcasts.episodesync.list.ListEpisodeSyncWatchFragment
import com.pelvitia.garmin.podcasts.listpodcast.ListPodcastFragment
import com.pelvitia.garmin.podcasts.model.PlaybackStatus
import com.pelvitia.garmin.podcasts.ui.details.podcast.EpisodeViewHolder
import com.pelvitia.garmin.podcasts.ui.details.podcast.PodcastFragment
import com.pelvitia.garmin.podcasts.ui.main.HomeActivity
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import podcastserver.PodcastServer

/** What the podcast's and the episode's page tests share. */
internal object PageTestSupport {
    /** Opens home and taps the podcast in the Podcasts tab's list, as a user opens its page. */
    fun openPodcastPage(): HomeActivity = openHome().apply { tapPodcast() }

    /**
     * The lambda searches the fragment tree again on each call, since the view holder can change
     * between polls.
     */
    fun HomeActivity.tapPodcast() {
        val podcasts = {
            supportFragmentManager.fragments.filterIsInstance<ListPodcastFragment>().singleOrNull()?.view
                ?.findViewById<RecyclerView>(R.id.recycler)?.findViewHolderForAdapterPosition(0)
        }
        waitUntil("the podcast is listed") { podcasts() != null }
        podcasts()!!.itemView.performClick()
        // Three episode rows; rows() leaves out the header.
        waitUntil("the podcast's page shows its episodes") { podcastPage()?.view != null && rows().size == 3 }
    }

    /**
     * Null while no fragment holds the tag "PodcastFragment"; a fragment of another type under
     * that tag makes the cast throw.
     */
    fun HomeActivity.podcastPage() = supportFragmentManager.findFragmentByTag("PodcastFragment") as PodcastFragment?

    fun HomeActivity.recycler(): RecyclerView = podcastPage()!!.requireView().findViewById(R.id.recycler)

    /** The episode rows on screen, top to bottom. */
    fun HomeActivity.rows(): List<View> = recycler().let { r ->
        (0 until r.childCount).map { r.getChildAt(it) }.filter { r.getChildViewHolder(it) is EpisodeViewHolder }
    }

    /**
     * single throws if the title is missing from the screen or shown twice.
     */
    fun HomeActivity.row(title: String): View = rows().single { it.text(R.id.title) == title }

    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both give false.
     */
    fun View.shows(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    fun icon(view: ImageView) = shadowOf(view.drawable).createdFromResId

    /** Picks the item from the page's toolbar menu, as a user does. */
    fun Fragment.menu(id: Int) {
        // The toolbar is looked up again on each call rather than held.
        val toolbar = { requireView().findViewById<Toolbar>(R.id.toolbar) }
        // Menu items appear only once the page has inflated its menu.
        waitUntil("menu item $id") { toolbar().menu.findItem(id) != null }
        // Runs the item's action as a tap on it does, with no flags.
        toolbar().menu.performIdentifierAction(id, 0)
    }

    /** Waits with the main looper's clock running, for steps that wait a while (delay) on the main thread. */
    fun waitAsTimePasses(what: String, condition: () -> Boolean) =
        waitUntil(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); condition() }

    /**
     * True while the fragment's child manager holds a fragment tagged "LOADER_FRAG"; the tests
     * wait for false to know a request is over.
     */
    fun Fragment.loaderUp() = childFragmentManager.findFragmentByTag("LOADER_FRAG") != null

    /**
     * Walks the view tree depth first and collects every TextView with the snackbar_text id.
     */
    private fun snackbars(view: View): List<TextView> = when {
        view.id == R.id.snackbar_text -> listOf(view as TextView)
        view is ViewGroup -> (0 until view.childCount).flatMap { snackbars(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the action, then waits for a new snackbar with the message. */
    fun HomeActivity.expectSnackbar(message: Int, action: () -> Unit) {
        // Snackbars already on screen are taken first, so only one shown after the action can
        // match.
        val before = snackbars(window.decorView)
        action()
        waitUntil(context.getString(message)) {
            (snackbars(window.decorView) - before).any { it.text.toString() == context.getString(message) }
        }
    }

    /** The subscribed episodes as the server holds them (GET podcast with the app's token), by title. */
    fun episodesOnServer(server: PodcastServer): Map<String, JSONObject> {
        // GET of baseUrl + "podcast" with the stored token as the Authorization header.
        val request = URL(server.baseUrl() + "podcast").openConnection() as HttpURLConnection
        request.setRequestProperty("Authorization", SettingsStore.getToken(context))
        val podcasts = JSONArray(request.inputStream.reader().readText())
        // Episodes of all podcasts are flattened and keyed by title; a repeated title keeps the
        // last episode.
        return (0 until podcasts.length()).flatMap { p ->
            val episodes = podcasts.getJSONObject(p).getJSONArray("episodes")
            (0 until episodes.length()).map { episodes.getJSONObject(it) }
        }.associateBy { it.getString("title") }
    }

    /** The episode ids of each download queued with WorkManager. */
    fun queuedDownloads(): List<List<Int>> = runBlocking(Dispatchers.IO) {
        // The episode ids are read from each work's stored WorkSpec input, under the key
        // "EXTRA_EPISODES".
        val specs = WorkManagerImpl.getInstance(context).workDatabase.workSpecDao()
        // Works are matched by the DownloadFileService class name as tag; get() blocks until the
        // query completes.
        WorkManager.getInstance(context).getWorkInfosByTag(DownloadFileService::class.java.name).get()
            .map { specs.getWorkSpec(it.id.toString())!!.input.getIntArray("EXTRA_EPISODES")!!.toList() }
    }

    /**
     * Runs the query on Dispatchers.IO and blocks until it returns.
     */
    fun <T> database(query: (PodcastDatabase) -> T): T = runBlocking(Dispatchers.IO) { query(PodcastDatabase.getInstance()) }
}

// A screen tall enough for the header and every episode row.
@Config(qualifiers = "h2000dp")
@RunWith(AppTestRunner::class)
class PodcastPageJobTest {
    private val server: PodcastServer = startServer()
    private lateinit var home: HomeActivity

    @After
    fun stopServer() = server.stop()

    /**
     * The server stores flags as ints; only 1 counts as set.
     */
    private fun flag(title: String, name: String) = episodesOnServer(server).getValue(title).getInt(name) == 1

    /**
     * Null when the background is not a plain colour.
     */
    private fun View.colour() = (background as? ColorDrawable)?.color

    private val selected get() = ContextCompat.getColor(context, R.color.episodeSelected)

    /** Long-presses the first row, then taps the others (a tap selects while any row is selected). */
    private fun select(vararg titles: String) {
        // The first row is long-pressed to start selecting; the rest are tapped.
        titles.forEachIndexed { i, title ->
            if (i == 0) home.row(title).performLongClick() else home.row(title).performClick()
            // Each row must show as selected before the next is touched.
            waitUntil("$title selected") { home.row(title).colour() == selected }
        }
    }

    private fun watchTab(): List<String> {
        // An empty list when the Watch tab is not showing.
        val tab = home.supportFragmentManager.fragments.filterIsInstance<ListEpisodeSyncWatchFragment>().singleOrNull()
        val list = tab?.view?.findViewById<RecyclerView>(R.id.recycler) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it).text(R.id.title) }
    }

    /**
     * The page must be showing: !! throws otherwise.
     */
    private fun menu(id: Int) = home.podcastPage()!!.menu(id)

    private fun loaderUp() = home.podcastPage()!!.loaderUp()

    @Test
    fun showsThePodcastAndActsOnTheSelectedEpisodes() {
        login(server)
        subscribe(server, "loopback-tech-talk.xml")
        // Maps each episode title to its server id, which also names its file in filesDir.
        val ids = episodesOnServer(server).mapValues { it.value.getInt("id") }
        // Two episodes already downloaded, as the download worker leaves them.
        val ports = File(context.filesDir, ids.getValue("Ports and Sockets").toString()).apply { writeText("audio") }
        val hello = File(context.filesDir, ids.getValue("Hello, Server").toString()).apply { writeText("audio") }
        home = openPodcastPage()

        // Adapter position 0 is the podcast's header.
        val header = home.recycler().findViewHolderForAdapterPosition(0)!!.itemView
        waitUntil("the artwork") { header.findViewById<ImageView>(R.id.image).drawable is BitmapDrawable }
        assertEquals("Loopback Tech Talk", header.text(R.id.title))
        assertEquals("Ada Byte", header.text(R.id.publisher))
        assertEquals("Short chats about networks, ports and the things that answer on them.", header.text(R.id.description))
        assertEquals(listOf("Ports and Sockets", "Headers Explained", "Hello, Server"), home.rows().map { it.text(R.id.title) })
        home.row("Ports and Sockets").run {
            assertEquals("4 Mar 2024", text(R.id.pub))
            // The episode number shown for this row is 3.
            assertEquals(context.getString(R.string.episode, 3), text(R.id.position))
            // The row's duration text is formatDuration of 65 s.
            assertEquals(formatDuration(65 * 1000), text(R.id.duration))
            // The folder icon shows because this episode's file exists.
            assertTrue(shows(R.id.folder))
            assertFalse(shows(R.id.readed) || shows(R.id.sync))
        }
        assertFalse(home.row("Headers Explained").shows(R.id.folder))

        // The status icon plays, then pauses, the episode.
        val status = { home.row("Ports and Sockets").findViewById<ImageView>(R.id.status_icon) }
        val statusInDatabase = { database { it.episodeDao().getById(ids.getValue("Ports and Sockets")).status } }
        status().performClick()
        waitUntil("playing") { icon(status()) == R.drawable.ic_pause_circle }
        assertEquals(PlaybackStatus.PLAY, statusInDatabase())
        status().performClick()
        waitUntil("paused") { icon(status()) == R.drawable.ic_play_circle }
        assertEquals(PlaybackStatus.PAUSE, statusInDatabase())

        // A tap opens the episode's page; back returns to the podcast's.
        home.row("Headers Explained").performClick()
        waitUntil("the episode's page") { home.supportFragmentManager.findFragmentByTag("EpisodeFragment")?.view != null }
        // Back pops the episode's page.
        home.onBackPressed()
        waitUntil("back on the podcast's page") { home.podcastPage()?.view != null && home.rows().size == 3 }

        select("Headers Explained", "Hello, Server", "Ports and Sockets")
        // With rows selected, a tap on a selected row unselects it rather than opening it.
        home.row("Ports and Sockets").performClick()
        waitUntil("a tap unselects") { home.row("Ports and Sockets").colour() != selected }
        // Marks the two rows still selected as read.
        menu(R.id.action_readed)
        waitUntil("read on the server and in the rows") {
            flag("Headers Explained", "readed") && flag("Hello, Server", "readed") &&
                home.row("Hello, Server").shows(R.id.readed) && !loaderUp()
        }
        assertTrue(home.row("Headers Explained").shows(R.id.readed))
        // The unselected row is left unread.
        assertFalse(flag("Ports and Sockets", "readed") || home.row("Ports and Sockets").shows(R.id.readed))
        // The selection is cleared once the action completes.
        assertTrue(home.rows().none { it.colour() == selected })

        select("Hello, Server")
        menu(R.id.action_not_readed)
        waitUntil("not read again") { !flag("Hello, Server", "readed") && !home.row("Hello, Server").shows(R.id.readed) && !loaderUp() }
        // Only the selected episode changed; the other keeps its read flag.
        assertTrue(flag("Headers Explained", "readed"))

        select("Ports and Sockets")
        menu(R.id.action_sync_watch)
        waitUntil("synced to the watch") { flag("Ports and Sockets", "sync_watch") && home.row("Ports and Sockets").shows(R.id.sync) && !loaderUp() }
        // The Watch tab follows; then back to the podcast's page through the Podcasts tab.
        home.findViewById<View>(R.id.action_watch).performClick()
        waitUntil("listed on the Watch tab") { watchTab() == listOf("Ports and Sockets") }
        home.findViewById<View>(R.id.action_podcast).performClick()
        // Leaving for the Watch tab closed the page, so it is opened again from the list.
        home.tapPodcast()
        select("Ports and Sockets")
        menu(R.id.action_not_sync_watch)
        waitUntil("off the watch") { !flag("Ports and Sockets", "sync_watch") && !home.row("Ports and Sockets").shows(R.id.sync) && !loaderUp() }

        menu(R.id.action_select_all)
        waitUntil("all selected") { home.rows().all { it.colour() == selected } }
        menu(R.id.action_deselect_all)
        waitUntil("none selected") { home.rows().none { it.colour() == selected } }

        select("Hello, Server")
        menu(R.id.action_file)
        // The deletion waits a while on the main thread, so the looper clock has to run.
        waitAsTimePasses("the selected episode's file deleted") { !hello.exists() && !home.row("Hello, Server").shows(R.id.folder) && !loaderUp() }
        // Only the selected episode's file is deleted.
        assertTrue(ports.exists() && home.row("Ports and Sockets").shows(R.id.folder))

        select("Headers Explained")
        menu(R.id.action_download)
        waitUntil("a download queued") { queuedDownloads().isNotEmpty() }
        // One queued work, holding the one selected episode's id.
        assertEquals(listOf(listOf(ids.getValue("Headers Explained"))), queuedDownloads())

        menu(R.id.action_remove_podcast)
        waitUntil("the page closes") { home.podcastPage() == null }
        // Removal clears the server, both tables and the remaining downloaded file, and leaves the
        // Podcasts list showing.
        assertTrue(episodesOnServer(server).isEmpty())
        assertTrue(database { it.podcastDao().getAll().isEmpty() && it.episodeDao().getAll().isEmpty() })
        assertFalse(ports.exists())
        assertNotNull(home.supportFragmentManager.fragments.filterIsInstance<ListPodcastFragment>().singleOrNull())
    }

    @Test
    fun refusedOrUnreachableServerLeavesThePageWithAMessage() {
        login(server)
        subscribe(server, "loopback-tech-talk.xml")
        home = openPodcastPage()

        // The server refuses the removal (a token it does not know): the page stays, with remove_podcast_error.
        val token = SettingsStore.getToken(context)
        // A token the server does not know, so the removal is refused.
        SettingsStore.setToken(context, "expired")
        home.expectSnackbar(R.string.remove_podcast_error) { menu(R.id.action_remove_podcast) }
        assertFalse(loaderUp())
        assertNotNull(home.podcastPage()?.view)
        // The podcast is still in the database after the refused removal.
        assertEquals(1, database { it.podcastDao().getAll().size })
        // Restored so that the next failures come from the unreachable host alone.
        SettingsStore.setToken(context, token)

        // Unreachable: "no network", and the loader does not stay up.
        SettingsStore.setUrl(context, "http://unknown-host.invalid/")
        select("Hello, Server")
        home.expectSnackbar(R.string.no_network_connection) { menu(R.id.action_readed) }
        assertFalse(loaderUp())
        // The failed request leaves the row unread.
        assertFalse(home.row("Hello, Server").shows(R.id.readed))
        home.expectSnackbar(R.string.no_network_connection) { menu(R.id.action_remove_podcast) }
        assertFalse(loaderUp())
        assertNotNull(home.podcastPage()?.view)
        // The failed removal leaves the podcast in the database.
        assertEquals(1, database { it.podcastDao().getAll().size })
    }
}
