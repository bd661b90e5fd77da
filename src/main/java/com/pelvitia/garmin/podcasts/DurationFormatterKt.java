/*
 * Turns a millisecond count into a clock-style string: hh:mm:ss from one hour up, mm:ss below
 * that, with an optional leading minus sign.
 */
package com.pelvitia.garmin.podcasts;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class DurationFormatterKt {

    /**
     * Whole hours, leftover minutes and leftover seconds come from truncating conversions. For
     * example, 3,725,000 ms gives 1 h, then 62 − 60 = 2 min, then 3725 − 3720 = 5 s, which prints
     * "01:02:05". %02d only pads, so 100 hours prints as "100:00:00".
     */
    public static final String formatDuration(int milliseconds) {
        long duration = milliseconds;
        long hours = TimeUnit.MILLISECONDS.toHours(duration);
        if (hours > 0) {
            String format = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)), TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
            return format;
        }
        // Below one hour the minutes stay at or under 59, so only mm:ss is printed: 125,000 ms
        // gives "02:05".
        String format2 = String.format(Locale.getDefault(), "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration), TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
        Intrinsics.checkNotNullExpressionValue(format2, "java.lang.String.format(locale, format, *args)");
        return format2;
    }

    /**
     * The sign comes only from reverse, never from the value itself: formatSignedDuration(125000,
     * true) returns "-02:05".
     */
    public static final String formatSignedDuration(int milliseconds, boolean reverse) {
        String format = String.format(Locale.getDefault(), "%s%s", reverse ? "-" : "", formatDuration(milliseconds));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
        return format;
    }
}
