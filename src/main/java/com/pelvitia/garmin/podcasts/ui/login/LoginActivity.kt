/*
 * Shows the login screen, or sends the user straight to HomeActivity when a token is already
 * stored. A click on the connect button hides the keyboard and validates the three fields. If they
 * pass, it hands them to ConnectPresenter, which answers through the LoginView callbacks below.
 * Those callbacks drive the button's animation: resetButton starts loading, onLoginSuccess
 * completes it and opens HomeActivity, and the error callbacks revert it with a message and an
 * error background.
 */
package com.pelvitia.garmin.podcasts.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.pelvitia.garmin.podcasts.GarminPodcastApplication
import com.pelvitia.garmin.podcasts.R
import com.pelvitia.garmin.podcasts.SettingsStore
import com.pelvitia.garmin.podcasts.binding.LoginBinding
import com.pelvitia.garmin.podcasts.connect.ConnectCheck
import com.pelvitia.garmin.podcasts.ui.main.HomeActivity

class LoginActivity : AppCompatActivity(), LoginView {
    /**
     * The presenter is built on first use, so application and its appServices are read only after
     * the activity is attached.
     */
    private val presenterLazy: ConnectPresenter by lazy({
        ConnectPresenter(
            this,
            ConnectCheck(
                (application as GarminPodcastApplication).appServices
            )
        )
    })
    private lateinit var binding: LoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A non-empty stored token sends the user on to HomeActivity and closes this screen.
        if (!TextUtils.isEmpty(SettingsStore.getToken(this))) {
            startActivity(Intent(this, HomeActivity::class.java))
            finish()
        }
        binding = LoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.serverEditText.setText(SettingsStore.getUrl(this))

        binding.buttonConnect.setOnClickListener {
            hideKeyboard()
            // The presenter runs only when all three fields pass validation.
            if (validateInput())
                this.presenterLazy.initialize(
                    binding.serverEditText.text.toString(),
                    binding.loginEditText.text.toString(),
                    binding.passwordEditText.text.toString()
                )
        }
    }


    /**
     * Checks every field instead of stopping at the first failure, so each invalid field shows its
     * own error at once, and a field that passes has its old error cleared. It also resets the
     * button background after an earlier error.
     */
    private fun validateInput(): Boolean {
        var isInputValid = true
        binding.buttonConnect.setBackgroundResource(R.drawable.btn_colored_accent)
        if (TextUtils.isEmpty(binding.serverEditText.text.toString())) {
            binding.serverLayout.error = getString(R.string.value_empty)
            isInputValid = false
        } else if (!Patterns.WEB_URL.matcher(binding.serverEditText.text.toString()).find()) {
            binding.serverLayout.error = getString(R.string.url_formatted)
            isInputValid = false
        } else {
            binding.serverLayout.error = null
        }

        if (TextUtils.isEmpty(binding.loginEditText.text.toString())) {
            binding.loginLayout.error = getString(R.string.value_empty)
            isInputValid = false
        } else {
            binding.loginLayout.error = null
        }

        if (TextUtils.isEmpty(binding.passwordEditText.text.toString())) {
            binding.passwordLayout.error = getString(R.string.value_empty)
            isInputValid = false
        } else {
            binding.passwordLayout.error = null
        }
        // Takes focus off all fields so none keeps the cursor after the click.
        binding.serverEditText.clearFocus()
        binding.loginEditText.clearFocus()
        binding.passwordEditText.clearFocus()
        return isInputValid
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    override fun onIdle() {

    }

    /**
     * Completes the loading animation with the accent colour and a check-mark bitmap before
     * opening HomeActivity.
     */
    override fun onLoginSuccess() {
        binding.buttonConnect.doneLoadingAnimation(
            ContextCompat.getColor(this, R.color.colorAccent),
            AppCompatResources.getDrawable(this, R.drawable.ic_check_connect)!!.toBitmap()
        )
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    override fun showError(message: String) {
        // The button text is changed inside the callback given to revertAnimation.
        binding.buttonConnect.revertAnimation {
            binding.buttonConnect.setText(getString(R.string.connect_error))
        }
        binding.buttonConnect.setBackgroundResource(R.drawable.btn_colored_error)
    }

    /**
     * Same as showError, but with the no-network text.
     */
    override fun showNoNetwork() {
        binding.buttonConnect.revertAnimation {
            binding.buttonConnect.setText(getString(R.string.no_network_connection))
        }
        binding.buttonConnect.setBackgroundResource(R.drawable.btn_colored_error)
    }

    /**
     * Called by the presenter before the check starts, so the button shows its loading state
     * during the request.
     */
    override fun resetButton() {
        binding.buttonConnect.startAnimation()
    }
}
