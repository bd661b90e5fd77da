/*
 * Two constants, SELECT and DESELECT, with no fields or behaviour.
 */
package com.pelvitia.garmin.podcasts.model;

public enum SelectAction {
    SELECT,
    DESELECT
}
