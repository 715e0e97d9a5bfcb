/*
 * Stand-in for Firebase instance IDs (com.google.firebase.iid), not served here in a version
 * that fits android.support: the token push messages would be addressed to.
 */
package com.google.firebase.iid;

public class InstanceIdResult {

    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
