package com.pelvitia.garmin.podcasts

import android.os.Bundle
import android.view.View
import android.view.ViewAnimationUtils
import androidx.fragment.app.Fragment
import kotlin.math.hypot
import kotlin.math.max

object ScreenTransition {

    /**
     * Plays a tab's enter animation as a circular reveal that grows from the bottom navigation
     * item that opened it. A View cannot go into a Bundle, so only its centre on screen is stored.
     */
    class SharedElementTransitions private constructor(private val arguments: Bundle?) {

        /**
         * Starts the reveal once the root view is laid out. Does nothing when the arguments hold
         * no source. The source is removed once read, so a view recreated later (Back from
         * another screen) appears without the reveal.
         */
        fun setup(rootView: View) {
            val args = arguments ?: return
            if (!args.containsKey(KEY_SOURCE_X) || !args.containsKey(KEY_SOURCE_Y)) return
            val sourceX = args.getInt(KEY_SOURCE_X)
            val sourceY = args.getInt(KEY_SOURCE_Y)
            args.remove(KEY_SOURCE_X)
            args.remove(KEY_SOURCE_Y)

            rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    val location = IntArray(2)
                    view.getLocationOnScreen(location)
                    // The source centre in the root view's own coordinates
                    val centerX = sourceX - location[0]
                    val centerY = sourceY - location[1]
                    // The radius reaches the corner farthest from the centre, so the whole view
                    // is revealed at the end.
                    val radius = hypot(
                        max(centerX, view.width - centerX).toFloat(),
                        max(centerY, view.height - centerY).toFloat()
                    )
                    ViewAnimationUtils.createCircularReveal(view, centerX, centerY, 0f, radius).start()
                }
            })
        }

        companion object {
            private const val KEY_SOURCE_X = "KEY_TRANSITION_SOURCE_X"
            private const val KEY_SOURCE_Y = "KEY_TRANSITION_SOURCE_Y"

            /**
             * Stores the centre of the source view on screen in the arguments. A view not laid out
             * yet (the first tab, shown from the activity's onCreate) has no place on screen, so
             * nothing is stored and the tab appears without the reveal.
             */
            @JvmStatic
            fun putSourceView(arguments: Bundle, sourceView: View) {
                if (!sourceView.isLaidOut) return
                val location = IntArray(2)
                sourceView.getLocationOnScreen(location)
                arguments.putInt(KEY_SOURCE_X, location[0] + sourceView.width / 2)
                arguments.putInt(KEY_SOURCE_Y, location[1] + sourceView.height / 2)
            }

            @JvmStatic
            fun from(fragment: Fragment): SharedElementTransitions =
                SharedElementTransitions(fragment.arguments)
        }
    }
}
