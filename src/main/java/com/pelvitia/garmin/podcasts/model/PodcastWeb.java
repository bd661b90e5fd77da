/*
 * A Gson-mapped podcast record read from the JSON keys id, title, description, publisher,
 * image_url and episodes. All fields are final and are set only by the constructors. equals and
 * hashCode include the episodes list, so both depend on that list's element-by-element equality.
 */
package com.pelvitia.garmin.podcasts.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Only episodes is passed to Intrinsics.checkNotNullParameter in the main constructor. The string fields accept null as
 * given, and hashCode guards each of them.
 */
public final class PodcastWeb {

    @SerializedName("id")
    private final int id;

    @SerializedName("title")
    private final String title;

    @SerializedName("description")
    private final String description;

    @SerializedName("publisher")
    private final String publisher;

    /**
     * The JSON key image_url differs from the field name, so this annotation alone connects them.
     */
    @SerializedName("image_url")
    private final String imageUrl;

    @SerializedName("episodes")
    private final List<EpisodeWeb> episodes;

    public PodcastWeb() {
        // 63 is 2^6 - 1 and sets all six bits. The no-arg form therefore yields id 0, empty
        // strings, and episodes from CollectionsKt.emptyList().
        this(0, (String) null, (String) null, (String) null, (String) null, (List) null, 63, (DefaultConstructorMarker) null);
    }

    /**
     * Stores the episodes reference exactly as passed. Later changes to that list therefore show
     * through getEpisodes, equals and hashCode.
     */
    public PodcastWeb(int id,
                      String title,
                      String description,
                      String publisher,
                      String imageUrl,
                      List<EpisodeWeb> episodes) {
        Intrinsics.checkNotNullParameter(episodes, "episodes");
        this.id = id;
        this.title = title;
        this.description = description;
        this.publisher = publisher;
        this.imageUrl = imageUrl;
        this.episodes = episodes;
    }

    public final int getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getPublisher() {
        return this.publisher;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final List<EpisodeWeb> getEpisodes() {
        return this.episodes;
    }

    /**
     * Equal only if every field matches, including episodes, which List.equals compares element by
     * element in order.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PodcastWeb)) {
            return false;
        }
        PodcastWeb podcastWeb = (PodcastWeb) obj;
        if (this.id != podcastWeb.id || !Intrinsics.areEqual(this.title, podcastWeb.title) || !Intrinsics.areEqual(this.description, podcastWeb.description) || !Intrinsics.areEqual(this.publisher, podcastWeb.publisher) || !Intrinsics.areEqual(this.imageUrl, podcastWeb.imageUrl) || !Intrinsics.areEqual(this.episodes, podcastWeb.episodes)) {
            return false;
        }
        return true;
    }

    /**
     * Combines fields in the order equals checks them. The episodes part calls List.hashCode,
     * which walks every element.
     */
    public int hashCode() {
        int result = this.id * 31;
        result = (result + (this.title != null ? this.title.hashCode() : 0)) * 31;
        result = (result + (this.description != null ? this.description.hashCode() : 0)) * 31;
        result = (result + (this.publisher != null ? this.publisher.hashCode() : 0)) * 31;
        result = (result + (this.imageUrl != null ? this.imageUrl.hashCode() : 0)) * 31;
        return result + (this.episodes != null ? this.episodes.hashCode() : 0);
    }

    public String toString() {
        return "PodcastWeb(id=" + this.id + ", title=" + this.title + ", description=" + this.description + ", publisher=" + this.publisher + ", imageUrl=" + this.imageUrl + ", episodes=" + this.episodes + ")";
    }

    // Each set bit of mask replaces the matching argument with its default value
    public PodcastWeb(int id, String title, String description, String publisher, String imageUrl, List episodes, int mask, DefaultConstructorMarker marker) {
        // Bit 32 swaps the episodes argument for CollectionsKt.emptyList(), which keeps a null
        // list from reaching the main constructor's check. For example, mask 33 yields id 0 and an
        // empty list while keeping the given strings.
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? "" : description, (mask & 8) != 0 ? "" : publisher, (mask & 16) != 0 ? "" : imageUrl, (mask & 32) != 0 ? CollectionsKt.emptyList() : episodes);
    }
}
