/*
 * Stand-in for OneSignal (com.onesignal), not served here in a version that fits
 * android.support. Nothing pushes notifications here: init() keeps the app's handler, and
 * notificationOpened hands it a result built from the additional data a notification would carry.
 */
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OneSignal {

    private static NotificationOpenedHandler notificationOpenedHandler;

    public interface NotificationOpenedHandler {

        void notificationOpened(OSNotificationOpenResult result);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /**
     * Does nothing before init() has kept a handler.
     */
    public static void notificationOpened(JSONObject additionalData) {
        if (notificationOpenedHandler == null) {
            return;
        }
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.additionalData = additionalData;
        notificationOpenedHandler.notificationOpened(result);
    }

    public static class Builder {

        private NotificationOpenedHandler notificationOpenedHandler;

        private Builder() {
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            notificationOpenedHandler = handler;
            return this;
        }

        public void init() {
            OneSignal.notificationOpenedHandler = notificationOpenedHandler;
        }
    }
}
