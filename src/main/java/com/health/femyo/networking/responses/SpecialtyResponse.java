package com.health.femyo.networking.responses;

import com.google.gson.annotations.SerializedName;

/**
 * A doctor's specialty, as found under "specialty" in the doctor's public profile.
 */
public class SpecialtyResponse {
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
