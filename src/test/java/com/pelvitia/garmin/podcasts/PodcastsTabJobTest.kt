package com.pelvitia.garmin.podcasts

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.material.textfield.TextInputLayout
import com.pelvitia.garmin.podcasts.JobTestSupport.LOGIN
import com.pelvitia.garmin.podcasts.JobTestSupport.PASSWORD
import com.pelvitia.garmin.podcasts.JobTestSupport.app
import com.pelvitia.garmin.podcasts.JobTestSupport.context
import com.pelvitia.garmin.podcasts.JobTestSupport.feedUrl
import com.pelvitia.garmin.podcasts.JobTestSupport.login
import com.pelvitia.garmin.podcasts.JobTestSupport.openHome
import com.pelvitia.garmin.podcasts.JobTestSupport.startHome
import com.pelvitia.garmin.podcasts.JobTestSupport.subscribe
import com.pelvitia.garmin.podcasts.JobTestSupport.waitUntil
import com.pelvitia.garmin.podcasts.data.db.PodcastDatabase
import com.pelvitia.garmin.podcasts.data.service.DownloadFileService
import com.pelvitia.garmin.podcasts.listpodcast.ListPodcastFragment
import com.pelvitia.garmin.podcasts.listpodcast.PodcastListAdapter
import com.pelvitia.garmin.podcasts.model.Podcast
import com.pelvitia.garmin.podcasts.search.SearchFragment
import com.pelvitia.garmin.podcasts.search.SearchResultAdapter
import com.pelvitia.garmin.podcasts.ui.details.podcast.PodcastFragment
import com.pelvitia.garmin.podcasts.ui.main.AddPodcastDialog
import com.pelvitia.garmin.podcasts.ui.main.HomeActivity
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import podcastserver.PodcastServer

@RunWith(AppTestRunner::class)
class PodcastsTabJobTest {
    // The server reads a copy of the catalogue, so a test can publish a new item in a feed.
    private val catalogue: Path = Files.createTempDirectory("catalogue").also { dir ->
        Files.list(Paths.get("stubs/server/catalogue")).use { files ->
            files.forEach { Files.copy(it, dir.resolve(it.fileName)) }
        }
    }
    private val server: PodcastServer = PodcastServer.start(0, LOGIN, PASSWORD, catalogue)

    @After
    fun stopServer() {
        server.stop()
        catalogue.toFile().deleteRecursively()
    }

    /** The app's database, opened by its repository. */
    private val db: PodcastDatabase get() = app.dataSource.let { PodcastDatabase.getInstance() }

