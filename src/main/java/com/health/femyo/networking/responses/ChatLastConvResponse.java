/*
 * Response that holds a doctor id and a profile photo string from the server, with a constructor
 * and plain accessors for both.
 */
package com.health.femyo.networking.responses;

import com.google.gson.annotations.SerializedName;

public class ChatLastConvResponse {
    /**
     * Boxed Long so that a missing doctorId can be null; unboxing a null value into a long throws
     * NullPointerException.
     */
    @SerializedName("doctorId")
    private Long doctorId;
    @SerializedName("profilePhoto")
    private String profilePhoto;

    public ChatLastConvResponse(Long doctorId, String profilePhoto) {
        this.doctorId = doctorId;
        this.profilePhoto = profilePhoto;
    }

    public Long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }
}
