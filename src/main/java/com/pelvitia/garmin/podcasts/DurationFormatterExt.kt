package com.pelvitia.garmin.podcasts

/**
 * Kotlin entry points to DurationFormatterKt, in the forms HomeActivity and EpisodeFragment call.
 */
fun formatDuration(duration: Int): String = DurationFormatterKt.formatDuration(duration)

fun Int.formatSignedDuration(reverse: Boolean): String = DurationFormatterKt.formatSignedDuration(this, reverse)
