/*
 * Reads and writes the account type, profile photo path, payment-token flag and terms acceptance
 * in one preferences file, each under a fixed key. The account type is stored as an int and mapped
 * back through AccountType.getValue(int); setPatient and setDoctor are the only public ways to
 * store it. Writes use apply, so a read right afterwards sees the new value while the disk write
 * happens later.
 */
package com.health.femyo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in the app's shared preferences file (Constants.FEMYO_SHARED_PREFS). The account
 * type is stored as its AccountType value.
 */
public class SharedUtils {

    private static final String ACCOUNT_TYPE = "accountType";
    private static final String USER_PROFILE_PHOTO = "userProfilePhoto";
    private static final String USER_HAS_PAYMENT_TOKEN = "userHasPaymentToken";
    private static final String TERMS_AND_CONDITIONS_ACCEPTED = "termsAndConditionsAccepted";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(Constants.FEMYO_SHARED_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * NONE until a login has stored PATIENT or DOCTOR.
     */
    public static AccountType getAccountType(Context context) {
        return AccountType.getValue(getPreferences(context).getInt(ACCOUNT_TYPE, AccountType.NONE.getValue()));
    }

    public static void setPatient(Context context) {
        setAccountType(context, AccountType.PATIENT);
    }

    public static void setDoctor(Context context) {
        setAccountType(context, AccountType.DOCTOR);
    }

    /**
     * Stored ints are read back through AccountType.getValue, so each constant's int value must
     * stay the same across app updates, or saved accounts would map differently.
     */
    private static void setAccountType(Context context, AccountType accountType) {
        getPreferences(context).edit().putInt(ACCOUNT_TYPE, accountType.getValue()).apply();
    }

    /**
     * A path relative to Constants.getImagePrefix(), or null when none was stored.
     */
    public static String getUserProfilePhoto(Context context) {
        return getPreferences(context).getString(USER_PROFILE_PHOTO, null);
    }

    /**
     * Passing null removes the key, after which the getter returns null again.
     */
    public static void setUserProfilePhoto(Context context, String profilePhoto) {
        getPreferences(context).edit().putString(USER_PROFILE_PHOTO, profilePhoto).apply();
    }

    /**
     * This is false until setUserHasPaymentToken(true) is called; only the flag is kept here,
     * never the token itself.
     */
    public static boolean userHasPaymentToken(Context context) {
        return getPreferences(context).getBoolean(USER_HAS_PAYMENT_TOKEN, false);
    }

    public static void setUserHasPaymentToken(Context context, boolean hasPaymentToken) {
        getPreferences(context).edit().putBoolean(USER_HAS_PAYMENT_TOKEN, hasPaymentToken).apply();
    }

    /**
     * It takes a flag rather than always storing true, so passing false withdraws an earlier
     * acceptance.
     */
    public static void acceptTermsAndConditions(Context context, boolean accepted) {
        getPreferences(context).edit().putBoolean(TERMS_AND_CONDITIONS_ACCEPTED, accepted).apply();
    }

    public static boolean isTermsAndConditionsAccepted(Context context) {
        return getPreferences(context).getBoolean(TERMS_AND_CONDITIONS_ACCEPTED, false);
    }
}
