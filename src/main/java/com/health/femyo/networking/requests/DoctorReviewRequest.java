package com.health.femyo.networking.requests;

import com.google.gson.annotations.SerializedName;

/**
 * A patient's review of a doctor: the score and an optional comment.
 */
public class DoctorReviewRequest {
    @SerializedName("value")
    private float value;
    @SerializedName("message")
    private String message;

    public DoctorReviewRequest(float value, String message) {
        this.value = value;
        this.message = message;
    }
}
