/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics), an analytics service not
 * rebuilt here: hands out trackers that keep what they are sent. A tracker keeps the id of its
 * configuration XML; the XML is not read.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private boolean appOptOut;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker(configResId);
    }

    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
    }
}
