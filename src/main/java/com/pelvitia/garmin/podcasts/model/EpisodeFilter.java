/*
 * Three filter constants with no fields or behaviour; ordinals follow declaration order.
 */
package com.pelvitia.garmin.podcasts.model;

public enum EpisodeFilter {
    FULL,
    UNREAD,
    SELECTED
}
