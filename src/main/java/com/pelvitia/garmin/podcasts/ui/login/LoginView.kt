package com.pelvitia.garmin.podcasts.ui.login

/**
 * The login screen: the connect button's states and the outcome of a connection check.
 */
interface LoginView {

    fun onIdle()

    fun resetButton()

    fun onLoginSuccess()

    fun showNoNetwork()

    fun showError(message: String)
}
