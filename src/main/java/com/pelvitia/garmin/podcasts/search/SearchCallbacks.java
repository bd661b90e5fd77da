package com.pelvitia.garmin.podcasts.search;

/**
 * The search screen reports submitted queries and switches between loading, empty and result
 * states.
 */
public interface SearchCallbacks {
    /**
     * Called when search query is submitted by user.
     *
     * @param query User query.
     */
    void onQuerySubmitted(String query);

    void showLoading();

    void hideLoading();

    void showEmptyState();

    void showResults();
}
