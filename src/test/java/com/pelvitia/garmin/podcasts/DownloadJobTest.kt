/*
 * Drives episode downloads end to end against a local PodcastServer started on a free port, with
 * the app logged in and subscribed to catalogue feeds. Downloads start either from the episode
 * page's file menu action or straight through the podcast repository. Each test then watches three
 * things: the page's widgets, the episode's isProgressDownload flag read from Room, and the
 * WorkManager work infos tagged with DownloadFileService's class name. The downloaded audio is
 * expected in filesDir under the episode's id, so the tests read that file, or write it
 * beforehand, to check what the download did.
 */
package com.pelvitia.garmin.podcasts

import android.app.Notification
import android.view.View
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.pelvitia.garmin.podcasts.JobTestSupport.LOGIN
import com.pelvitia.garmin.podcasts.JobTestSupport.PASSWORD
import com.pelvitia.garmin.podcasts.JobTestSupport.app
import com.pelvitia.garmin.podcasts.JobTestSupport.context
import com.pelvitia.garmin.podcasts.JobTestSupport.feedUrl
import com.pelvitia.garmin.podcasts.JobTestSupport.login
import com.pelvitia.garmin.podcasts.JobTestSupport.openHome
import com.pelvitia.garmin.podcasts.JobTestSupport.startServer
import com.pelvitia.garmin.podcasts.JobTestSupport.subscribe
import com.pelvitia.garmin.podcasts.JobTestSupport.waitUntil
import com.pelvitia.garmin.podcasts.data.db.EpisodeDao
import com.pelvitia.garmin.podcasts.data.db.PodcastDatabase
import com.pelvitia.garmin.podcasts.data.service.DownloadFileService
import com.pelvitia.garmin.podcasts.episode.details.EpisodeFragment
import com.pelvitia.garmin.podcasts.model.Episode
import com.pelvitia.garmin.podcasts.ui.main.HomeActivity
import com.pelvitia.garmin.podcasts.ui.main.navigateTo
import java.io.File
import java.net.URL
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import podcastserver.PodcastServer

@RunWith(AppTestRunner::class)
class DownloadJobTest {
    private val server: PodcastServer = startServer()

    /**
     * Holds the extra feed directory for the second test and deletes it afterwards.
     */
    @get:Rule
    val temp = TemporaryFolder()

    @After
    fun stopServer() = server.stop()

    /** Room refuses the main thread, which is the test's. */
    private fun <T> db(query: EpisodeDao.() -> T): T =
        runBlocking(Dispatchers.IO) { PodcastDatabase.getInstance().episodeDao().query() }

    /**
     * single throws unless exactly one stored episode has the title, so titles must be unique
     * across every feed the test subscribes to.
     */
    private fun episode(title: String): Episode = db { getAll() }.single { it.title == title }

    /**
     * Where a finished download is expected, for example filesDir/7 for the episode with id 7.
     */
    private fun file(episode: Episode) = File(context.filesDir, episode.id.toString())

    /**
     * get() blocks until WorkManager answers; the tag is the worker's class name, so only download
     * work is counted.
     */
    private fun downloads(): List<WorkInfo> =
        WorkManager.getInstance(context).getWorkInfosByTag(DownloadFileService::class.java.name).get()

    /**
     * Finished work stays listed, so the count is cumulative within a test: the second test waits
     * for 2 works and then for 3.
     */
    private fun downloadsFinished(count: Int) = downloads().let { it.size == count && it.all { w -> w.state.isFinished } }

    /** Opens the episode's page as the lists do, and waits until it shows the episode. */
    private fun openEpisode(home: HomeActivity, episode: Episode): View {
        // Same call and tag the app's lists use, so the page is added to the back stack as it
        // would be in the app.
        navigateTo(home, "episode", EpisodeFragment.newInstance(episode.id))
        // A lambda, not a value, because the fragment and its view exist only once the transaction
        // has run on the looper.
        val page = { home.supportFragmentManager.fragments.filterIsInstance<EpisodeFragment>().single().requireView() }
        // The title is filled in asynchronously, so a matching title shows the page is bound to
        // this episode.
        waitUntil("episode page") { page().findViewById<TextView>(R.id.episode_title).text == episode.title }
        return page()
    }

