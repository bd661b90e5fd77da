/*
 * Implemented by anything that can supply a title string on request.
 */
package com.pelvitia.garmin.podcasts.view;

public interface TitleProvider {

    String getTitle();
}
