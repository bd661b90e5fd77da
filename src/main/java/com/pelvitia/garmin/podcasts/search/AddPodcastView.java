package com.pelvitia.garmin.podcasts.search;

/**
 * The screen that adds a podcast shows its loader, then a message, the "no network" notice or the
 * add error, and hides the loader.
 */
public interface AddPodcastView {
    /**
     * Shows a message about the add.
     *
     * @param message The message.
     */
    void showMessage(String message);

    void showNetworkError();

    void showLoading();

    void showAddPodcastError();

    void hideLoading();
}
