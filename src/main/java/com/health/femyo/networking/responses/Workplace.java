/*
 * Mutable Gson model of a doctor's office; name and address use the same two JSON keys when the
 * profile is loaded and when it is saved.
 */
package com.health.femyo.networking.responses;

import com.google.gson.annotations.SerializedName;

/**
 * A doctor's office; sent back when the profile is saved.
 */
public class Workplace {
    @SerializedName("name")
    private String name;
    @SerializedName("address")
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
