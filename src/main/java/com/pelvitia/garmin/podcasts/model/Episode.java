/*
 * Holds one episode's mutable state, fifteen fields in all, and carries it between Android
 * components as a Parcel. writeToParcel and the Parcel constructor must handle the fields in the
 * same order and with the same encodings, and CREATOR is the entry that rebuilds instances from a
 * parcel. Four fields stay non-null through every constructor and setter: title, description,
 * audioUrl and status. equals and hashCode cover all fields, so two episodes match only when every
 * flag and position also match.
 */
package com.pelvitia.garmin.podcasts.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Episode implements Parcelable {

    private int id;
    private int podcastId;
    private String title;
    private String description;
    private String audioUrl;
    private int position;
    private long pubDateMs;
    private int duration;
    private boolean readed;
    private boolean syncWatch;
    private boolean isSelected;
    /**
     * Kept non-null: the primary constructor and setStatus reject null, the mask path defaults it
     * to PlaybackStatus.NONE, and the Parcel path picks it from values().
     */
    private PlaybackStatus status;
    private boolean isCompleted;
    private boolean isProgressDownload;
    private int currentPosition;

    public final String getAudioUrl() {
        return this.audioUrl;
    }

    public final int getCurrentPosition() {
        return this.currentPosition;
    }

    public final String getDescription() {
        return this.description;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final int getId() {
        return this.id;
    }

    public final int getPodcastId() {
        return this.podcastId;
    }

    public final int getPosition() {
        return this.position;
    }

    public final long getPubDateMs() {
        return this.pubDateMs;
    }

    public final boolean getReaded() {
        return this.readed;
    }

    public final PlaybackStatus getStatus() {
        return this.status;
    }

    public final boolean getSyncWatch() {
        return this.syncWatch;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isCompleted() {
        return this.isCompleted;
    }

    public final boolean isProgressDownload() {
        return this.isProgressDownload;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setAudioUrl(String audioUrl) {
        // The String setters and setStatus reject null with an exception. This keeps the non-null
        // fields that writeToParcel and the Parcel constructor depend on; a null status would fail
        // on ordinal().
        Intrinsics.checkNotNullParameter(audioUrl, "<set-?>");
        this.audioUrl = audioUrl;
    }

    public final void setCompleted(boolean isCompleted) {
        this.isCompleted = isCompleted;
    }

    public final void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public final void setDescription(String description) {
        Intrinsics.checkNotNullParameter(description, "<set-?>");
        this.description = description;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setPubDateMs(long pubDateMs) {
        this.pubDateMs = pubDateMs;
    }

    public final void setReaded(boolean readed) {
        this.readed = readed;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final void setStatus(PlaybackStatus status) {
        Intrinsics.checkNotNullParameter(status, "<set-?>");
        this.status = status;
    }

    public final void setSyncWatch(boolean syncWatch) {
        this.syncWatch = syncWatch;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    /**
     * Mask 32767 has the low fifteen bits set (1, 2, 4 … 16384), one per argument, so every
     * argument takes its default: zeros, false, empty strings and PlaybackStatus.NONE. The null
     * placeholders are swapped out before the primary constructor's null checks run, so they never
     * reach them.
     */
    public Episode() {
        this(0, 0, null, null, null, 0, 0L, 0, false, false, false, null, false, false, 0, 32767, null);
    }

    /**
     * title, description, audioUrl and status must be non-null. Each check throws before any field
     * is assigned, so a rejected call leaves no partly built object.
     */
    public Episode(int id, int podcastId, String title, String description, String audioUrl, int position, long pubDateMs, int duration, boolean readed, boolean syncWatch, boolean isSelected, PlaybackStatus status, boolean isCompleted, boolean isProgressDownload, int currentPosition) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(audioUrl, "audioUrl");
        Intrinsics.checkNotNullParameter(status, "status");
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
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public Episode(int id, int podcastId, String title, String description, String audioUrl, int position, long pubDateMs, int duration, boolean readed, boolean syncWatch, boolean isSelected, PlaybackStatus status, boolean isCompleted, boolean isProgressDownload, int currentPosition, int mask, DefaultConstructorMarker marker) {
        // Example: mask 12 (4 + 8) turns title and description into empty strings and passes the
        // other thirteen arguments through unchanged. Defaults are applied before the primary
        // constructor's checks, so a null argument is accepted only when its bit is set.
        this((mask & 1) != 0 ? 0 : id,
                (mask & 2) != 0 ? 0 : podcastId,
                (mask & 4) != 0 ? "" : title,
                (mask & 8) != 0 ? "" : description,
                (mask & 16) != 0 ? "" : audioUrl,
                (mask & 32) != 0 ? 0 : position,
                (mask & 64) != 0 ? 0 : pubDateMs,
                (mask & 128) != 0 ? 0 : duration,
                (mask & 256) != 0 ? false : readed,
                (mask & 512) != 0 ? false : syncWatch,
                (mask & 1024) != 0 ? false : isSelected,
                (mask & 2048) != 0 ? PlaybackStatus.NONE : status,
                (mask & 4096) != 0 ? false : isCompleted,
                (mask & 8192) != 0 ? false : isProgressDownload,
                (mask & 16384) != 0 ? 0 : currentPosition);
    }

    public static final class EpisodeCreator implements Parcelable.Creator<Episode> {
        private EpisodeCreator() {
        }

        /**
         * CREATOR is built through this overload; it ignores the marker, which is passed as null.
         */
        public EpisodeCreator(DefaultConstructorMarker marker) {
            this();
        }

        @Override 
        public Episode createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new Episode(parcel);
        }

        @Override 
        public Episode[] newArray(int size) {
            return new Episode[size];
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because only ints, longs, strings and bytes are written, with no file
        // descriptors.
        return 0;
    }

    @Override 
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // This sequence is the parcel format. The Parcel constructor reads it back in the same
        // order, so adding, removing or reordering a write needs the same change there, or later
        // fields decode as the wrong values.
        parcel.writeInt(this.id);
        parcel.writeInt(this.podcastId);
        parcel.writeString(this.title);
        parcel.writeString(this.description);
        parcel.writeString(this.audioUrl);
        parcel.writeInt(this.position);
        parcel.writeLong(this.pubDateMs);
        parcel.writeInt(this.duration);
        // Booleans go out as single bytes, 1 for true and 0 for false.
        parcel.writeByte(this.readed ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.syncWatch ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        // Status travels as its ordinal. Reordering or inserting PlaybackStatus constants changes
        // which constant a given number decodes to.
        parcel.writeInt(this.status.ordinal());
        parcel.writeByte(this.isCompleted ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.isProgressDownload ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.currentPosition);
    }

    /**
     * Parcel finds this public static CREATOR field by name to rebuild Episode objects.
     */
    public static final EpisodeCreator CREATOR = new EpisodeCreator(null);

    public Episode(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        int id = parcel.readInt();
        int podcastId = parcel.readInt();
        String title = parcel.readString();
        // A null string in the parcel fails this check and stops construction, matching the
        // non-null rule the primary constructor enforces.
        Intrinsics.checkNotNull(title);
        Intrinsics.checkNotNullExpressionValue(title, "parcel.readString()!!");
        String description = parcel.readString();
        Intrinsics.checkNotNull(description);
        Intrinsics.checkNotNullExpressionValue(description, "parcel.readString()!!");
        String audioUrl = parcel.readString();
        Intrinsics.checkNotNull(audioUrl);
        Intrinsics.checkNotNullExpressionValue(audioUrl, "parcel.readString()!!");
        int position = parcel.readInt();
        long pubDateMs = parcel.readLong();
        int duration = parcel.readInt();
        byte readedByte = parcel.readByte();
        boolean isProgressDownload = false;
        // Any nonzero byte reads as true, which covers the 1/0 written by writeToParcel.
        boolean readed = readedByte != ((byte) 0);
        boolean syncWatch = parcel.readByte() != ((byte) 0);
        boolean isSelected = parcel.readByte() != ((byte) 0);
        // An ordinal outside the range of values() throws ArrayIndexOutOfBoundsException.
        PlaybackStatus playbackStatus = PlaybackStatus.values()[parcel.readInt()];
        boolean isCompleted = parcel.readByte() != ((byte) 0);
        if (parcel.readByte() != ((byte) 0)) {
            isProgressDownload = true;
        }
        int currentPosition = parcel.readInt();
        // Fields are assigned directly here. The reads above have already enforced the same
        // non-null rules the primary constructor checks.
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
        this.status = playbackStatus;
        this.isCompleted = isCompleted;
        this.isProgressDownload = isProgressDownload;
        this.currentPosition = currentPosition;
    }

    @Override
    public String toString() {
        return "Episode(id=" + this.id + ", podcastId=" + this.podcastId + ", title=" + this.title + ", description=" + this.description + ", audioUrl=" + this.audioUrl + ", position=" + this.position + ", pubDateMs=" + this.pubDateMs + ", duration=" + this.duration + ", readed=" + this.readed + ", syncWatch=" + this.syncWatch + ", isSelected=" + this.isSelected + ", status=" + this.status + ", isCompleted=" + this.isCompleted + ", isProgressDownload=" + this.isProgressDownload + ", currentPosition=" + this.currentPosition + ')';
    }

    @Override
    public int hashCode() {
        // Folds every field in declaration order with multiplier 31, over the same fields equals
        // compares, so equal episodes hash alike. Because every field is mutable, changing one
        // after storing the episode in a hash-based collection changes its hash.
        int result = ((Integer.hashCode(this.id) * 31) + Integer.hashCode(this.podcastId)) * 31;
        String title = this.title;
        result = (result + (title != null ? title.hashCode() : 0)) * 31;
        String description = this.description;
        result = (result + (description != null ? description.hashCode() : 0)) * 31;
        String audioUrl = this.audioUrl;
        result = (((((((result + (audioUrl != null ? audioUrl.hashCode() : 0)) * 31) + Integer.hashCode(this.position)) * 31) + Long.hashCode(this.pubDateMs)) * 31) + Integer.hashCode(this.duration)) * 31;
        result = (result + (this.readed ? 1 : 0)) * 31;
        result = (result + (this.syncWatch ? 1 : 0)) * 31;
        result = (result + (this.isSelected ? 1 : 0)) * 31;
        PlaybackStatus playbackStatus = this.status;
        result = (result + (playbackStatus != null ? playbackStatus.hashCode() : 0)) * 31;
        result = (result + (this.isCompleted ? 1 : 0)) * 31;
        return ((result + (this.isProgressDownload ? 1 : 0)) * 31) + Integer.hashCode(this.currentPosition);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Episode) {
            Episode episode = (Episode) obj;
            // Compares all fifteen fields, including isSelected, isCompleted and currentPosition.
            // Two copies with the same id differ as soon as any of these flags or positions
            // diverge.
            if (this.id == episode.id && this.podcastId == episode.podcastId && Intrinsics.areEqual(this.title, episode.title) && Intrinsics.areEqual(this.description, episode.description) && Intrinsics.areEqual(this.audioUrl, episode.audioUrl) && this.position == episode.position && this.pubDateMs == episode.pubDateMs && this.duration == episode.duration && this.readed == episode.readed && this.syncWatch == episode.syncWatch && this.isSelected == episode.isSelected && Intrinsics.areEqual(this.status, episode.status) && this.isCompleted == episode.isCompleted && this.isProgressDownload == episode.isProgressDownload && this.currentPosition == episode.currentPosition) {
                return true;
            }
        }
        return false;
    }
}
