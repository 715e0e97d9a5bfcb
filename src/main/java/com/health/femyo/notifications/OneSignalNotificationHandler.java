/*
 * Handles taps on OneSignal push notifications by reading a "tag" from the payload's additional
 * data and starting the matching screen. The HOME, DOCTOR and SERVICES tags each lead somewhere.
 * If the application reports no current activity, the intent goes to the splash screen with a
 * redirect flag, and the splash screen then forwards the user. Otherwise the target activity opens
 * directly. The application passed to the constructor is the context used both to start activities
 * and to ask for the current activity.
 */
package com.health.femyo.notifications;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.health.femyo.FemyoApplication;
import com.health.femyo.activities.common.SplashActivity;
import com.health.femyo.activities.doctor.DoctorProfileActivity;
import com.health.femyo.activities.patient.HomePatientActivity;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class OneSignalNotificationHandler implements OneSignal.NotificationOpenedHandler {

    public static final String TAG = OneSignalNotificationHandler.class.getCanonicalName();
    public static final String NOTIFICATION_TAG = "tag";
    public static final String HOME = "HOME";
    public static final String DOCTOR = "DOCTOR";
    public static final String SERVICES = "SERVICES";
    public static final String DOCTOR_ID = "DOCTOR_ID";
    public static final String DOCTOR_NAME = "DOCTOR_NAME";
    /**
     * Boolean extras that tell the receiving activity which screen to move on to.
     */
    public static final String REDIRECT_TO_HOME = "redirectToHome";
    public static final String REDIRECT_TO_DOCTOR = "redirectToDoctor";
    public static final String REDIRECT_TO_SERVICES = "redirectToServices";

    private FemyoApplication femyoApplication;

    public OneSignalNotificationHandler(@NonNull FemyoApplication application) {
        femyoApplication = application;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        // Payloads without additional data are ignored with no log entry.
        JSONObject data = result.notification.payload.additionalData;

        if (data != null) {
            // Passing null as the fallback makes a missing tag come back as null, so the check
            // below can tell it apart.
            String notification_tag = data.optString(NOTIFICATION_TAG, null);
            Log.d(TAG, "Received tag: " + notification_tag);
            if (notification_tag != null) {
                if (notification_tag.equals(HOME)) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(REDIRECT_TO_HOME, true);
                    Intent intent;
                    if (femyoApplication.getCurrentActivity() == null)
                        intent = new Intent(femyoApplication, SplashActivity.class);
                    else
                        intent = new Intent(femyoApplication, HomePatientActivity.class);

                    intent.putExtras(bundle);
                    // The flags are the same for all three tags. NEW_TASK is required because the
                    // start comes from an application context, not an activity. REORDER_TO_FRONT
                    // and SINGLE_TOP bring an existing instance forward instead of stacking a new
                    // one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    femyoApplication.startActivity(intent);
                } else if (notification_tag.equals(DOCTOR)) {
                    // optString returns an empty string for a missing key. The doctor id must hold
                    // digits, or Long.parseLong throws NumberFormatException.
                    String doctorId = data.optString(DOCTOR_ID);
                    String doctorName = data.optString(DOCTOR_NAME);
                    Bundle bundle = new Bundle();
                    // The doctor's id and name use the same bundle keys whether the intent goes to
                    // the splash screen or to the profile screen.
                    bundle.putLong("bundleInterlocutorId", Long.parseLong(doctorId));
                    bundle.putString("bundleName", doctorName);
                    Intent intent;
                    if (femyoApplication.getCurrentActivity() == null) {
                        // The redirect flag is added only for the splash route; the profile screen
                        // is opened directly and does not need it.
                        bundle.putBoolean(REDIRECT_TO_DOCTOR, true);
                        intent = new Intent(femyoApplication, SplashActivity.class);
                    } else
                        intent = new Intent(femyoApplication, DoctorProfileActivity.class);

                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    femyoApplication.startActivity(intent);
                } else if (notification_tag.equals(SERVICES)) {
                    Bundle bundle = new Bundle();
                    // SERVICES takes the same route as HOME and differs only in which redirect
                    // flag is set.
                    bundle.putBoolean(REDIRECT_TO_SERVICES, true);
                    Intent intent;
                    if (femyoApplication.getCurrentActivity() == null)
                        intent = new Intent(femyoApplication, SplashActivity.class);
                    else
                        intent = new Intent(femyoApplication, HomePatientActivity.class);

                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    femyoApplication.startActivity(intent);
                }
            } else {
                Log.i(TAG, "No notification tag received");
            }
        }
    }
}
