/*
 * Logs in to a podcast server on the IO dispatcher: it saves the server URL, passes the
 * credentials to the service, then saves the returned token.
 */
package com.pelvitia.garmin.podcasts.connect

import android.content.Context
import com.pelvitia.garmin.podcasts.SettingsStore
import com.pelvitia.garmin.podcasts.data.service.PodcastService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConnectRepository(private val context: Context) {

    private val service = PodcastService(context)

    suspend fun connect(url:String,user: String, password: String): Boolean = withContext(Dispatchers.IO) {
        SettingsStore.setUrl(context, url)
        val result = service.connect(user, password)
        SettingsStore.setToken(context, result.token)
        // True is the only return value; any exception from connect or the settings calls reaches
        // the caller instead.
        true
    }
}
