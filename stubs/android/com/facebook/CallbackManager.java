/*
 * Stand-in for the Facebook SDK's CallbackManager (com.facebook), whose login needs Facebook's
 * servers: it hands the account chooser's result to the callback that LoginManager registered.
 */
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return callback != null && callback.onActivityResult(requestCode, resultCode, data);
    }

    public interface Callback {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
