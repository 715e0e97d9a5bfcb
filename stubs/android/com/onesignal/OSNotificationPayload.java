/*
 * Stand-in for OneSignal (com.onesignal), not served here in a version that fits
 * android.support: what a notification carries; here only its additional data.
 */
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {

    public JSONObject additionalData;
}
