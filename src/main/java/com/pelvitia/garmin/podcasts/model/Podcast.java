/*
 * Holds a podcast's id, four text fields and two flags as a mutable Android Parcelable. The text
 * fields stay non-null because the main constructor, each setter and the Parcel constructor all
 * check them through Intrinsics. writeToParcel and the Parcel constructor must keep the same field
 * order. Unlike EpisodeWithPodcast, booleans travel as whole ints, and only the value 1 reads back
 * as true.
 */
package com.pelvitia.garmin.podcasts.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Podcast implements Parcelable {

    private int id;
    private String title;
    private String description;
    private String publisher;
    private String imageUrl;
    private boolean newEpisode;
    private boolean isCompleted;


    /**
     * Throws on a null title, description, publisher or imageUrl before assigning anything. The id
     * and both flags are taken as given.
     */
    public Podcast(int id,
            String title,
            String description,
            String publisher,
            String imageUrl,
            boolean newEpisode,
            boolean isCompleted) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(publisher, "publisher");
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        this.id = id;
        this.title = title;
        this.description = description;
        this.publisher = publisher;
        this.imageUrl = imageUrl;
        this.newEpisode = newEpisode;
        this.isCompleted = isCompleted;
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

    public final boolean isNewEpisode() {
        return this.newEpisode;
    }

    public final boolean isCompleted() {
        return this.isCompleted;
    }

    /**
     * This setter and the three that follow keep the non-null rule. Since these fields feed equals
     * and hashCode, changing them on an object held in a hash-based collection misplaces it there.
     */
    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setDescription(String description) {
        Intrinsics.checkNotNullParameter(description, "<set-?>");
        this.description = description;
    }

    public final void setPublisher(String publisher) {
        Intrinsics.checkNotNullParameter(publisher, "<set-?>");
        this.publisher = publisher;
    }

    public final void setImageUrl(String imageUrl) {
        Intrinsics.checkNotNullParameter(imageUrl, "<set-?>");
        this.imageUrl = imageUrl;
    }

    public final void setNewEpisode(boolean newEpisode) {
        this.newEpisode = newEpisode;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Compares all seven fields, so two Podcasts with the same id but a different newEpisode flag
     * are unequal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Podcast) {
            Podcast podcast = (Podcast) obj;
            if (this.id == podcast.id && Intrinsics.areEqual(this.title, podcast.title) && Intrinsics.areEqual(this.description, podcast.description) && Intrinsics.areEqual(this.publisher, podcast.publisher) && Intrinsics.areEqual(this.imageUrl, podcast.imageUrl) && this.newEpisode == podcast.newEpisode && this.isCompleted == podcast.isCompleted) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Folds the fields with multiplier 31 in the same order equals checks them, so equal objects
     * share a hash. Each boolean adds 1 or 0.
     */
    public int hashCode() {
        int result = this.id * 31;
        result = (result + (this.title != null ? this.title.hashCode() : 0)) * 31;
        result = (result + (this.description != null ? this.description.hashCode() : 0)) * 31;
        result = (result + (this.publisher != null ? this.publisher.hashCode() : 0)) * 31;
        result = (result + (this.imageUrl != null ? this.imageUrl.hashCode() : 0)) * 31;
        result = (result + (this.newEpisode ? 1 : 0)) * 31;
        return result + (this.isCompleted ? 1 : 0);
    }

    public String toString() {
        return "Podcast(id=" + this.id + ", title=" + this.title + ", description=" + this.description + ", publisher=" + this.publisher + ", imageUrl=" + this.imageUrl + ", newEpisode=" + this.newEpisode + ", isCompleted=" + this.isCompleted + ")";
    }

    /**
     * Each boolean is written as an int, 1 or 0, in the slot order the Parcel constructor reads.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.description);
        parcel.writeString(this.publisher);
        parcel.writeString(this.imageUrl);
        parcel.writeInt(this.newEpisode ? 1 : 0);
        parcel.writeInt(this.isCompleted ? 1 : 0);
    }

    /**
     * Reads in writeToParcel's order, and a null string read throws. In a flag slot, an int of 2
     * would read as false, because only == 1 counts as true.
     */
    public Podcast(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        this.id = parcel.readInt();
        String title = parcel.readString();
        Intrinsics.checkNotNull(title);
        Intrinsics.checkNotNullExpressionValue(title, "parcel.readString()!!");
        this.title = title;
        String description = parcel.readString();
        Intrinsics.checkNotNull(description);
        Intrinsics.checkNotNullExpressionValue(description, "parcel.readString()!!");
        this.description = description;
        String publisher = parcel.readString();
        Intrinsics.checkNotNull(publisher);
        Intrinsics.checkNotNullExpressionValue(publisher, "parcel.readString()!!");
        this.publisher = publisher;
        String imageUrl = parcel.readString();
        Intrinsics.checkNotNull(imageUrl);
        Intrinsics.checkNotNullExpressionValue(imageUrl, "parcel.readString()!!");
        this.imageUrl = imageUrl;
        this.newEpisode = parcel.readInt() == 1;
        this.isCompleted = parcel.readInt() == 1;
    }

    public Podcast() {
        // 127 is 2^7 - 1, one bit per parameter, so all seven fields take their defaults: id 0,
        // empty strings and both flags false.
        this(0, (String) null, (String) null, (String) null, (String) null, false, false, 127, (DefaultConstructorMarker) null);
    }

    // Each set bit of mask replaces the matching argument with its default value
    public Podcast(int id, String title, String description, String publisher, String imageUrl, boolean newEpisode, boolean isCompleted, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2, 4, 8, 16, 32 and 64 map in order to id, title, description, publisher,
        // imageUrl, newEpisode and isCompleted. For example, mask 32 forces newEpisode to false
        // and passes the rest to the null-checking constructor.
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? "" : description, (mask & 8) != 0 ? "" : publisher, (mask & 16) != 0 ? "" : imageUrl, (mask & 32) != 0 ? false : newEpisode, (mask & 64) != 0 ? false : isCompleted);
    }

    /**
     * Android uses this factory through CREATOR to turn a Parcel back into a Podcast via the
     * Parcel constructor.
     */
    public static final class PodcastCreator implements Parcelable.Creator<Podcast> {
        private PodcastCreator() {
        }

        public PodcastCreator(DefaultConstructorMarker marker) {
            this();
        }

        public Podcast createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new Podcast(parcel);
        }

        public Podcast[] newArray(int size) {
            return new Podcast[size];
        }
    }

    /**
     * Must remain public, static and named CREATOR for Android to find it.
     */
    public static final PodcastCreator CREATOR = new PodcastCreator(null);
}