    /** Room refuses the main thread. */
    private fun <T> query(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private fun string(id: Int) = context.getString(id)

    private fun podcast(title: String): Podcast = query { db.podcastDao().getAll() }.single { it.title == title }

    private fun episodeFile(id: Int) = File(context.filesDir, id.toString())

    /** Runs the main looper with time going by, so that views are laid out and animations end. */
    private fun frames(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun HomeActivity.list() = supportFragmentManager.fragments.filterIsInstance<ListPodcastFragment>().single()

    /** Picks a menu item of the list's toolbar, as a tap on it does. */
    private fun ListPodcastFragment.menu(id: Int) {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        waitUntil("menu item $id") { frames(); toolbar.menu.findItem(id) != null }
        assertTrue(toolbar.menu.performIdentifierAction(id, 0))
    }

    private fun ListPodcastFragment.shown(): List<String> =
        (requireView().findViewById<RecyclerView>(R.id.recycler).adapter as PodcastListAdapter).currentList.map { it.title }

    private fun RecyclerView.row(position: Int): View {
        var holder: RecyclerView.ViewHolder? = null
        waitUntil("row $position") { frames(); holder = findViewHolderForAdapterPosition(position); holder != null }
        return holder!!.itemView
    }

    private fun ListPodcastFragment.row(position: Int) = requireView().findViewById<RecyclerView>(R.id.recycler).row(position)

    private fun View.badge(): Int? = findViewById<ImageView>(R.id.notification)
        .takeIf { it.visibility == View.VISIBLE }?.let { shadowOf(it.drawable).createdFromResId }

    private fun ImageView.hasArtwork() = drawable is BitmapDrawable

    private fun Fragment.loader(): Fragment? = childFragmentManager.findFragmentByTag("LOADER_FRAG")

    private fun ListPodcastFragment.addDialog() = childFragmentManager.findFragmentByTag("UrlServerDialog") as AddPodcastDialog?

    private fun ListPodcastFragment.openAddDialog(): AddPodcastDialog {
        menu(R.id.action_add)
        waitUntil("AddPodcastDialog") { addDialog()?.view != null }
        return addDialog()!!
    }

    private fun AddPodcastDialog.enter(address: String) {
        requireView().findViewById<TextInputLayout>(R.id.url_edit).editText!!.setText(address)
        requireView().findViewById<Button>(R.id.add).performClick()
    }

    private fun AddPodcastDialog.error() = requireView().findViewById<TextInputLayout>(R.id.url_edit).error?.toString()

    private fun HomeActivity.openSearch(): SearchFragment {
        list().menu(R.id.action_search)
        waitUntil("SearchFragment") { supportFragmentManager.findFragmentByTag("SearchFragment")?.view != null }
        return supportFragmentManager.findFragmentByTag("SearchFragment") as SearchFragment
    }

    private fun SearchFragment.type(query: String) = requireView().findViewById<SearchView>(R.id.search_view).setQuery(query, false)

    private fun SearchFragment.results() = requireView().findViewById<RecyclerView>(R.id.recycler)

    private fun SearchFragment.visible(id: Int) = requireView().findViewById<View>(id).visibility == View.VISIBLE

    /** The texts of the snackbars on screen. */
    private fun Activity.snackbars(): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View, inside: Boolean) {
            val inSnackbar = inside || view is SnackbarContentLayout
            if (inSnackbar && view is TextView && view !is Button) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), inSnackbar)
        }
        walk(window.decorView, false)
        return texts
    }

    /** Waits for a snackbar with the text, then lets it time out. */
    private fun Activity.expectSnackbar(text: String) {
        waitUntil("snackbar \"$text\"") { snackbars().contains(text) }
        waitUntil("snackbar gone") { frames(1000); snackbars().isEmpty() }
    }

    /** A change made on the server by another client of the account. */
    private fun serverPost(path: String, form: String = "") {
        val connection = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("Authorization", SettingsStore.getToken(context))
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.doOutput = true
        connection.outputStream.use { it.write(form.toByteArray()) }
        assertEquals(200, connection.responseCode)
    }

    @Test
    fun listShowsTheServersPodcastsAndOpensOne() {
        login(server)
        subscribe(server, GARDEN, HISTORY)
        val garden = podcast("The Garden Hour")
        val history = podcast("History in a Minute")
        // Both garden episodes played to the end here; on the server, loopback added and history
        // dropped, one of its episodes downloaded here.
        val gardenEpisodes = query { db.episodeDao().getByPodcastId(garden.id) }
        runBlocking { gardenEpisodes.forEach { app.podcastRepository.completedEpisode(it.id) } }
        val historyEpisodes = query { db.episodeDao().getIdsByPodcastId(history.id) }
        val historyFile = episodeFile(historyEpisodes.first()).apply { writeText("audio") }
        serverPost("podcast/add", "rss=" + URLEncoder.encode(feedUrl(server, LOOPBACK), "UTF-8"))
        serverPost("podcast/${history.id}/remove")

        val list = openHome().list()
        waitUntil("the server's podcasts") { list.shown() == listOf("Loopback Tech Talk", "The Garden Hour") }
        assertEquals(3, query { db.episodeDao().getByPodcastId(podcast("Loopback Tech Talk").id) }.size)
        assertFalse(historyFile.exists())
        assertTrue(query { db.episodeDao().getAllIds() }.intersect(historyEpisodes).isEmpty())
        // Sent as read before the refresh, so the server lists them read and the podcast is completed.
        assertTrue(query { db.episodeDao().getByPodcastId(garden.id) }.all { it.readed })
        val gardenRow = list.row(1)
        assertEquals(R.drawable.ic_completed, gardenRow.badge())
        assertNull(list.row(0).badge())
        waitUntil("artwork") { frames(); gardenRow.findViewById<ImageView>(R.id.image).hasArtwork() }
        assertEquals(View.GONE, list.requireView().findViewById<View>(R.id.empty).visibility)

        gardenRow.performClick()
        val home = list.requireActivity()
        waitUntil("PodcastFragment") { home.supportFragmentManager.findFragmentByTag("PodcastFragment") != null }
        val opened = home.supportFragmentManager.findFragmentByTag("PodcastFragment")
        assertTrue(opened is PodcastFragment)
        assertEquals(garden.id, opened!!.requireArguments().getInt("PODCAST_ID"))
    }

    @Test
    fun syncFetchesNewEpisodesBehindTheLoader() {
        login(server)
        subscribe(server, LOOPBACK)
        val list = openHome().list()
        waitUntil("the podcast") { list.shown() == listOf("Loopback Tech Talk") }
        assertNull(list.row(0).badge())

        // The feed publishes a new item; only check_new_episodes makes the server read it.
        val feed = catalogue.resolve(LOOPBACK)
        val item = """<item><title>Caching</title><guid>loopback-tech-talk-4</guid>
            <pubDate>Mon, 11 Mar 2024 09:00:00 GMT</pubDate><itunes:duration>20</itunes:duration>
            <enclosure url="{{BASE}}/audio/loopback-tech-talk-4.wav?seconds=20" type="audio/wav"/></item>"""
        Files.writeString(feed, Files.readString(feed).replaceFirst("<item>", "$item<item>"))

        list.menu(R.id.action_sync)
        assertNotNull(list.loader())
        waitUntil("loader hides") { list.loader() == null }
        assertTrue(query { db.episodeDao().getAll() }.any { it.title == "Caching" })
        waitUntil("new-episode badge") { list.row(0).badge() == R.drawable.ic_new_episode }
    }

    @Test
    fun addsAPodcastByItsAddress() {
        login(server)
        val home = startHome()
        val list = home.get().list()
        val empty = list.requireView().findViewById<TextView>(R.id.empty)
        waitUntil("empty text") { empty.visibility == View.VISIBLE }
        assertEquals(string(R.string.empty_list_podcast), empty.text.toString())

        val dialog = list.openAddDialog()
        dialog.enter("feed:" + feedUrl(server, GARDEN))
        assertNotNull(dialog.loader())
        waitUntil("dialog closes") { list.addDialog() == null }
        waitUntil("podcast listed") { list.shown() == listOf("The Garden Hour") }
        assertEquals(View.GONE, empty.visibility)
        assertEquals(2, query { db.episodeDao().getByPodcastId(podcast("The Garden Hour").id) }.size)

        // Sent to the background while a podcast is being added: back in front, the dialog is gone.
        list.openAddDialog().enter(feedUrl(server, LOOPBACK))
        home.pause().stop()
        waitUntil("podcast added") { query { db.podcastDao().getAll() }.size == 2 }
        home.start().resume()
        waitUntil("dialog closes") { list.addDialog() == null && list.loader() == null }
    }

    @Test
    fun searchesTheCatalogueAndAddsAResult() {
        login(server)
        val activity = startHome()
        val home = activity.get()
        val list = home.list()
        val search = home.openSearch()
        val results = search.results()

        search.type("ga")
        repeat(10) { frames(20); Thread.sleep(20) }
        assertEquals(0, results.adapter!!.itemCount)

        search.type("garden")
        waitUntil("results") { results.adapter!!.itemCount == 1 }
        val row = results.row(0)
        assertEquals("The Garden Hour", row.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Rosa Fern", row.findViewById<TextView>(R.id.publisher).text.toString())
        waitUntil("artwork") { frames(); row.findViewById<ImageView>(R.id.image).hasArtwork() }

        row.findViewById<Button>(R.id.add_button).performClick()
        assertNotNull(search.loader())
        waitUntil("loader hides") { search.loader() == null }
        assertEquals(0, (results.adapter as SearchResultAdapter).itemCount)

        // Sent to the background while a result is being added: back in front, the loader is gone.
        search.type("history")
        waitUntil("results") { results.adapter!!.itemCount == 1 }
        results.row(0).findViewById<Button>(R.id.add_button).performClick()
        activity.pause().stop()
        waitUntil("podcast added") { query { db.podcastDao().getAll() }.size == 2 }
        activity.start().resume()
        waitUntil("loader hides") { search.loader() == null }

        home.onBackPressed()
        waitUntil("podcasts listed") { list.view != null && list.shown().size == 2 }
    }

    @Test
    fun cleanDeletesTheEpisodeFilesBehindTheLoader() {
        login(server)
        subscribe(server, LOOPBACK)
        val files = query { db.episodeDao().getAll() }.map { episodeFile(it.id).apply { writeText("audio") } }
        val list = openHome().list()
        waitUntil("the podcast") { list.shown().size == 1 }

        list.menu(R.id.action_clean)
        assertNotNull(list.loader())
        waitUntil("loader hides") { list.loader() == null }
        assertTrue(files.none { it.exists() })
    }

    @Test
    fun downloadAllQueuesTheUnreadEpisodesWithoutFile() {
        login(server)
        subscribe(server, LOOPBACK)
        val (read, downloaded, wanted) = query { db.episodeDao().getAll() }.map { it.id }
        runBlocking { app.podcastRepository.markEpisodeRead(read) }
        episodeFile(downloaded).writeText("audio")
        val list = openHome().list()
        waitUntil("the podcast") { list.shown().size == 1 }

        list.menu(R.id.action_download_all)
        val work = { WorkManager.getInstance(context).getWorkInfosByTag(DownloadFileService::class.java.name).get() }
        waitUntil("download queued") { work().isNotEmpty() }
        val spec = query { WorkManagerImpl.getInstance(context)!!.workDatabase.workSpecDao().getWorkSpec(work().single().id.toString()) }
        assertEquals(listOf(wanted), spec.input.getIntArray("EXTRA_EPISODES")!!.toList())
    }

    @Test
    fun addRefusesEmptyMalformedAndUnreadableAddresses() {
        login(server)
        val list = openHome().list()
        val dialog = list.openAddDialog()

        dialog.enter("")
        assertEquals(string(R.string.add_podcast_url_empty), dialog.error())
        dialog.enter("not a url")
        assertEquals(string(R.string.url_formatted), dialog.error())

        dialog.enter(feedUrl(server, "no-such-feed.xml"))
        list.requireActivity().expectSnackbar(string(R.string.add_podcast_error))
        assertNull(list.addDialog())
        assertTrue(query { db.podcastDao().getAll() }.isEmpty())
    }

    @Test
    fun searchShowsNoResultTheApiKeyErrorAndMayBeLeftWhileItRuns() {
        login(server)
        val home = openHome()
        val search = home.openSearch()

        search.type("zzzz")
        waitUntil("empty view") { search.visible(R.id.empty_view) }
        assertFalse(search.visible(R.id.recycler))

        SettingsStore.setToken(context, "stale")
        search.type("garden")
        waitUntil("API-key error") { search.visible(R.id.error_api_key) }

        // Left while a search runs: its answer comes to a screen that is gone, and the app goes on.
        val crashes = mutableListOf<Throwable>()
        val host = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        search.type("history")
        home.onBackPressed()
        repeat(25) { frames(20); Thread.sleep(20) }
        Thread.currentThread().uncaughtExceptionHandler = host
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun unreachableServerKeepsTheLocalListAndShowsNoNetwork() {
        login(server)
        subscribe(server, LOOPBACK)
        SettingsStore.setUrl(context, "http://unknown-host.invalid/")
        val home = openHome()
        val list = home.list()
        val noNetwork = string(R.string.no_network_connection)
        waitUntil("the local podcast") { list.shown() == listOf("Loopback Tech Talk") }

        list.menu(R.id.action_sync)
        assertNotNull(list.loader())
        home.expectSnackbar(noNetwork)
        assertNull(list.loader())

        list.openAddDialog().enter(feedUrl(server, GARDEN))
        home.expectSnackbar(noNetwork)
        assertNull(list.addDialog())

        home.openSearch().type("garden")
        home.expectSnackbar(noNetwork)
    }

    @Test
    fun aVersion3DatabaseIsUpgradedWithItsEpisodes() {
        // The file of an earlier install: version 3, its episodes with urlExternal and downloaded.
        val file = context.getDatabasePath("podcast.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE podcast (id INTEGER NOT NULL, title TEXT NOT NULL, description TEXT NOT NULL, publisher TEXT NOT NULL, imageUrl TEXT NOT NULL, newEpisode INTEGER DEFAULT 0 NOT NULL, isCompleted INTEGER NOT NULL, PRIMARY KEY(id))")
            old.execSQL("CREATE TABLE episode (id INTEGER NOT NULL, podcastId INTEGER NOT NULL, title TEXT NOT NULL, description TEXT NOT NULL, urlExternal TEXT NOT NULL, position INTEGER NOT NULL, pubDateMs INTEGER NOT NULL, duration INTEGER NOT NULL, downloaded INTEGER NOT NULL, readed INTEGER NOT NULL, syncWatch INTEGER DEFAULT 0 NOT NULL, isSelected INTEGER NOT NULL, status INTEGER NOT NULL, isCompleted INTEGER NOT NULL, isProgressDownload INTEGER NOT NULL, currentPosition INTEGER NOT NULL, PRIMARY KEY(id))")
            old.execSQL("INSERT INTO podcast VALUES (7, 'Old Show', '', 'Someone', '', 0, 0)")
            old.execSQL("INSERT INTO episode VALUES (70, 7, 'Old Episode', '', 'old-episode.mp3', 1, 0, 60, 1, 1, 0, 0, 0, 0, 0, 1234)")
            old.version = 3
        }

        val episode = query { db.episodeDao().getAll() }.single()
        assertEquals("old-episode.mp3", episode.audioUrl)
        assertEquals(1234, episode.currentPosition)
        assertTrue(episode.readed)
        assertEquals("Old Show", podcast("Old Show").title)
    }

    private companion object {
        const val GARDEN = "garden-hour.xml"
        const val LOOPBACK = "loopback-tech-talk.xml"
        const val HISTORY = "history-in-a-minute.xml"
    }
}
