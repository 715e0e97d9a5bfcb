/*
 * Summarizes weight tracking as parsed by Gson: BMI, current, initial and delta weight, fat and
 * height, plus a list of WeightEntry records, all read through getters only.
 */
package com.health.femyo.networking.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeightData {
    @SerializedName("bmi")
    private float bmi;

    @SerializedName("currentWeight")
    private float currentWeight;

    @SerializedName("deltaWeight")
    private float deltaWeight;

    @SerializedName("fat")
    private float fat;

    @SerializedName("height")
    private float height;

    @SerializedName("initialWeight")
    private float initialWeight;

    /**
     * Null when the JSON has no weightList key; in the same case each float field defaults to 0.
     */
    @SerializedName("weightList")
    private List<WeightEntry> weightList;

    public float getBmi() {
        return bmi;
    }

    public float getCurrentWeight() {
        return currentWeight;
    }

    public float getDeltaWeight() {
        return deltaWeight;
    }

    public float getFat() {
        return fat;
    }

    public float getHeight() {
        return height;
    }

    public float getInitialWeight() {
        return initialWeight;
    }

    public List<WeightEntry> getWeightList() {
        return weightList;
    }


}
