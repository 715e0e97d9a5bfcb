/*
 * Stand-in for the Facebook SDK's login (com.facebook), which needs Facebook's servers: the
 * current token, kept in the stand-in's own preferences until LoginManager.logOut. It does not
 * expire.
 */
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

public class AccessToken {

    private static final String PREFS = "facebook_login";
    private static final String KEY_TOKEN = "token";

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        String token = prefs().getString(KEY_TOKEN, null);
        return token == null ? null : new AccessToken(token);
    }

    /**
     * null forgets the current token.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        if (accessToken == null) {
            prefs().edit().remove(KEY_TOKEN).apply();
        } else {
            prefs().edit().putString(KEY_TOKEN, accessToken.token).apply();
        }
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return false;
    }

    /**
     * The callers hand over no Context; the running application is the one the platform keeps.
     */
    private static SharedPreferences prefs() {
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
