package com.health.femyo.networking.responses;

import com.google.gson.annotations.SerializedName;

/**
 * One weighing: the weight and when it was entered, in epoch milliseconds.
 */
public class WeightEntry {
    @SerializedName("weight")
    private float weight;
    @SerializedName("date")
    private long date;

    public float getWeight() {
        return weight;
    }

    public long getDate() {
        return date;
    }
}
