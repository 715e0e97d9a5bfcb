/*
 * Stand-in for Firebase Messaging (com.google.firebase.messaging), not served here in a version
 * that fits android.support: a push message, that is its data map.
 */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
