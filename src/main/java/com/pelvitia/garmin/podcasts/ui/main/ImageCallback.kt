package com.pelvitia.garmin.podcasts.ui.main

import android.graphics.Bitmap
import com.squareup.picasso.Transformation

/**
 * Picasso transformation that hands back the bitmap it is given unchanged.
 */
class ImageCallback : Transformation {

    override fun transform(source: Bitmap): Bitmap = source

    override fun key(): String = "ImageCallback"
}
