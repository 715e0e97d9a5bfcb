package com.health.femyo.networking.responses;

import com.google.gson.annotations.SerializedName;

/**
 * A patient's review of a doctor. The date is epoch milliseconds kept as text.
 */
public class DoctorReview {
    @SerializedName("patientName")
    private String patientName;
    @SerializedName("message")
    private String message;
    @SerializedName("date")
    private String date;
    @SerializedName("value")
    private float value;

    public String getPatientName() {
        return patientName;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public float getValue() {
        return value;
    }
}
