/*
 * Collects a podcast feed URL in a dialog sized to the screen, checks it when the add button is
 * pressed and passes it to a lazily built presenter backed by the application's data source. The
 * presenter answers through the view callbacks. Progress shows a loader as a child fragment of
 * this dialog. Errors and messages appear as snackbars on the activity's content view rather than
 * inside the dialog. The binding is only valid between onCreateView and onDestroyView, and the
 * click handler depends on that.
 */
package com.pelvitia.garmin.podcasts.ui.main

import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar
import com.pelvitia.garmin.podcasts.GarminPodcastApplication
import com.pelvitia.garmin.podcasts.R
import com.pelvitia.garmin.podcasts.binding.AddPodcastBinding
import com.pelvitia.garmin.podcasts.model.usecase.podcast.AddPodcastUseCase
import com.pelvitia.garmin.podcasts.search.AddPodcastPresenter
import com.pelvitia.garmin.podcasts.search.AddPodcastView

/**
 * Dialog that takes a feed URL, checks it and hands it to the presenter. The presenter reports
 * back through the AddPodcastView overrides below.
 */
class AddPodcastDialog : AppCompatDialogFragment(), AddPodcastView {

    /**
     * Built on first use, which happens inside the click handler, so requireActivity() is reached
     * only while the fragment is attached.
     */
    private val presenter: AddPodcastPresenter by lazy { AddPodcastPresenter(this, AddPodcastUseCase((requireActivity().application as GarminPodcastApplication).dataSource)) }
    /**
     * Set in onCreateView and cleared to null in onDestroyView, so it is only usable while the view
     * exists.
     */
    private var binding: AddPodcastBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AddPodcastBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * Each call creates a new instance and adds it under the same tag.
         */
        fun show(fragmentManager: FragmentManager) {
            AddPodcastDialog().also {
                it.show(fragmentManager, "UrlServerDialog")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Sizing happens here because by onStart the dialog and its window exist, and it is
        // applied again each time the fragment starts.
        if (dialog!!.window != null) {
            val display = requireActivity().windowManager.defaultDisplay
            val point = Point()
            display.getSize(point)
            val window = dialog!!.window
            val layoutParams = window!!.attributes
            // 90% of the screen width, capped at max_width
            val maxWidth = resources.getDimensionPixelSize(R.dimen.max_width)
            val newWidth = (point.x * 0.9).toInt()
            // For a 1080 px wide display newWidth is 972; if max_width were 800 px the dialog
            // would be 800 px wide, otherwise 972.
            layoutParams.width = if (newWidth < maxWidth) newWidth else maxWidth
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialog!!.window!!.attributes = layoutParams as WindowManager.LayoutParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.addButton.setOnClickListener {
            val url = binding!!.urlLayout.editText!!.text.toString()
            // Empty text sets an inline error on the field and sends nothing; find() accepts the
            // text if any part of it matches the web URL pattern.
            if (TextUtils.isEmpty(url)) {
                binding!!.urlLayout.error = getString(R.string.add_podcast_url_empty)
            } else if (Patterns.WEB_URL.matcher(url).find()) {
                // Drop the "feed:" scheme prefix some links carry
                val urlToAdd = if (url.startsWith("feed:")) {
                    // replace removes every "feed:" occurrence, so "feed:" followed by an http
                    // address becomes just that address.
                    url.replace("feed:", "")
                } else {
                    url
                }
                presenter.addPodcast(urlToAdd)
            } else {
                binding!!.urlLayout.error = getString(R.string.url_formatted)
            }
        }
    }

    override fun showMessage(message: String) {
        Snackbar.make(requireActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
    }

    override fun showNetworkError() {
        Snackbar.make(requireActivity().findViewById(android.R.id.content), getString(R.string.no_network_connection), Snackbar.LENGTH_LONG).show()
    }

    override fun showLoading() {
        // The loader goes into this dialog's child fragment manager, so it is torn down together
        // with this dialog when hideLoading dismisses it.
        LoaderDialogFragment.show(this, getString(R.string.add_podcast_loader))
    }

    override fun showAddPodcastError() {
        Snackbar.make(requireActivity().findViewById(android.R.id.content), getString(R.string.add_podcast_error), Snackbar.LENGTH_LONG).show()
    }

    override fun hideLoading() {
        // Dismisses the whole dialog, not just the loader; allowing state loss means the call is
        // tolerated even after the activity has saved its state.
        dismissAllowingStateLoss()
    }

}