    /**
     * Calls the fragment's handler with a fake item instead of tapping the toolbar; the same item
     * downloads when there is no file and deletes when there is one.
     */
    private fun HomeActivity.fileAction() = supportFragmentManager.fragments.filterIsInstance<EpisodeFragment>()
        .single().onOptionsItemSelected(RoboMenuItem(R.id.action_file))

    @Test
    fun downloadsFromTheEpisodePageThenDeletesTheFile() {
        login(server)
        subscribe(server, "loopback-tech-talk.xml")
        val home = openHome()
        val episode = episode("Hello, Server")
        val page = openEpisode(home, episode)
        val progress = page.findViewById<View>(R.id.episode_progress_downloaded)
        val folder = page.findViewById<View>(R.id.episode_folder)
        // With no file yet, the page offers the download action.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.episode_action_downloaded).visibility)

        home.fileAction()
        // The progress bar must show while the work is still running.
        waitUntil("progress bar shows") { progress.visibility == View.VISIBLE }
        // While downloading, the episode row carries the progress mark.
        assertTrue(db { getById(episode.id) }.isProgressDownload)
        // Folder icon plus exactly one finished work means the file is in place.
        waitUntil("file written, mark cleared") { folder.visibility == View.VISIBLE && downloadsFinished(1) }
        assertFalse(db { getById(episode.id) }.isProgressDownload)
        assertEquals(View.GONE, progress.visibility)
        // Byte-for-byte comparison with the audio fetched straight from the server.
        assertArrayEquals(URL(episode.audioUrl).readBytes(), file(episode).readBytes())
        // Notifications are read from the KEY_NOTIFICATION extra of every service start
        // Robolectric recorded.
        val shown = shadowOf(app).allStartedServices.mapNotNull { it.getParcelableExtra<Notification>("KEY_NOTIFICATION") }
        assertTrue(shown.isNotEmpty())
        assertEquals(context.getString(R.string.notification_channel_id_download), shown.first().channelId)
        // The download notification uses the app's download channel and its custom layout.
        assertEquals(R.layout.notification_download, shown.first().contentView.layoutId)

        // The second call on the same item deletes the file, and the page returns to offering a
        // download.
        home.fileAction()
        waitUntil("file deleted, download offered again") {
            !file(episode).exists() && page.findViewById<View>(R.id.episode_action_downloaded).visibility == View.VISIBLE
        }
    }

    @Test
    fun skipsAnExistingFileAndLeavesNoneWhenTheDownloadFails() {
        // A second copy of the stand-in serves a feed whose enclosure the server refuses (404).
        val feeds = temp.newFolder().toPath()
        Files.write(feeds.resolve("broken.xml"), ("<rss><channel><title>Broken</title><item><title>Gone</title>" +
            "<enclosure url=\"${server.baseUrl()}audio/gone.mp3\"/></item></channel></rss>").toByteArray())
        // Its catalogue directory is the temporary folder, so it serves only the broken feed; port
        // 0 picks a free port.
        val feedServer = PodcastServer.start(0, LOGIN, PASSWORD, feeds)
        login(server)
        subscribe(server, "garden-hour.xml")
        // check throws if the feed could not be added.
        runBlocking { check(app.dataSource.addPodcast(feedUrl(feedServer, "broken.xml"))) }
        // Only the feed had to come from this server; the enclosure points at the main server.
        feedServer.stop()
        val repository = app.podcastRepository

        val kept = episode("Compost Basics")
        // A file already present must survive, showing the download skips existing files rather
        // than overwriting them.
        file(kept).writeText("kept")
        val refused = episode("Gone")
        // Both downloads are queued before any waiting, so they can run side by side.
        runBlocking { repository.downloadEpisode(kept.id); repository.downloadEpisode(refused.id) }
        waitUntil("downloads done") { downloadsFinished(2) }
        // Still "kept", so the existing file was not replaced.
        assertEquals("kept", file(kept).readText())
        // A refused download leaves no partial file behind.
        assertFalse(file(refused).exists())

        // With the main server stopped, the third download cannot connect at all.
        server.stop()
        val unreachable = episode("Tomatoes on the Balcony")
        runBlocking { repository.downloadEpisode(unreachable.id) }
        waitUntil("download done") { downloadsFinished(3) }
        assertFalse(file(unreachable).exists())
        // Neither failure path may leave an episode marked as in progress.
        assertTrue(db { getAll() }.none { it.isProgressDownload })
    }
}
