/*
 * A plain search-result record that Gson fills from the JSON keys id, image, title, description,
 * author and url. The class declares no constructor, so a key missing from the JSON leaves its
 * field null. equals and hashCode cover all six fields and accept nulls.
 */
package com.pelvitia.garmin.podcasts.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class PodcastSearch {

    /**
     * The JSON key comes from the annotation value, so renaming a Java field here does not change
     * the mapping.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("image")
    private String image;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("author")
    private String author;

    @SerializedName("url")
    private String url;


    public final String getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PodcastSearch)) {
            return false;
        }
        PodcastSearch podcastSearch = (PodcastSearch) obj;
        if (Intrinsics.areEqual(this.id, podcastSearch.id) && Intrinsics.areEqual(this.image, podcastSearch.image) && Intrinsics.areEqual(this.title, podcastSearch.title) && Intrinsics.areEqual(this.description, podcastSearch.description) && Intrinsics.areEqual(this.author, podcastSearch.author) && Intrinsics.areEqual(this.url, podcastSearch.url)) {
            return true;
        }
        return false;
    }

    /**
     * Null-safe, because a null field contributes 0. An instance whose fields are all null hashes
     * to 0.
     */
    public int hashCode() {
        int result = (this.id != null ? this.id.hashCode() : 0) * 31;
        result = (result + (this.image != null ? this.image.hashCode() : 0)) * 31;
        result = (result + (this.title != null ? this.title.hashCode() : 0)) * 31;
        result = (result + (this.description != null ? this.description.hashCode() : 0)) * 31;
        result = (result + (this.author != null ? this.author.hashCode() : 0)) * 31;
        return result + (this.url != null ? this.url.hashCode() : 0);
    }

    /**
     * The author field is printed under the label publisher.
     */
    public String toString() {
        return "PodcastSearch(id=" + this.id + ", image=" + this.image + ", title=" + this.title + ", description=" + this.description + ", publisher=" + this.author + ", url=" + this.url + ")";
    }
}
