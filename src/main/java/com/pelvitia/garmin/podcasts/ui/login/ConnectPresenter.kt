/*
 * Checks a server URL, login and password through ConnectCheck in a coroutine on the main
 * dispatcher and reports the result back to the LoginView.
 */
package com.pelvitia.garmin.podcasts.ui.login

import com.pelvitia.garmin.podcasts.connect.ConnectCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.net.UnknownHostException

class ConnectPresenter(
    private val view: LoginView,
    private val connect: ConnectCheck
) {

    fun initialize(
        serverUrl: String,
        login: String,
        password: String
    ) {
        view.resetButton()
        GlobalScope.launch(Dispatchers.Main) {
            try {
                connect.verifyConnection(serverUrl, login, password)
                view.onLoginSuccess()
            }catch (e: Exception){
                // An unresolvable host is shown as no network, and every other exception becomes
                // an error message.
                when(e){
                    is UnknownHostException -> view.showNoNetwork()
                    else -> view.showError("onError : ${e.message}")
                }

            }
        }
    }
}
