/*
 * Shows an untitled, non-cancelable loader dialog with a transparent window as a child of a given
 * fragment under the tag LOADER_FRAG. The companion show does nothing while that tag is present,
 * and dismiss removes it. The optional description picks the layout: the plain loader when it is
 * null or empty, otherwise the text layout that onViewCreated fills.
 */
package com.pelvitia.garmin.podcasts.ui.main

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.pelvitia.garmin.podcasts.binding.LoaderBinding
import com.pelvitia.garmin.podcasts.binding.LoaderWithTextBinding

class LoaderDialogFragment : AppCompatDialogFragment() {

    /**
     * Read lazily from the arguments bundle set by show; null when show got no description.
     */
    private val description: String? by lazy { requireArguments().getString("KEY_STRING_DESC") }
    private var binding: ViewBinding? = null

    companion object {
        fun show(frag: Fragment, desc: String? = null) {
            if (frag.childFragmentManager.findFragmentByTag("LOADER_FRAG") != null) return
            LoaderDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("KEY_STRING_DESC", desc)
                }
            }.also {
                // showNow commits synchronously, so a second show call made straight after finds
                // the tag and returns.
                it.showNow(frag.childFragmentManager, "LOADER_FRAG")
            }
        }

        fun dismiss(frag: Fragment) {
            if (frag.childFragmentManager.findFragmentByTag("LOADER_FRAG") == null) return
            // commitAllowingStateLoss lets the removal go through even after the host's state was
            // saved.
            frag.childFragmentManager
                .beginTransaction()
                .remove(frag.childFragmentManager.findFragmentByTag("LOADER_FRAG")!!)
                .commitAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = if (TextUtils.isEmpty(description)) {
            LoaderBinding.inflate(inflater, container, false)
        } else {
            LoaderWithTextBinding.inflate(inflater, container, false)
        }
        val rootView = binding!!.root

        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and outside touches do not close it, so it must be removed through dismiss
        // or by tearing down its host.
        setCancelable(false)

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast holds because onCreateView used the same emptiness test to choose
        // LoaderWithTextBinding.
        if (!TextUtils.isEmpty(description)) {
            (binding!! as LoaderWithTextBinding).textDialog.text = description
        }
    }
}
