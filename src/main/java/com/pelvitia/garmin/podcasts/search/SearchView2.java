package com.pelvitia.garmin.podcasts.search;

import com.pelvitia.garmin.podcasts.model.PodcastSearch;
import com.pelvitia.garmin.podcasts.ui.main.BaseListener;

import java.util.List;

/**
 * A MVP View for [PodcastSearch] results.
 */
public interface SearchView2 extends BaseListener {

    /**
     * Populate the Activity with search results.
     */
    void showSearchResults(List<PodcastSearch> postItems);

    /**
     * Clear all items from search results list.
     */
    void clearResults();

    /**
     * Show the spinner of a running search.
     */
    void showSearchLoading();

    /**
     * Hide the spinner once the search ends.
     */
    void hideSearchLoading();

    /**
     * Show a message about the search.
     */
    void onQuerySubmitted(String message);
}
