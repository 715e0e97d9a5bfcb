/*
 * Stand-in for Firebase instance IDs (com.google.firebase.iid), not served here in a version
 * that fits android.support: the token is a random UUID made once and kept in the stand-in's own
 * preferences. Without FirebaseApp.initializeApp the task fails.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFS = "firebase_instance_id";
    private static final String KEY_TOKEN = "token";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (app == null) {
            return Task.failed(new IllegalStateException("FirebaseApp is not initialized"));
        }
        SharedPreferences prefs = app.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return Task.completed(new InstanceIdResult(token));
    }
}
