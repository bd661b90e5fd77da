package com.pelvitia.garmin.podcasts.ui.details.podcast;

import com.pelvitia.garmin.podcasts.ui.main.BaseListener;

/**
 * Listener that receives the new expanded state of the description.
 */
public interface PodcastDescriptionListener extends BaseListener {

    void onExpandedChanged(boolean expanded);

}
