/*
 * Three playback states, each carrying a fixed integer code equal to its ordinal.
 */
package com.pelvitia.garmin.podcasts.model;

public enum PlaybackStatus {
    NONE(0),
    PLAY(1),
    PAUSE(2);

    private final int code;

    PlaybackStatus(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
