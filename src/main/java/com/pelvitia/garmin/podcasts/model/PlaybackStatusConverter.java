/*
 * Maps PlaybackStatus to and from its integer code. fromCode scans values() linearly and returns
 * null for an unknown code such as 7; toCode turns null into null.
 */
package com.pelvitia.garmin.podcasts.model;

public final class PlaybackStatusConverter {

    public final PlaybackStatus fromCode(int code) {
        PlaybackStatus[] values = PlaybackStatus.values();
        for (PlaybackStatus playbackStatus : values) {
            if (playbackStatus.getCode() == code) {
                return playbackStatus;
            }
        }
        return null;
    }

    public final Integer toCode(PlaybackStatus playbackStatus) {
        if (playbackStatus != null) {
            return Integer.valueOf(playbackStatus.getCode());
        }
        return null;
    }
}
