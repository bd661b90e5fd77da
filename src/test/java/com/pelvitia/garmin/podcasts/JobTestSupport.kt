package com.pelvitia.garmin.podcasts

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.media.MediaBrowserServiceCompat
import com.pelvitia.garmin.podcasts.data.service.AudioService
import android.os.Looper
import com.pelvitia.garmin.podcasts.ui.main.HomeActivity
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import podcastserver.PodcastServer

/** What the job tests share: the server stand-in, the app's start and waiting for its work. */
object JobTestSupport {
    const val LOGIN = "demo"
    const val PASSWORD = "secret"

    val context: Context get() = RuntimeEnvironment.getApplication()

    fun startServer(): PodcastServer =
        PodcastServer.start(0, LOGIN, PASSWORD, Paths.get("stubs/server/catalogue"))

    fun feedUrl(server: PodcastServer, file: String) = server.baseUrl() + "feeds/" + file

    /**
     * The host's part in binding AudioService: Android hands HomeActivity's MediaBrowserCompat the
     * binder that the running service returns from onBind; Robolectric needs to be told it.
     */
    fun hostAudioService(): AudioService {
        val service = Robolectric.buildService(AudioService::class.java).create().get()
        val binder = service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        shadowOf(RuntimeEnvironment.getApplication())
            .setComponentNameAndServiceForBindService(ComponentName(context, AudioService::class.java), binder)
        return service
    }

    val app: GarminPodcastApplication get() = context as GarminPodcastApplication

    /** Logs in through the app's own ConnectRepository, as LoginActivity does. */
    fun login(server: PodcastServer) = runBlocking {
        app.appServices.connect(server.baseUrl(), LOGIN, PASSWORD)
    }

    /** Subscribes to catalogue feeds through the app's repository, which refreshes the local copy. */
    fun subscribe(server: PodcastServer, vararg files: String) = runBlocking {
        for (file in files) check(app.dataSource.addPodcast(feedUrl(server, file)))
    }

    /** Opens HomeActivity (logged in) with its AudioService bound, as after login. */
    fun openHome(): HomeActivity = startHome().get()

    /** As openHome, keeping the controller that moves HomeActivity to the background and back. */
    fun startHome(): ActivityController<HomeActivity> {
        hostAudioService()
        return Robolectric.buildActivity(HomeActivity::class.java).setup()
    }

    /** Starts the app as its launcher icon does: the manifest's launcher activity. */
    fun launch(): ActivityController<Activity> {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** Runs the main looper (and waits for background threads) until the condition holds. */
    fun waitUntil(what: String, timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for: $what")
            Thread.sleep(20)
        }
    }
}
