/*
 * Stand-in for the Facebook SDK's login (com.facebook.login), which needs Facebook's servers:
 * logging in lets the user choose an account on the device (the platform's account chooser), and
 * the chosen account becomes the current AccessToken, with a token derived from its name; logging
 * out forgets it.
 */
package com.facebook.login;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();
    private static final int REQUEST_LOGIN = 64206;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.setCallback(new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode != REQUEST_LOGIN) {
                    return false;
                }
                String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                if (resultCode != Activity.RESULT_OK || TextUtils.isEmpty(name)) {
                    callback.onCancel();
                } else {
                    AccessToken token = new AccessToken("fb-" + name);
                    AccessToken.setCurrentAccessToken(token);
                    callback.onSuccess(new LoginResult());
                }
                return true;
            }
        });
    }

    /**
     * The permissions are not asked for: the stand-in has no profile to share.
     */
    @SuppressWarnings("deprecation")
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(
                AccountManager.newChooseAccountIntent(null, null, null, false, null, null, null, null),
                REQUEST_LOGIN);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
