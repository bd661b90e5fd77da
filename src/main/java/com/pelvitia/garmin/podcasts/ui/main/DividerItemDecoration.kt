/*
 * Draws a horizontal divider between RecyclerView rows. getItemOffsets opens a gap as tall as the
 * drawable above every item except adapter position 0. onDraw paints the drawable into the gap
 * below each visible child but the last, spanning the list's width inside its horizontal padding.
 */
package com.pelvitia.garmin.podcasts.ui.main

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(private val drawable: Drawable) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // No space above the first item
        if (parent.getChildAdapterPosition(view) == 0) {
            return
        }

        outRect.top = drawable.intrinsicHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val dividerLeft = parent.paddingLeft
        val dividerRight = parent.width - parent.paddingRight

        val childCount = parent.childCount
        // Stopping one short skips the last visible child; with three children, dividers are drawn
        // below children 0 and 1 only.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams

            val dividerTop = child.bottom + params.bottomMargin
            val dividerBottom = dividerTop + drawable.intrinsicHeight

            drawable.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
            drawable.draw(canvas)
        }
    }
}
