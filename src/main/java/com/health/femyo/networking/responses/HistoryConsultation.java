package com.health.femyo.networking.responses;

import com.google.gson.annotations.SerializedName;

/**
 * A past consultation on the doctor's home. type is "CHAT" for a chat and anything else for a
 * visit; menstruation is epoch milliseconds.
 */
public class HistoryConsultation {
    @SerializedName("patientFirstName")
    private String patientFirstName;
    @SerializedName("patientLastName")
    private String patientLastName;
    @SerializedName("price")
    private double price;
    @SerializedName("weeks")
    private int weeks;
    @SerializedName("type")
    private String type;
    @SerializedName("profilePhoto")
    private String profilePhoto;
    @SerializedName("menstruation")
    private long menstruation;

    public String getPatientFirstName() {
        return patientFirstName;
    }

    public String getPatientLastName() {
        return patientLastName;
    }

    public double getPrice() {
        return price;
    }

    public int getWeeks() {
        return weeks;
    }

    public String getType() {
        return type;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public long getMenstruation() {
        return menstruation;
    }
}
