/*
 * Immutable pairing of one podcast's id and text fields with its list of Episode objects, held in
 * the field playlists. The constructor checks every reference argument through Intrinsics, so no
 * field is null afterwards. equals and hashCode cover all six fields, with the list compared
 * through its own equality. The class has no Parcel or JSON mapping.
 */
package com.pelvitia.garmin.podcasts.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PodcastWithEpisodes {

    private final int id;
    private final String title;
    private final String description;
    private final String publisher;
    private final String imageUrl;

    /**
     * The list reference is stored as passed. A caller still holding that list can change what
     * getPlaylists returns and what equals and hashCode see.
     */
    private final List<Episode> playlists;

    /**
     * Throws, naming the first null among title, description, publisher, imageUrl and playlists,
     * checked in that order, before any field is assigned. The id is stored unchecked.
     */
    public PodcastWithEpisodes(int id,
                               String title,
                               String description,
                               String publisher,
                               String imageUrl,
                               List<Episode> playlists) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(publisher, "publisher");
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        Intrinsics.checkNotNullParameter(playlists, "playlists");
        this.id = id;
        this.title = title;
        this.description = description;
        this.publisher = publisher;
        this.imageUrl = imageUrl;
        this.playlists = playlists;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final List<Episode> getPlaylists() {
        return this.playlists;
    }

    public final String getPublisher() {
        return this.publisher;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Two instances are equal only when their ids, all four strings and both playlists lists
     * match. The lists are compared by their own equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PodcastWithEpisodes)) {
            return false;
        }
        PodcastWithEpisodes podcastWithEpisodes = (PodcastWithEpisodes) obj;
        if (this.id != podcastWithEpisodes.id || !Intrinsics.areEqual(this.title, podcastWithEpisodes.title) || !Intrinsics.areEqual(this.description, podcastWithEpisodes.description) || !Intrinsics.areEqual(this.publisher, podcastWithEpisodes.publisher) || !Intrinsics.areEqual(this.imageUrl, podcastWithEpisodes.imageUrl) || !Intrinsics.areEqual(this.playlists, podcastWithEpisodes.playlists)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields with multiplier 31 in equals' order. Since the constructor forbids nulls,
     * the null guards always take the field's own hash.
     */
    public int hashCode() {
        int result = this.id * 31;
        result = (result + (this.title != null ? this.title.hashCode() : 0)) * 31;
        result = (result + (this.description != null ? this.description.hashCode() : 0)) * 31;
        result = (result + (this.publisher != null ? this.publisher.hashCode() : 0)) * 31;
        result = (result + (this.imageUrl != null ? this.imageUrl.hashCode() : 0)) * 31;
        return result + (this.playlists != null ? this.playlists.hashCode() : 0);
    }

    public String toString() {
        return "PodcastWithEpisodes(id=" + this.id + ", title=" + this.title + ", description=" + this.description + ", publisher=" + this.publisher + ", imageUrl=" + this.imageUrl + ", playlists=" + this.playlists + ")";
    }
}
