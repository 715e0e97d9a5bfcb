/*
 * Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin), whose service is not
 * rebuilt here: the signed-in account, an account on the device. Its server auth code is made
 * from the account's name ("goog-" + name).
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String name;

    GoogleSignInAccount(String name) {
        this.name = name;
    }

    public String getServerAuthCode() {
        return "goog-" + name;
    }
}
