/*
 * Stand-in for OneSignal (com.onesignal), not served here in a version that fits
 * android.support: the notification the user opened.
 */
package com.onesignal;

public class OSNotificationOpenResult {

    public OSNotification notification;
}
