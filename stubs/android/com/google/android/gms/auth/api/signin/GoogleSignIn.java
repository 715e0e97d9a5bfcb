/*
 * Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin), whose service is not
 * rebuilt here. The account chosen in the sign-in intent becomes the signed-in account; it is
 * kept in the stand-in's own preferences, so it outlives a restart, until signOut.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    private static final String PREFS = "google_sign_in";
    private static final String KEY_ACCOUNT_NAME = "accountName";

    /**
     * From the last getClient; getSignedInAccountFromIntent is handed none.
     */
    private static Context applicationContext;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        applicationContext = context.getApplicationContext();
        return new GoogleSignInClient(applicationContext, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String name = prefs(context).getString(KEY_ACCOUNT_NAME, null);
        return name == null ? null : new GoogleSignInAccount(name);
    }

    /**
     * Fails with ApiException when no account was chosen (the chooser was cancelled).
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (TextUtils.isEmpty(name)) {
            return Task.failed(new ApiException("No account was chosen"));
        }
        prefs(applicationContext).edit().putString(KEY_ACCOUNT_NAME, name).apply();
        return Task.completed(new GoogleSignInAccount(name));
    }

    static void forget(Context context) {
        prefs(context).edit().remove(KEY_ACCOUNT_NAME).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
