/*
 * Maps one episode record from JSON through Gson: each field is bound to the key named in its
 * annotation, and getters expose the values read-only. Read and watch-sync flags are kept as ints
 * rather than booleans. Gson calls the no-argument constructor when one exists, so keys absent
 * from the JSON leave numbers at 0 and strings empty. Unlike Episode, there is no podcast id and
 * no playback or selection state.
 */
package com.pelvitia.garmin.podcasts.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EpisodeWeb {

    @SerializedName("id")
    private final int id;

    @SerializedName("title")
    private final String title;

    @SerializedName("description")
    private final String description;

    @SerializedName("position")
    private final int position;

    @SerializedName("pub_date_ms")
    private final long pubDateMs;

    @SerializedName("duration")
    private final int duration;

    @SerializedName("audio_url")
    private final String audioUrl;

    /**
     * Stored as the raw int from the JSON; nothing in this class turns it into a boolean.
     */
    @SerializedName("readed")
    private final int readed;

    @SerializedName("sync_watch")
    private final int syncWatch;

    public final String getAudioUrl() {
        return this.audioUrl;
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

    public final int getPosition() {
        return this.position;
    }

    public final long getPubDateMs() {
        return this.pubDateMs;
    }

    public final int getReaded() {
        return this.readed;
    }

    public final int getSyncWatch() {
        return this.syncWatch;
    }

    public final String getTitle() {
        return this.title;
    }

    public EpisodeWeb() {
        // Mask 511 has the low nine bits set (1, 2, 4 … 256), one per parameter, so every field
        // takes its default. This includes an empty audioUrl, which keeps the null placeholder
        // from failing the primary constructor's check.
        this(0, null, null, 0, 0L, 0, null, 0, 0, 511, null);
    }

    public EpisodeWeb(int id, String title, String description, int position, long pubDateMs, int duration, String audioUrl, int readed, int syncWatch) {
        // Only audioUrl is checked. title and description may be null here, and hashCode and
        // equals handle null for them.
        Intrinsics.checkNotNullParameter(audioUrl, "audioUrl");
        this.id = id;
        this.title = title;
        this.description = description;
        this.position = position;
        this.pubDateMs = pubDateMs;
        this.duration = duration;
        this.audioUrl = audioUrl;
        this.readed = readed;
        this.syncWatch = syncWatch;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public EpisodeWeb(int id, String title, String description, int position, long pubDateMs, int duration, String audioUrl, int readed, int syncWatch, int mask, DefaultConstructorMarker marker) {
        // Example: mask 96 (32 + 64) zeroes duration and blanks audioUrl, leaving the other seven
        // arguments as given. The duration test is written the other way round but selects the
        // same value as the rest.
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? "" : description, (mask & 8) != 0 ? 0 : position, (mask & 16) != 0 ? 0 : pubDateMs, (mask & 32) == 0 ? duration : 0, (mask & 64) != 0 ? "" : audioUrl, (mask & 128) != 0 ? 0 : readed, (mask & 256) != 0 ? 0 : syncWatch);
    }

    @Override
    public String toString() {
        return "EpisodeWeb(id=" + this.id + ", title=" + this.title + ", description=" + this.description + ", position=" + this.position + ", pubDateMs=" + this.pubDateMs + ", duration=" + this.duration + ", audioUrl=" + this.audioUrl + ", readed=" + this.readed + ", sync_watch=" + this.syncWatch + ')';
    }

    @Override
    public int hashCode() {
        // Uses the same nine fields as equals, folded with multiplier 31. A null title,
        // description or audioUrl contributes 0.
        int result = Integer.hashCode(this.id) * 31;
        String title = this.title;
        result = (result + (title != null ? title.hashCode() : 0)) * 31;
        String description = this.description;
        result = (((((((result + (description != null ? description.hashCode() : 0)) * 31) + Integer.hashCode(this.position)) * 31) + Long.hashCode(this.pubDateMs)) * 31) + Integer.hashCode(this.duration)) * 31;
        String audioUrl = this.audioUrl;
        return (((result + (audioUrl != null ? audioUrl.hashCode() : 0)) * 31) + Integer.hashCode(this.readed)) * 31 + Integer.hashCode(this.syncWatch);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof EpisodeWeb) {
            EpisodeWeb episodeWeb = (EpisodeWeb) obj;
            // Compares all nine fields, with the three strings compared in a null-safe way.
            if (this.id == episodeWeb.id && Intrinsics.areEqual(this.title, episodeWeb.title) && Intrinsics.areEqual(this.description, episodeWeb.description) && this.position == episodeWeb.position && this.pubDateMs == episodeWeb.pubDateMs && this.duration == episodeWeb.duration && Intrinsics.areEqual(this.audioUrl, episodeWeb.audioUrl) && this.readed == episodeWeb.readed && this.syncWatch == episodeWeb.syncWatch) {
                return true;
            }
        }
        return false;
    }
}
