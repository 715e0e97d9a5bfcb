/*
 * Gson reads the two booleans from the login answer, and a key missing from the JSON leaves its
 * flag false, since Gson does not set absent fields.
 */
package com.health.femyo.networking.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Login answer; the two flags choose the first screen.
 */
public class LoginResponse {
    @SerializedName("profileComplete")
    private boolean profileComplete;
    @SerializedName("picturesUploaded")
    private boolean picturesUploaded;

    public boolean isProfileComplete() {
        return profileComplete;
    }

    public boolean isPicturesUploaded() {
        return picturesUploaded;
    }
}
