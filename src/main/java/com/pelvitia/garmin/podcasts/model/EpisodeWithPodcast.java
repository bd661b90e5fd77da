/*
 * Holds one episode together with its parent podcast's title, description, publisher and image URL
 * as a single value that Android can pass in a Parcel. Instances come from the 19-argument
 * constructor, from the masked constructor that fills in defaults, or from a Parcel that
 * writeToParcel produced. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them, so the two must change together. Only status and position are non-final, and only
 * status has a setter. equals and hashCode cover every field, so two instances that differ only in
 * playback status are unequal.
 */
package com.pelvitia.garmin.podcasts.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EpisodeWithPodcast implements Parcelable {

    private final int id;
    private final int podcastId;
    private final String title;
    private final String description;
    private final String audioUrl;
    private int position;
    private final long pubDateMs;
    private final int duration;
    private final boolean readed;
    private final boolean syncWatch;
    private final boolean isSelected;
    /**
     * Never null after any constructor or setStatus: the main constructor and setStatus reject
     * null, the Parcel constructor indexes values(), and the masked constructor falls back to
     * NONE.
     */
    private PlaybackStatus status;
    private final boolean isCompleted;
    private final boolean isProgressDownload;
    private final int currentPosition;
    private final String podcastTitle;
    private final String podcastDescription;
    private final String podcastPublisher;
    private final String podcastImageUrl;

    /**
     * Intrinsics.checkNotNullParameter throws, naming the parameter, if any String argument or
     * status is null, and it does so before any field is assigned. The int and long arguments are
     * stored as given, with no range checks.
     */
    public EpisodeWithPodcast(int id,
                       int podcastId,
                       String title,
                       String description,
                       String audioUrl,
                       int position,
                       long pubDateMs,
                       int duration,
                       boolean readed,
                       boolean syncWatch,
                       boolean isSelected,
                       PlaybackStatus status,
                       boolean isCompleted,
                       boolean isProgressDownload,
                       int currentPosition,
                       String podcastTitle,
                       String podcastDescription,
                       String podcastPublisher,
                       String podcastImageUrl) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(audioUrl, "audioUrl");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(podcastTitle, "podcastTitle");
        Intrinsics.checkNotNullParameter(podcastDescription, "podcastDescription");
        Intrinsics.checkNotNullParameter(podcastPublisher, "podcastPublisher");
        Intrinsics.checkNotNullParameter(podcastImageUrl, "podcastImageUrl");
        this.id = id;
        this.podcastId = podcastId;
        this.title = title;
        this.description = description;
        this.audioUrl = audioUrl;
        this.position = position;
        this.pubDateMs = pubDateMs;
        this.duration = duration;
        this.readed = readed;
        this.syncWatch = syncWatch;
        this.isSelected = isSelected;
        this.status = status;
        this.isCompleted = isCompleted;
        this.isProgressDownload = isProgressDownload;
        this.currentPosition = currentPosition;
        this.podcastTitle = podcastTitle;
        this.podcastDescription = podcastDescription;
        this.podcastPublisher = podcastPublisher;
        this.podcastImageUrl = podcastImageUrl;
    }

    /**
     * Reads in writeToParcel's sequence: two ints, three strings, position, the long date,
     * duration, three flag bytes, the status ordinal, two more flag bytes, currentPosition, then
     * the four podcast strings. Reordering either side shifts every later value into the wrong
     * field.
     */
    public EpisodeWithPodcast(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        this.id = parcel.readInt();
        this.podcastId = parcel.readInt();
        String title = parcel.readString();
        // checkNotNull throws when readString returned null. The expression check on the next line
        // tests the same value again and cannot fail once this one passes.
        Intrinsics.checkNotNull(title);
        Intrinsics.checkNotNullExpressionValue(title, "parcel.readString()!!");
        this.title = title;
        String description = parcel.readString();
        Intrinsics.checkNotNull(description);
        Intrinsics.checkNotNullExpressionValue(description, "parcel.readString()!!");
        this.description = description;
        String audioUrl = parcel.readString();
        Intrinsics.checkNotNull(audioUrl);
        Intrinsics.checkNotNullExpressionValue(audioUrl, "parcel.readString()!!");
        this.audioUrl = audioUrl;
        this.position = parcel.readInt();
        this.pubDateMs = parcel.readLong();
        this.duration = parcel.readInt();
        // Each boolean travels as one byte, and any non-zero byte reads as true. This matches the
        // 1 or 0 that writeToParcel writes.
        this.readed = parcel.readByte() != ((byte) 0);
        this.syncWatch = parcel.readByte() != ((byte) 0);
        this.isSelected = parcel.readByte() != ((byte) 0);
        // Restored from the ordinal, not from getCode, so reordering or inserting PlaybackStatus
        // constants changes the meaning of parcels already written. For example, PAUSE is written
        // as 2 and read back as values()[2], which is PAUSE. An index outside the array throws
        // ArrayIndexOutOfBoundsException.
        this.status = PlaybackStatus.values()[parcel.readInt()];
        this.isCompleted = parcel.readByte() != ((byte) 0);
        this.isProgressDownload = parcel.readByte() != ((byte) 0);
        this.currentPosition = parcel.readInt();
        String podcastTitle = parcel.readString();
        Intrinsics.checkNotNull(podcastTitle);
        Intrinsics.checkNotNullExpressionValue(podcastTitle, "parcel.readString()!!");
        this.podcastTitle = podcastTitle;
        String podcastDescription = parcel.readString();
        Intrinsics.checkNotNull(podcastDescription);
        Intrinsics.checkNotNullExpressionValue(podcastDescription, "parcel.readString()!!");
        this.podcastDescription = podcastDescription;
        String podcastPublisher = parcel.readString();
        Intrinsics.checkNotNull(podcastPublisher);
        Intrinsics.checkNotNullExpressionValue(podcastPublisher, "parcel.readString()!!");
        this.podcastPublisher = podcastPublisher;
        String podcastImageUrl = parcel.readString();
        Intrinsics.checkNotNull(podcastImageUrl);
        Intrinsics.checkNotNullExpressionValue(podcastImageUrl, "parcel.readString()!!");
        this.podcastImageUrl = podcastImageUrl;
    }

    public final int getId() {
        return this.id;
    }

    public final int getPodcastId() {
        return this.podcastId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getAudioUrl() {
        return this.audioUrl;
    }

    public final int getPosition() {
        return this.position;
    }

    public final long getPubDateMs() {
        return this.pubDateMs;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final boolean getReaded() {
        return this.readed;
    }

    public final boolean getSyncWatch() {
        return this.syncWatch;
    }

    public final PlaybackStatus getStatus() {
        return this.status;
    }

    public final boolean isCompleted() {
        return this.isCompleted;
    }

    public final boolean isProgressDownload() {
        return this.isProgressDownload;
    }

    public final int getCurrentPosition() {
        return this.currentPosition;
    }

    public final String getPodcastTitle() {
        return this.podcastTitle;
    }

    public final String getPodcastPublisher() {
        return this.podcastPublisher;
    }

    public final String getPodcastImageUrl() {
        return this.podcastImageUrl;
    }

    /**
     * Keeps status non-null. Because status feeds equals and hashCode, changing it on an object
     * that is already stored in a HashSet, or used as a HashMap key, leaves that object in the
     * wrong bucket.
     */
    public final void setStatus(PlaybackStatus playbackStatus) {
        Intrinsics.checkNotNullParameter(playbackStatus, "<set-?>");
        this.status = playbackStatus;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only content flag
     * Parcelable defines.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Compares all nineteen fields, including mutable status and the selection and download flags.
     * Intrinsics.areEqual on the enum amounts to a reference comparison.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof EpisodeWithPodcast) {
            EpisodeWithPodcast episodeWithPodcast = (EpisodeWithPodcast) obj;
            if (this.id == episodeWithPodcast.id && this.podcastId == episodeWithPodcast.podcastId && Intrinsics.areEqual(this.title, episodeWithPodcast.title) && Intrinsics.areEqual(this.description, episodeWithPodcast.description) && Intrinsics.areEqual(this.audioUrl, episodeWithPodcast.audioUrl) && this.position == episodeWithPodcast.position && this.pubDateMs == episodeWithPodcast.pubDateMs && this.duration == episodeWithPodcast.duration && this.readed == episodeWithPodcast.readed && this.syncWatch == episodeWithPodcast.syncWatch && this.isSelected == episodeWithPodcast.isSelected && Intrinsics.areEqual(this.status, episodeWithPodcast.status) && this.isCompleted == episodeWithPodcast.isCompleted && this.isProgressDownload == episodeWithPodcast.isProgressDownload && this.currentPosition == episodeWithPodcast.currentPosition && Intrinsics.areEqual(this.podcastTitle, episodeWithPodcast.podcastTitle) && Intrinsics.areEqual(this.podcastDescription, episodeWithPodcast.podcastDescription) && Intrinsics.areEqual(this.podcastPublisher, episodeWithPodcast.podcastPublisher) && Intrinsics.areEqual(this.podcastImageUrl, episodeWithPodcast.podcastImageUrl)) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Runs the 31-multiplier scheme over the same fields equals compares, in declaration order, so
     * equal objects share a hash. Booleans add 1 or 0, and pubDateMs goes through Long.hashCode,
     * which folds its high and low 32 bits together. Overflow wraps silently, which does not
     * matter for hashing.
     */
    public int hashCode() {
        int result = ((this.id * 31) + this.podcastId) * 31;
        result = (result + (this.title != null ? this.title.hashCode() : 0)) * 31;
        result = (result + (this.description != null ? this.description.hashCode() : 0)) * 31;
        result = (result + (this.audioUrl != null ? this.audioUrl.hashCode() : 0)) * 31;
        result = (result + this.position) * 31;
        result = (result + Long.hashCode(this.pubDateMs)) * 31;
        result = (result + this.duration) * 31;
        result = (result + (this.readed ? 1 : 0)) * 31;
        result = (result + (this.syncWatch ? 1 : 0)) * 31;
        result = (result + (this.isSelected ? 1 : 0)) * 31;
        result = (result + (this.status != null ? this.status.hashCode() : 0)) * 31;
        result = (result + (this.isCompleted ? 1 : 0)) * 31;
        result = (result + (this.isProgressDownload ? 1 : 0)) * 31;
        result = (result + this.currentPosition) * 31;
        result = (result + (this.podcastTitle != null ? this.podcastTitle.hashCode() : 0)) * 31;
        result = (result + (this.podcastDescription != null ? this.podcastDescription.hashCode() : 0)) * 31;
        result = (result + (this.podcastPublisher != null ? this.podcastPublisher.hashCode() : 0)) * 31;
        return result + (this.podcastImageUrl != null ? this.podcastImageUrl.hashCode() : 0);
    }

    public String toString() {
        return "EpisodeWithPodcast(id=" + this.id + ", podcastId=" + this.podcastId + ", title=" + this.title + ", description=" + this.description + ", audioUrl=" + this.audioUrl + ", position=" + this.position + ", pubDateMs=" + this.pubDateMs + ", duration=" + this.duration + ", readed=" + this.readed + ", syncWatch=" + this.syncWatch + ", isSelected=" + this.isSelected + ", status=" + this.status + ", isCompleted=" + this.isCompleted + ", isProgressDownload=" + this.isProgressDownload + ", currentPosition=" + this.currentPosition + ", podcastTitle=" + this.podcastTitle + ", podcastDescription=" + this.podcastDescription + ", podcastPublisher=" + this.podcastPublisher + ", podcastImageUrl=" + this.podcastImageUrl + ")";
    }

    /**
     * The flags argument is ignored. The write order here is the layout the Parcel constructor
     * expects, and all strings are non-null, so the reader's checkNotNull calls hold on read-back.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.id);
        parcel.writeInt(this.podcastId);
        parcel.writeString(this.title);
        parcel.writeString(this.description);
        parcel.writeString(this.audioUrl);
        parcel.writeInt(this.position);
        parcel.writeLong(this.pubDateMs);
        parcel.writeInt(this.duration);
        parcel.writeByte(this.readed ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.syncWatch ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        // Writes ordinal() rather than getCode(). The Parcel constructor relies on this when it
        // indexes values().
        parcel.writeInt(this.status.ordinal());
        parcel.writeByte(this.isCompleted ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.isProgressDownload ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.currentPosition);
        parcel.writeString(this.podcastTitle);
        parcel.writeString(this.podcastDescription);
        parcel.writeString(this.podcastPublisher);
        parcel.writeString(this.podcastImageUrl);
    }

    public EpisodeWithPodcast() {
        // 524287 is 2^19 - 1, one bit for each of the 19 fields, so every argument is replaced:
        // zeros, false, empty strings and PlaybackStatus.NONE. The nulls passed here therefore
        // never reach the null checks.
        this(0, 0, null, null, null, 0, 0, 0, false, false, false, null, false, false, 0, null, null, null, null, 524287, null);
    }

    // Each set bit of mask replaces the matching argument with its default value
    public EpisodeWithPodcast(int id, int podcastId, String title, String description, String audioUrl, int position, long pubDateMs, int duration, boolean readed, boolean syncWatch, boolean isSelected, PlaybackStatus status, boolean isCompleted, boolean isProgressDownload, int currentPosition, String podcastTitle, String podcastDescription, String podcastPublisher, String podcastImageUrl, int mask, DefaultConstructorMarker marker) {
        // Bit n, with value 2^n, selects parameter n counting from 0. For example, mask 2048 =
        // 2^11 substitutes NONE for status, and mask 6 = 2 | 4 defaults podcastId to 0 and title
        // to "". Arguments whose bit is clear pass through unchanged and still face the main
        // constructor's null checks. The marker is ignored.
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? 0 : podcastId, (mask & 4) != 0 ? "" : title, (mask & 8) != 0 ? "" : description, (mask & 16) != 0 ? "" : audioUrl, (mask & 32) != 0 ? 0 : position, (mask & 64) != 0 ? 0L : pubDateMs, (mask & 128) != 0 ? 0 : duration, (mask & 256) != 0 ? false : readed, (mask & 512) != 0 ? false : syncWatch, (mask & 1024) != 0 ? false : isSelected, (mask & 2048) != 0 ? PlaybackStatus.NONE : status, (mask & 4096) != 0 ? false : isCompleted, (mask & 8192) != 0 ? false : isProgressDownload, (mask & 16384) != 0 ? 0 : currentPosition, (mask & 32768) != 0 ? "" : podcastTitle, (mask & 65536) != 0 ? "" : podcastDescription, (mask & 131072) != 0 ? "" : podcastPublisher, (mask & 262144) != 0 ? "" : podcastImageUrl);
    }

    /**
     * Android rebuilds instances through this factory and finds it via the public static CREATOR
     * field. createFromParcel simply delegates to the Parcel constructor.
     */
    public static final class EpisodeCreator implements Parcelable.Creator<EpisodeWithPodcast> {
        private EpisodeCreator() {
        }

        /**
         * The marker is ignored; this constructor only delegates to the private one. CREATOR below
         * is built through it with null.
         */
        public EpisodeCreator(DefaultConstructorMarker marker) {
            this();
        }

        public EpisodeWithPodcast createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new EpisodeWithPodcast(parcel);
        }

        /**
         * Returns an array of the requested size with every slot null, for the Parcel machinery to
         * fill.
         */
        public EpisodeWithPodcast[] newArray(int size) {
            return new EpisodeWithPodcast[size];
        }
    }

    /**
     * Android's Parcelable lookup depends on this field staying public, static and named CREATOR.
     */
    public static final EpisodeCreator CREATOR = new EpisodeCreator(null);
}
