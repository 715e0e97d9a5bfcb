/*
 * Stand-in for OneSignal (com.onesignal), not served here in a version that fits
 * android.support: a notification that was shown.
 */
package com.onesignal;

public class OSNotification {

    public OSNotificationPayload payload;
}
