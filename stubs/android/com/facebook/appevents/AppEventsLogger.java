/*
 * Stand-in for the Facebook SDK's app events (com.facebook.appevents), an analytics service not
 * rebuilt here: the logger keeps the events it is given and sends nothing.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {

    private final List<Bundle> events = new ArrayList<>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /**
     * Kept as one Bundle: the parameters plus the name and the value.
     */
    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Bundle event = new Bundle(parameters);
        event.putString("eventName", eventName);
        event.putDouble("valueToSum", valueToSum);
        events.add(event);
    }
}
