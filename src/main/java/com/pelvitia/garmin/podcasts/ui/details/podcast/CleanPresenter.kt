/*
 * Runs the file clean-up use case, keeping a loading indicator up from the call until it finishes
 * and sending any failure to the view.
 */
package com.pelvitia.garmin.podcasts.ui.details.podcast

import com.pelvitia.garmin.podcasts.model.usecase.podcast.CleanFilesUseCase
import com.pelvitia.garmin.podcasts.ui.main.BaseListener
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CleanPresenter(private val view: BaseListener, private val clean: CleanFilesUseCase) {

    fun clean() {
        view.showLoading()

        GlobalScope.launch(Dispatchers.Main) {
            try {
               clean.cleanFiles()
                view.hideLoading()
            } catch (e: Exception) {
                view.hideLoading()
                // An unresolvable host gets the network error; any other exception shows its text,
                // as "onError : null" when the message is null.
                if (e is UnknownHostException) {
                    view.showNetworkError()
                } else {
                    view.showMessage("onError : ${e.message}")
                }
            }
        }
    }
}
