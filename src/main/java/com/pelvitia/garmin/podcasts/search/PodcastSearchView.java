package com.pelvitia.garmin.podcasts.search;

import com.pelvitia.garmin.podcasts.model.PodcastSearch;
import com.pelvitia.garmin.podcasts.ui.main.BaseListener;

import java.util.List;

/**
 * A MVP View for [PodcastSearch] results.
 */
public interface PodcastSearchView extends BaseListener {

    /**
     * Populate the Activity with search results.
     */
    void showSearchResults(List<PodcastSearch> postItems);

    /**
     * Show the error of a search whose API key the server refused.
     */
    void showApiKeyError();

    /**
     * Show the spinner of a running search.
     */
    void showSearchLoading();

    /**
     * Hide the spinner once the search ends.
     */
    void hideSearchLoading();
}
