/*
 * Runs the login screen end to end against the local PodcastServer, starting the app through the
 * launcher intent. A valid login must open HomeActivity, store the server URL and a token the
 * server accepts, make the next launch skip the login screen, and logging out must clear the token
 * and return to LoginActivity. The second test walks through empty fields, a malformed URL, a
 * wrong password and an unresolvable host, checking the field errors, the button text and that no
 * token is stored.
 */
package com.pelvitia.garmin.podcasts

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.pelvitia.garmin.podcasts.JobTestSupport.LOGIN
import com.pelvitia.garmin.podcasts.JobTestSupport.PASSWORD
import com.pelvitia.garmin.podcasts.JobTestSupport.context
import com.pelvitia.garmin.podcasts.JobTestSupport.launch
import com.pelvitia.garmin.podcasts.JobTestSupport.startServer
import com.pelvitia.garmin.podcasts.JobTestSupport.waitUntil
import com.pelvitia.garmin.podcasts.listpodcast.ListPodcastFragment
import com.pelvitia.garmin.podcasts.ui.login.LoginActivity
import com.pelvitia.garmin.podcasts.ui.main.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import podcastserver.PodcastServer

@RunWith(AppTestRunner::class)
class LoginJobTest {
    private val server: PodcastServer = startServer()

    @After
    fun stopServer() = server.stop()

    private fun Activity.field(id: Int) = findViewById<EditText>(id)
    private fun Activity.layout(id: Int) = findViewById<TextInputLayout>(id)

    /**
     * Fills the three fields and taps Connect, the same path a user takes.
     */
    private fun connect(activity: Activity, url: String, login: String, password: String) {
        activity.field(R.id.text_input_edit_text_server).setText(url)
        activity.field(R.id.text_input_edit_text_login).setText(login)
        activity.field(R.id.text_input_edit_text_password).setText(password)
        activity.findViewById<Button>(R.id.button_connect).performClick()
    }

    /**
     * The next activity start the activity requested, or null if there is none.
     */
    private fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun logsInThenOutAgainstTheServer() {
        val login = launch().get()
        assertTrue(login is LoginActivity)
        assertEquals("https://", login.field(R.id.text_input_edit_text_server).text.toString())

        connect(login, server.baseUrl(), LOGIN, PASSWORD)
        var home: Intent? = null
        // The login runs asynchronously, so the wait goes on until the start of HomeActivity shows
        // up.
        waitUntil("HomeActivity opens") { home = nextStarted(login); home != null }
        assertEquals(HomeActivity::class.java.name, home!!.component!!.className)
        assertTrue(login.isFinishing)
        assertEquals(server.baseUrl(), SettingsStore.getUrl(context))
        // The stored token must authorise a request to the server's podcast endpoint directly.
        val check = java.net.URL(server.baseUrl() + "podcast").openConnection() as java.net.HttpURLConnection
        check.setRequestProperty("Authorization", SettingsStore.getToken(context))
        assertEquals(200, check.responseCode)

        // Started again with the token saved, the launcher goes straight to HomeActivity.
        val again = launch().get()
        // A saved token makes the launcher forward straight to HomeActivity.
        assertEquals(HomeActivity::class.java.name, nextStarted(again)!!.component!!.className)

        // HomeActivity binds AudioService, so the service is registered with Robolectric first.
        JobTestSupport.hostAudioService()
        // Built from the very intent the login started.
        val homeActivity = org.robolectric.Robolectric.buildActivity(HomeActivity::class.java, home).setup().get()
        val list = homeActivity.supportFragmentManager.fragments.filterIsInstance<ListPodcastFragment>().single()
        list.onOptionsItemSelected(RoboMenuItem(R.id.action_logout))
        // Logging out leaves an empty token, which is the stored value before any login.
        assertEquals("", SettingsStore.getToken(context))
        assertEquals(LoginActivity::class.java.name, nextStarted(homeActivity)!!.component!!.className)
    }

    @Test
    fun refusesEmptyMalformedWrongAndUnreachable() {
        val login = launch().get()
        // Empty fields: every field reports value_empty.
        connect(login, "", "", "")
        val empty = context.getString(R.string.value_empty)
        assertEquals(empty, login.layout(R.id.text_input_layout_server).error)
        assertEquals(empty, login.layout(R.id.text_input_layout_login).error)
        assertEquals(empty, login.layout(R.id.text_input_layout_password).error)

        connect(login, "not a url", LOGIN, PASSWORD)
        assertEquals(context.getString(R.string.url_formatted), login.layout(R.id.text_input_layout_server).error)
        assertEquals("https://", SettingsStore.getUrl(context))

        val button = login.findViewById<Button>(R.id.button_connect)
        connect(login, server.baseUrl(), LOGIN, "wrong")
        // Wrong credentials show an error on the button instead of opening HomeActivity.
        waitUntil("connect error") { button.text == context.getString(R.string.connect_error) }
        assertEquals("", SettingsStore.getToken(context))
        assertNull(nextStarted(login))

        // The reserved .invalid domain never resolves, so the button reports no network.
        connect(login, "http://unknown-host.invalid/", LOGIN, PASSWORD)
        waitUntil("no network") { button.text == context.getString(R.string.no_network_connection) }
        assertEquals("", SettingsStore.getToken(context))
    }
}
