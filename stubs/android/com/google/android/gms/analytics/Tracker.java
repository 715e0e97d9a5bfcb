/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics), an analytics service not
 * rebuilt here: the tracker keeps the hits it is sent, each with the screen name set at the time,
 * and sends nothing.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final int configResId;
    private final List<Map<String, String>> sentHits = new ArrayList<>();
    private boolean autoActivityTracking;
    private String screenName;

    Tracker(int configResId) {
        this.configResId = configResId;
    }

    public void enableAutoActivityTracking(boolean enabled) {
        autoActivityTracking = enabled;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        hit.put("screenName", screenName);
        sentHits.add(hit);
    }
}
