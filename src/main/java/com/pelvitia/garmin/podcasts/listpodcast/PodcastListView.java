package com.pelvitia.garmin.podcasts.listpodcast;

import com.pelvitia.garmin.podcasts.model.Podcast;

import java.util.List;

/**
 * The presenter pushes each new podcast list to this screen.
 */
public interface PodcastListView {

	/**
	 * Populate the Activity with a list of Podcast items.
	 */
	void showPodcasts(List<Podcast> postItems);
}
