/*
 * Builds explicit Intents for the app's screens and starts them from the given context. The
 * overloads differ only in what they attach: a Bundle, the interlocutor id, a Parcelable under a
 * key the caller chooses, or an action. The variants that clear the back stack share
 * clearBackStackIntent, which starts the target as the root of a new task. The terms and
 * confidentiality pages use one activity and are told apart by the Intent action. The about page
 * goes to whichever app handles a VIEW of the configured URL.
 */
package com.health.femyo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.health.femyo.R;
import com.health.femyo.activities.common.TermsConditionsActivity;

/**
 * Starts the app's screens with the extras and actions their receivers read.
 */
public class Navigator {

    /**
     * Read by ChatActivity, HomePatientActivity and HomeDoctorActivity.
     */
    private static final String EXTRA_INTERLOCUTOR_ID = "interlocutor_id";

    public static void navigateTo(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * putExtras copies every key of the Bundle into the Intent, so the receiver reads each value
     * under its original key.
     */
    public static void navigateTo(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * The id goes under EXTRA_INTERLOCUTOR_ID, the key the receiving screens read.
     */
    public static void navigateTo(Context context, Class<?> cls, String interlocutorId) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(EXTRA_INTERLOCUTOR_ID, interlocutorId);
        context.startActivity(intent);
    }

    /**
     * The caller chooses the key, and it must match the key the target screen reads.
     */
    public static void navigateTo(Context context, Class<?> cls, String key, Parcelable value) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    /**
     * The receiver reads the action, e.g. "edit_mode".
     */
    public static void navigateTo(Activity activity, Class<?> cls, String action, int requestCode) {
        // startActivityForResult needs an Activity, so this overload takes one; the result comes
        // back to that activity's onActivityResult with the same requestCode.
        Intent intent = new Intent(activity, cls);
        intent.setAction(action);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Back does not return to the screens left behind. The context need not be an Activity.
     */
    public static void navigateAndClearBackStackTo(Context context, Class<?> cls) {
        context.startActivity(clearBackStackIntent(context, cls));
    }

    public static void navigateAndClearBackStackTo(Context context, Class<?> cls, String interlocutorId) {
        Intent intent = clearBackStackIntent(context, cls);
        intent.putExtra(EXTRA_INTERLOCUTOR_ID, interlocutorId);
        context.startActivity(intent);
    }

    public static void navigateAndClearBackStackTo(Context context, Class<?> cls, Bundle extras) {
        Intent intent = clearBackStackIntent(context, cls);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    public static void navigateToScreenWithBundleExtra(Context context, Class<?> cls, Bundle extras) {
        navigateTo(context, cls, extras);
    }

    public static void navigateToTermsAndConditions(Context context) {
        Intent intent = new Intent(context, TermsConditionsActivity.class);
        // This uses the same activity as navigateToConfidentiality; only the action differs.
        intent.setAction(TermsConditionsActivity.BUNDLE_TERMS_AND_CONDITIONS);
        context.startActivity(intent);
    }

    public static void navigateToConfidentiality(Context context) {
        Intent intent = new Intent(context, TermsConditionsActivity.class);
        intent.setAction(TermsConditionsActivity.BUNDLE_CONFIDENTIALITY);
        context.startActivity(intent);
    }

    /**
     * Opens the about page of the app's site in the browser.
     */
    public static void navigateToAbout(Context context) {
        // ACTION_VIEW on the URL from resources lets the system choose the app; if no installed
        // app can handle it, startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.about_url))));
    }

    /**
     * NEW_TASK together with CLEAR_TASK finishes the activities of the existing task and starts
     * cls as its new root; NEW_TASK is also what lets a non-Activity context start an activity.
     */
    private static Intent clearBackStackIntent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }
}
