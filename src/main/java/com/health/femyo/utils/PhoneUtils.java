/*
 * Validates a phone number by requiring non-empty text that wholly matches Android's phone-number
 * pattern.
 */
package com.health.femyo.utils;

import android.text.TextUtils;
import android.util.Patterns;

public class PhoneUtils {

    public static boolean isValidPhoneNumber(String phoneNumber) {
        // Null or empty input returns false without running the pattern.
        return !TextUtils.isEmpty(phoneNumber) && Patterns.PHONE.matcher(phoneNumber).matches();
    }
}
