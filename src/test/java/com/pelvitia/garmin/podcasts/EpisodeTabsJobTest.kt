/*
 * Checks the two episode tabs of HomeActivity's bottom navigation against the local PodcastServer.
 * The Next tab must list episodes of all subscribed feeds newest first, and the Watch tab only
 * those synced to the watch. Helpers read each tab's RecyclerView by position, scrolling a row
 * into view before touching it, and compare playback status between the row's icon and the Room
 * database. Tapping a row must open the episode's page, whose id is read from the fragment's
 * arguments.
 */
package com.pelvitia.garmin.podcasts

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.pelvitia.garmin.podcasts.JobTestSupport.app
import com.pelvitia.garmin.podcasts.JobTestSupport.context
import com.pelvitia.garmin.podcasts.JobTestSupport.login
import com.pelvitia.garmin.podcasts.JobTestSupport.openHome
import com.pelvitia.garmin.podcasts.JobTestSupport.startServer
import com.pelvitia.garmin.podcasts.JobTestSupport.subscribe
import com.pelvitia.garmin.podcasts.JobTestSupport.waitUntil
import com.pelvitia.garmin.podcasts.data.db.PodcastDatabase
import com.pelvitia.garmin.podcasts.episode.details.EpisodeFragment
import com.pelvitia.garmin.podcasts.episodenext.list.ListEpisodeNextFragment
import com.pelvitia.garmin.podcasts.episodesync.list.ListEpisodeSyncWatchFragment
import com.pelvitia.garmin.podcasts.model.Episode
import com.pelvitia.garmin.podcasts.model.PlaybackStatus
import com.pelvitia.garmin.podcasts.ui.main.HomeActivity
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import podcastserver.PodcastServer

/** The Next and Watch tabs of HomeActivity's bottom navigation. */
@RunWith(AppTestRunner::class)
class EpisodeTabsJobTest {
    private val server: PodcastServer = startServer()

