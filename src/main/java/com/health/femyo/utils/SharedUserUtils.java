/*
 * Stores the user's first name, last name, phone number and profile type in a preferences file of
 * their own, each under a fixed key. Every save uses apply, which updates the values in memory at
 * once and writes them to disk in the background, so a get right after a save already sees the new
 * value.
 */
package com.health.femyo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's name, phone and profile type, kept in Constants.FEMYO_SHARED_USER_PREFS. The getters
 * never return null: "" when nothing was saved, and PREGNANT for the profile type.
 */
public class SharedUserUtils {

    /**
     * Renaming any of these keys strands the value saved under the old key, and the getters then
     * fall back to their defaults.
     */
    private static final String USER_PROFILE_TYPE = "userProfileType";
    private static final String USER_FIRST_NAME = "userFirstName";
    private static final String USER_LAST_NAME = "userLastName";
    private static final String USER_PHONE_NO = "userPhoneNo";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(Constants.FEMYO_SHARED_USER_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * One of Constants.PROFILE_TYPE_PREGNANT, PROFILE_TYPE_CHILD and PROFILE_TYPE_NOT_PREGNANT.
     */
    public static String getUserProfileType(Context context) {
        return getPreferences(context).getString(USER_PROFILE_TYPE, Constants.PROFILE_TYPE_PREGNANT);
    }

    /**
     * Stores the string exactly as given, so a later get returns this value even when it is none
     * of the three constants.
     */
    public static void setUserProfileType(Context context, String profileType) {
        getPreferences(context).edit().putString(USER_PROFILE_TYPE, profileType).apply();
    }

    public static String getUserFirstName(Context context) {
        return getPreferences(context).getString(USER_FIRST_NAME, "");
    }

    /**
     * Saving null removes the key, as SharedPreferences treats putString with null as a removal,
     * so the getter falls back to "" again.
     */
    public static void saveUserFirstName(Context context, String firstName) {
        getPreferences(context).edit().putString(USER_FIRST_NAME, firstName).apply();
    }

    public static String getUserLastName(Context context) {
        return getPreferences(context).getString(USER_LAST_NAME, "");
    }

    public static void saveUserLastName(Context context, String lastName) {
        getPreferences(context).edit().putString(USER_LAST_NAME, lastName).apply();
    }

    public static String getUserPhoneNo(Context context) {
        return getPreferences(context).getString(USER_PHONE_NO, "");
    }

    public static void saveUserPhoneNo(Context context, String phoneNo) {
        getPreferences(context).edit().putString(USER_PHONE_NO, phoneNo).apply();
    }
}
