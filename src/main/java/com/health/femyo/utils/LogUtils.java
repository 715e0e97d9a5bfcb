/*
 * Sends debug messages to Logcat through android.util.Log.d with the given tag.
 */
package com.health.femyo.utils;

import android.util.Log;

public class LogUtils {

    public static void logD(String tag, String msg) {
        Log.d(tag, msg);
    }
}
