/*
 * Holds one stateless item callback so that every adapter shares it instead of allocating its own.
 */
package com.pelvitia.garmin.podcasts.episodenext.list;

import androidx.annotation.NonNull;

public final class EpisodeDiffCallbacks {
    private static final EpisodeItemCallback callback = new EpisodeItemCallback();

    @NonNull
    public static final EpisodeItemCallback getItemCallback() {
        return callback;
    }
}
