/*
 * Carries one child's data for a request body: birth date, height, weight and id, each bound to a
 * JSON key. Three constructors fill progressively more fields, and any field a constructor skips
 * stays at Java's zero default.
 */
package com.health.femyo.networking.requests;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class Child {
    @SerializedName("birthdate")
    private long birthDate;

    @SerializedName("height")
    private int height;

    @SerializedName("weight")
    private float weight;

    @SerializedName("id")
    private int id;

    /**
     * Sets only the birth date, so height, weight and id stay 0.
     */
    public Child(@NonNull long birthDate) {
        this.birthDate = birthDate;
    }

    public Child(@NonNull long birthDate, int height, float weight) {
        this.birthDate = birthDate;
        this.height = height;
        this.weight = weight;
    }

    public Child(@NonNull long birthDate, int height, float weight, int id) {
        this.birthDate = birthDate;
        this.id = id;
        this.height = height;
        this.weight = weight;
    }

    public long getBirthDate() {
        return birthDate;
    }

    /**
     * Only the birth date has a setter; height and weight are fixed once constructed, and id has
     * no accessor at all.
     */
    public void setBirthDate(long birthDate) {
        this.birthDate = birthDate;
    }

    public int getHeight() {
        return height;
    }

    public float getWeight() {
        return weight;
    }
}
