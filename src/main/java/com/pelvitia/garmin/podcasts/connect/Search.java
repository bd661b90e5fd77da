/*
 * Wraps the reply of the podcast search call: Gson fills the feeds list from JSON, and equality
 * and hashing follow that list. PodcastService.searchPodcast hands this object back to its caller.
 */
package com.pelvitia.garmin.podcasts.connect;

import com.google.gson.annotations.SerializedName;
import com.pelvitia.garmin.podcasts.model.PodcastSearch;

import java.util.List;
import java.util.Objects;

public final class Search {
    /**
     * Filled from the JSON key "feeds". It stays null, not empty, when the key is missing, so
     * callers of getFeeds must check for null.
     */
    @SerializedName("feeds")
    private List<PodcastSearch> feeds;

    public final List<PodcastSearch> getFeeds() {
        return feeds;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Search) {
                Search other = (Search) o;
                if (Objects.equals(feeds, other.feeds)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<PodcastSearch> feeds = this.feeds;
        // Matches equals: null feeds hash to 0, otherwise the list's own element-based hash.
        return feeds != null ? feeds.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Search(result=" + feeds + ")";
    }
}
