/*
 * Describes one chat session as Gson parses it from JSON: the doctor and patient ids, the other
 * party's id, name and photo, whether the session is requested, accepted, paid and active, plus a
 * weeks value, a last update time and a message list. It is a plain mutable holder that is neither
 * Parcelable nor Serializable. HomeDoctor keeps a list of these under the key chatSessionDtos.
 */
package com.health.femyo.networking.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveSessions {
    @SerializedName("active")
    private boolean active;

    @SerializedName("doctorAccepted")
    private boolean doctorAccepted;

    /**
     * Both participant ids are primitive ints, so a missing key leaves 0, which cannot be told
     * apart from a real id of 0.
     */
    @SerializedName("doctorId")
    private int doctorId;

    @SerializedName("interlocutorFirstName")
    private String interlocutorFirstName;

    @SerializedName("interlocutorId")
    private int interlocutorId;

    @SerializedName("interlocutorLastName")
    private String interlocutorLastName;

    @SerializedName("patientId")
    private int patientId;

    @SerializedName("paymentDone")
    private boolean paymentDone;

    /**
     * Boxed Long, so an absent or null JSON value stays null instead of 0; code that unboxes it
     * must check for null first.
     */
    @SerializedName("lastUpdate")
    private Long lastUpdate;

    @SerializedName("requested")
    private boolean requested;

    @SerializedName("interlocutorProfilePhoto")
    private String interlocutorProfilePhoto;

    /**
     * Package-private, unlike the other fields, so classes in this package can read it without the
     * getter.
     */
    @SerializedName("messages")
    List<Messages> messages;

    /**
     * Primitive int, so a missing weeks key gives 0.
     */
    @SerializedName("weeks")
    private int weeks;

    public String getInterlocutorProfilePhoto() {
        return interlocutorProfilePhoto;
    }

    public void setInterlocutorProfilePhoto(String interlocutorProfilePhoto) {
        this.interlocutorProfilePhoto = interlocutorProfilePhoto;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isDoctorAccepted() {
        return doctorAccepted;
    }

    public void setDoctorAccepted(boolean doctorAccepted) {
        this.doctorAccepted = doctorAccepted;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getInterlocutorFirstName() {
        return interlocutorFirstName;
    }

    public void setInterlocutorFirstName(String interlocutorFirstName) {
        this.interlocutorFirstName = interlocutorFirstName;
    }

    public int getInterlocutorId() {
        return interlocutorId;
    }

    public void setInterlocutorId(int interlocutorId) {
        this.interlocutorId = interlocutorId;
    }

    public String getInterlocutorLastName() {
        return interlocutorLastName;
    }

    public void setInterlocutorLastName(String interlocutorLastName) {
        this.interlocutorLastName = interlocutorLastName;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public boolean isPaymentDone() {
        return paymentDone;
    }

    public void setPaymentDone(boolean paymentDone) {
        this.paymentDone = paymentDone;
    }

    /**
     * Returns the boxed value as it is, so the result may be null.
     */
    public Long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public boolean isRequested() {
        return requested;
    }

    public void setRequested(boolean requested) {
        this.requested = requested;
    }

    public int getWeeks() {
        return weeks;
    }

    public void setWeeks(int weeks) {
        this.weeks = weeks;
    }

    public List<Messages> getMessages() {
        return messages;
    }

    public void setMessages(List<Messages> messages) {
        this.messages = messages;
    }


}
