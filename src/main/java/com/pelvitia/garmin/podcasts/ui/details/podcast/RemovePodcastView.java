package com.pelvitia.garmin.podcasts.ui.details.podcast;

import com.pelvitia.garmin.podcasts.ui.main.BaseListener;

/**
 * View told whether the podcast was removed.
 */
public interface RemovePodcastView extends BaseListener {

    void onPodcastRemoved(boolean removed);

}
