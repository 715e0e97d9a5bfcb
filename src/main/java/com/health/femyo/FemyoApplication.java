package com.health.femyo;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.os.Bundle;

import com.health.femyo.notifications.OneSignalNotificationHandler;
import com.health.femyo.storage.PatientProfileLocal;
import com.onesignal.OneSignal;

/**
 * Keeps the activity in the foreground for the push handlers: null means the app is in the
 * background.
 */
public class FemyoApplication extends Application {

    /**
     * Read from the push worker thread.
     */
    private volatile Activity currentActivity = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Resumed sets the current activity and pausing it clears it, so a screen that has gone
        // away never stays current.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (currentActivity == activity) {
                    setCurrentActivity(null);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new OneSignalNotificationHandler(this))
                .init();
        // The process lifecycle outlives every screen, so the profile cache can be read from any
        // of them.
        PatientProfileLocal.getInstance().initPatientProfile(this, ProcessLifecycleOwner.get());
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }
}
