/*
 * Wraps a list of doctors from the server: the items array becomes a list of DoctorResponse, and
 * the size value becomes noDoctors.
 */
package com.health.femyo.networking.responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DoctorsListResponse {
    @SerializedName("items")
    private ArrayList<DoctorResponse> doctors;
    /**
     * Taken from the size key as sent; nothing here checks it against doctors.size().
     */
    @SerializedName("size")
    private int noDoctors;

    public DoctorsListResponse() {
    }

    public DoctorsListResponse(ArrayList<DoctorResponse> doctors, int noDoctors) {
        this.doctors = doctors;
        this.noDoctors = noDoctors;
    }

    public ArrayList<DoctorResponse> getDoctors() {
        return doctors;
    }

    public void setDoctors(ArrayList<DoctorResponse> doctors) {
        this.doctors = doctors;
    }

    public int getNoDoctors() {
        return noDoctors;
    }

    public void setNoDoctors(int noDoctors) {
        this.noDoctors = noDoctors;
    }
}
