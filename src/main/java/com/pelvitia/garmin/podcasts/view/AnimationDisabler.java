/*
 * Lets a caller switch off a component's transition animations with one call.
 */
package com.pelvitia.garmin.podcasts.view;

public interface AnimationDisabler {

    void disableAnimation();

}
