/*
 * Stand-in for Play services (com.google.android.gms.common.api), not served here in a version
 * that fits: why a sign-in failed.
 */
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
