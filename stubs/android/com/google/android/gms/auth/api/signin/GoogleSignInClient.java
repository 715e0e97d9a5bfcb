/*
 * Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin), whose service is not
 * rebuilt here. The sign-in intent is the platform's account chooser; signOut forgets the
 * signed-in account.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    /**
     * Offers every account on the device; with a single one the chooser returns it without
     * asking. The result carries AccountManager.KEY_ACCOUNT_NAME.
     */
    @SuppressWarnings("deprecation")
    public Intent getSignInIntent() {
        return AccountManager.newChooseAccountIntent(null, null, null, false, null, null, null, null);
    }

    public void signOut() {
        GoogleSignIn.forget(context);
    }
}
