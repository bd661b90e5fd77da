/*
 * Listener contract that adds a refresh request to BaseListener.
 */
package com.pelvitia.garmin.podcasts.ui.details.podcast;

import com.pelvitia.garmin.podcasts.ui.main.BaseListener;

public interface PodcastCallbacks extends BaseListener {

    void refresh();
}
