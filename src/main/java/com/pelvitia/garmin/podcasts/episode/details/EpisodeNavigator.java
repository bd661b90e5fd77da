/*
 * Navigation callback that extends BaseListener with one refresh request.
 */
package com.pelvitia.garmin.podcasts.episode.details;

import com.pelvitia.garmin.podcasts.ui.main.BaseListener;

public interface EpisodeNavigator extends BaseListener {

    void refresh();

}
