/*
 * Reads and writes two string settings, a token and a URL, in one SharedPreferences file that all
 * four methods share. Getters return defaults when a key is absent, and setters save with apply().
 */
package com.pelvitia.garmin.podcasts;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsStore {

    /**
     * Returns "" when no token has been stored, so callers must test for emptiness, not null.
     */
    public static final String getToken(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("GARMIN_PODCAST_PREFERENCES", 0);
        String string = sharedPreferences.getString("KEY_TOKEN", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    public static final String getUrl(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences("GARMIN_PODCAST_PREFERENCES", 0);
        String string = sharedPreferences.getString("KEY_URL", "https://");
        Intrinsics.checkNotNull(string);
        return string;
    }

    public static final void setToken(Context context, String value) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences.Editor edit = context.getSharedPreferences("GARMIN_PODCAST_PREFERENCES", 0).edit();
        edit.putString("KEY_TOKEN", value);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getToken call right after already sees the new value.
        edit.apply();
    }

    public static final void setUrl(Context context, String value) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences.Editor edit = context.getSharedPreferences("GARMIN_PODCAST_PREFERENCES", 0).edit();
        edit.putString("KEY_URL", value);
        edit.apply();
    }
}
