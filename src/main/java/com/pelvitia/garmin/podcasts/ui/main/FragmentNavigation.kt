package com.pelvitia.garmin.podcasts.ui.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.pelvitia.garmin.podcasts.R

/**
 * Replaces the fragment in the container under the tag and adds it to the back stack under the
 * same tag, so Back returns to the screen before it.
 */
fun navigateTo(activity: FragmentActivity, tag: String, fragment: Fragment, containerId: Int = R.id.container) {
    activity.supportFragmentManager.beginTransaction()
        .replace(containerId, fragment, tag)
        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        .addToBackStack(tag)
        .commit()
}