    /**
     * Both tests need a logged-in app, so login runs before each one.
     */
    @Before
    fun setUp() {
        login(server)
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Room refuses the main thread, hence Dispatchers.IO; single throws unless exactly one episode
     * has the title.
     */
    private fun episode(title: String): Episode =
        runBlocking(Dispatchers.IO) { PodcastDatabase.getInstance().episodeDao().getAll().single { it.title == title } }

    /** Taps the bottom navigation item and waits for its tab. */
    private inline fun <reified T : Fragment> HomeActivity.openTab(itemId: Int): View {
        // Taps the bottom navigation item's view as a user would.
        findViewById<View>(itemId).performClick()
        return shownTab<T>()
    }

    private inline fun <reified T : Fragment> HomeActivity.shownTab(): View {
        var tab: View? = null
        // Waits until the container holds a T with a view; waitUntil fails on timeout, so tab is
        // non-null afterwards.
        waitUntil("tab ${T::class.java.simpleName}") {
            tab = (supportFragmentManager.findFragmentById(R.id.container) as? T)?.view
            tab != null
        }
        return tab!!
    }

    /**
     * Counts the adapter's items, not the rows currently laid out.
     */
    private fun View.rowCount() = findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount

    /** The row at [position], scrolled into view. */
    private fun View.row(position: Int): View {
        val recycler = findViewById<RecyclerView>(R.id.recycler)
        // Scrolling only takes effect after layout on the main looper, hence the wait for the view
        // holder.
        recycler.scrollToPosition(position)
        var row: View? = null
        waitUntil("row $position") { row = recycler.findViewHolderForAdapterPosition(position)?.itemView; row != null }
        return row!!
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Reads which drawable resource the status icon was created from, via Robolectric's shadow.
     */
    private fun View.statusIcon() = shadowOf(findViewById<ImageView>(R.id.status_icon).drawable).createdFromResId

    /**
     * Null while the empty-list text is hidden, so both "no text" and the text itself can be
     * asserted.
     */
    private fun View.emptyText(): String? =
        findViewById<TextView>(R.id.empty).takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    /** Waits while the clock runs: Picasso hands its images over in batches 200 ms apart. */
    private fun waitAsTimePasses(what: String, condition: () -> Boolean) =
        waitUntil(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); condition() }

    /** The id of the episode whose page is open. */
    private fun HomeActivity.openedEpisode(): Int {
        var page: EpisodeFragment? = null
        waitUntil("the episode's page opens") {
            // Only the page in the container counts, not a fragment that is on its way out.
            page = supportFragmentManager.findFragmentById(R.id.container) as? EpisodeFragment
            page != null
        }
        // The page keeps the episode's id in its arguments under KEY_EPISODE_ID.
        return page!!.requireArguments().getInt("KEY_EPISODE_ID")
    }

    @Test
    fun nextTabListsEpisodesNewestFirstOpensAndPlaysThem() {
        val home = openHome()
        val tab = home.openTab<ListEpisodeNextFragment>(R.id.action_next)
        // Nothing subscribed yet, so the tab shows its empty text.
        waitUntil("the empty text") { tab.emptyText() == context.getString(R.string.empty_episodes_next) }

        subscribe(server, "garden-hour.xml", "history-in-a-minute.xml")
        // Two feeds with five episodes between them.
        waitUntil("the five episodes") { tab.rowCount() == 5 }
        assertEquals(null, tab.emptyText())
        // Newest first, with the two podcasts' episodes interleaved by date.
        assertEquals(
            listOf("The Printing Press", "The First Telegraph", "Lighthouses", "Tomatoes on the Balcony", "Compost Basics"),
            (0 until 5).map { tab.row(it).text(R.id.title) }
        )
        // The fourth row, Tomatoes on the Balcony.
        val tomatoes = tab.row(3)
        assertEquals(context.getString(R.string.episode, 2), tomatoes.text(R.id.position))
        assertEquals("00:40", tomatoes.text(R.id.duration))
        // Artwork arrives only as time passes, hence the clock-advancing wait.
        waitAsTimePasses("the podcast's artwork") { tomatoes.findViewById<ImageView>(R.id.image).drawable is BitmapDrawable }

        tomatoes.performClick()
        assertEquals(episode("Tomatoes on the Balcony").id, home.openedEpisode())
        // Back pops the episode's page off the back stack.
        home.onBackPressed()

        // The tab's fragment is fetched again after Back, since its old view cannot be relied on.
        val list = home.shownTab<ListEpisodeNextFragment>()
        waitUntil("the five episodes again") { list.rowCount() == 5 }
        // The row is looked up again for each step because the recycler may rebind its views.
        list.row(3).findViewById<View>(R.id.status_icon).performClick()
        // The pause icon means it is playing, which the database must confirm.
        waitUntil("Tomatoes plays") { list.row(3).statusIcon() == R.drawable.ic_pause_circle }
        assertEquals(PlaybackStatus.PLAY, episode("Tomatoes on the Balcony").status)
        list.row(3).findViewById<View>(R.id.status_icon).performClick()
        waitUntil("Tomatoes pauses") { list.row(3).statusIcon() == R.drawable.ic_play_circle }
        assertEquals(PlaybackStatus.PAUSE, episode("Tomatoes on the Balcony").status)
    }

    @Test
    fun watchTabListsTheSyncedEpisodesOpensAndPlaysThem() {
        // Subscribed before HomeActivity opens, so episodes exist but none is synced.
        subscribe(server, "garden-hour.xml", "history-in-a-minute.xml")
        val home = openHome()
        val tab = home.openTab<ListEpisodeSyncWatchFragment>(R.id.action_watch)
        waitUntil("the empty text") { tab.emptyText() == context.getString(R.string.empty_episodes_sync_watch) }

        // Synced through the repository directly rather than through a page.
        runBlocking { app.podcastRepository.syncWatchEpisode(episode("Lighthouses").id) }
        waitUntil("the synced episode") { tab.rowCount() == 1 }
        val row = tab.row(0)
        assertEquals(null, tab.emptyText())
        assertEquals("Lighthouses", row.text(R.id.title))
        assertEquals("History in a Minute", row.text(R.id.podcast_title))
        // Rows in this tab show the sync indicator.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.sync).visibility)

        row.findViewById<View>(R.id.status_icon).performClick()
        waitUntil("Lighthouses plays") { tab.row(0).statusIcon() == R.drawable.ic_pause_circle }
        assertEquals(PlaybackStatus.PLAY, episode("Lighthouses").status)

        tab.row(0).performClick()
        // Tapping the row opens the episode's page.
        assertEquals(episode("Lighthouses").id, home.openedEpisode())
    }
}
