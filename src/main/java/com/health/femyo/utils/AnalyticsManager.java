/*
 * Keeps one lazily created Google Analytics handle and a default Tracker built from the
 * global_tracker XML. Automatic activity tracking is turned on and app opt-out is cleared, so hits
 * are sent.
 */
package com.health.femyo.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.health.femyo.R;

public class AnalyticsManager {

    private static AnalyticsManager _instance;
    private final Context context;

    private static GoogleAnalytics analytics;
    private static Tracker tracker;

    private AnalyticsManager(@NonNull Context context) {
        this.context = context;
        analytics = GoogleAnalytics.getInstance(context);
        setDefaultTracker();
        analytics.setAppOptOut(false);
    }

    /**
     * Only the first caller's context builds the instance; later calls get the same object
     * whatever context they pass.
     */
    public static synchronized AnalyticsManager getInstance(@NonNull Context context) {
        if (_instance == null) {
            _instance = new AnalyticsManager(context);
        }
        return _instance;
    }

    private synchronized void setDefaultTracker() {
        if (tracker == null) {
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        tracker.enableAutoActivityTracking(true);
    }

    /**
     * Rebuilds the shared static tracker if it is null.
     */
    public synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            setDefaultTracker();
        }

        return tracker;
    }
}
