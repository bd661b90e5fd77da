/*
 * Empty Animation subclass that BaseEpisodeFragment sets to zero length as a no-op transition.
 */
package com.pelvitia.garmin.podcasts.view;

import android.view.animation.Animation;

public final class ZeroDurationAnimation extends Animation {
    ZeroDurationAnimation() {
    }
}
