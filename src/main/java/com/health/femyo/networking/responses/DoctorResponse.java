/*
 * Summarizes one doctor as an entry of a list response: availability flags, chat price, city,
 * names, id, photo and specialty. The nine-argument constructor sets every field, and the
 * accessors read and write the fields directly. getDoctorName is the only derived value and joins
 * the two name fields.
 */
package com.health.femyo.networking.responses;

import com.google.gson.annotations.SerializedName;

public class DoctorResponse {

    @SerializedName("chatAvailable")
    private boolean chatAvailable;
    /**
     * Boxed Long, so a missing chatPrice stays null; unboxing it into a long would throw
     * NullPointerException.
     */
    @SerializedName("chatPrice")
    private Long chatPrice;
    @SerializedName("city")
    private String city;
    @SerializedName("firstName")
    private String firstname;
    /**
     * This key is homeVisitAvailable in camel case, unlike the homevisitAvailable key used by the
     * doctor profile classes.
     */
    @SerializedName("homeVisitAvailable")
    private boolean homeVisitAvailable;
    /**
     * The JSON key id is stored as doctorId, a Long that is null when the key is absent.
     */
    @SerializedName("id")
    private Long doctorId;
    @SerializedName("lastName")
    private String lastname;
    @SerializedName("profilePhoto")
    private String profilePhoto;
    @SerializedName("specialty")
    private String specialty;


    /**
     * Arguments go into fields in the listed order; doctorId comes sixth, after
     * homeVisitAvailable.
     */
    public DoctorResponse(boolean chatAvailable, Long chatPrice, String city, String firstname, boolean homeVisitAvailable, Long doctorId, String lastname, String profilePhoto, String specialty) {
        this.chatAvailable = chatAvailable;
        this.chatPrice = chatPrice;
        this.city = city;
        this.firstname = firstname;
        this.homeVisitAvailable = homeVisitAvailable;
        this.doctorId = doctorId;
        this.lastname = lastname;
        this.profilePhoto = profilePhoto;
        this.specialty = specialty;
    }

    public boolean isChatAvailable() {
        return chatAvailable;
    }

    public void setChatAvailable(boolean chatAvailable) {
        this.chatAvailable = chatAvailable;
    }

    public Long getChatPrice() {
        return chatPrice;
    }

    public void setChatPrice(Long chatPrice) {
        this.chatPrice = chatPrice;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public boolean isHomeVisitAvailable() {
        return homeVisitAvailable;
    }

    public void setHomeVisitAvailable(boolean homeVisitAvailable) {
        this.homeVisitAvailable = homeVisitAvailable;
    }

    public Long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    /**
     * Joins firstname and lastname with one space, so "First" and "Last" give "First Last". Java
     * string concatenation turns a null part into the text null, so a missing lastname gives
     * "First null".
     */
    public String getDoctorName() {
        return firstname + " " + lastname;
    }
}
