/*
 * Shows a message as a toast whose duration depends on the text: more than 50 characters gets
 * LENGTH_LONG, and 50 or fewer gets LENGTH_SHORT.
 */
package com.health.femyo.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

public class ErrorUtils {

    private static final int MAX_CHARS = 50;

    public static void showToast(@NonNull Context context, @NonNull String message) {
        if (message.length() > MAX_CHARS) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
