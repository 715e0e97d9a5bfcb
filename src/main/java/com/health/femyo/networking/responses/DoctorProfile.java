/*
 * Holds a doctor's profile as read from the server: rating, reviews, chat and home-visit settings
 * with prices, invoice details, specialty name, educations and offices. Each field carries an
 * explicit JSON key, so the @SerializedName values, not the Java names, define the wire format.
 * Accessors read and write fields directly, apart from getChatSessions, which returns a default
 * when the value is missing. Its layout matches DoctorInfoResponse, but here reviews come from the
 * key reviews and the specialty is a plain String.
 */
package com.health.femyo.networking.responses;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DoctorProfile {

    @SerializedName("rating")
    private float rating;
    /**
     * Bound to the key reviews; a payload that sends ratings instead leaves this list null.
     */
    @SerializedName("reviews")
    private ArrayList<DoctorReview> reviews;
    /**
     * Stored as text; getChatSessions turns a null or empty value into "0".
     */
    @SerializedName("chatSessions")
    private String chatSessions;
    /**
     * Bound to homevisitPrice with a lowercase v, as are the other home-visit keys in this class.
     */
    @SerializedName("homevisitPrice")
    private double homeVisitPrice;
    @SerializedName("homevisitRange")
    private double homeVisitRange;
    @SerializedName("profilePhoto")
    private String profilePhoto;
    @SerializedName("chatAvailable")
    private boolean chatAvailable;
    /**
     * The chat price is a primitive double, so an absent price reads as 0.0 rather than null.
     */
    @SerializedName("chatPrice")
    private double chatPrice;
    @SerializedName("city")
    private String city;
    @SerializedName("description")
    private String description;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("homevisitAvailable")
    private boolean homeVisitAvailable;
    /**
     * The JSON key invoiceInfoBancAccount is spelled differently from the field name; only the
     * annotation value has to match the payload.
     */
    @SerializedName("invoiceInfoBancAccount")
    private String invoiceInfoBankAccount;
    @SerializedName("invoiceInfoCode")
    private String invoiceInfoCode;
    @SerializedName("invoiceInfoName")
    private String invoiceInfoName;
    @SerializedName("invoiceType")
    private String invoiceType;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("homevisitDescription")
    private String homeVisitDescription;
    @SerializedName("doctorType")
    private String doctorType;
    /**
     * A plain String here, whereas DoctorInfoResponse parses the same specialty key into a
     * SpecialtyResponse object.
     */
    @SerializedName("specialty")
    private String speciality;
    @SerializedName("educations")
    private List<Education> educations;
    /**
     * The offices key fills a list of Workplace items.
     */
    @SerializedName("offices")
    private List<Workplace> workplaces;

    /**
     * A missing rating key leaves this at 0.
     */
    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    /**
     * Hands out the stored list, not a copy, so a caller that edits it changes this profile.
     */
    public ArrayList<DoctorReview> getReviews() {
        return reviews;
    }

    public void setReviews(ArrayList<DoctorReview> reviews) {
        this.reviews = reviews;
    }

    public String getChatSessions() {
        // Example: null or "" yields "0" because TextUtils.isEmpty covers both cases; "5" is
        // returned unchanged.
        if (TextUtils.isEmpty(chatSessions)){
            return "0";
        }else return chatSessions;
    }

    public void setChatSessions(String chatSessions) {
        this.chatSessions = chatSessions;
    }

    public double getHomeVisitPrice() {
        return homeVisitPrice;
    }

    public void setHomeVisitPrice(double homeVisitPrice) {
        this.homeVisitPrice = homeVisitPrice;
    }

    public double getHomeVisitRange() {
        return homeVisitRange;
    }

    public void setHomeVisitRange(double homeVisitRange) {
        this.homeVisitRange = homeVisitRange;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public boolean isChatAvailable() {
        return chatAvailable;
    }

    public void setChatAvailable(boolean chatAvailable) {
        this.chatAvailable = chatAvailable;
    }

    public double getChatPrice() {
        return chatPrice;
    }

    public void setChatPrice(double chatPrice) {
        this.chatPrice = chatPrice;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public boolean isHomeVisitAvailable() {
        return homeVisitAvailable;
    }

    public void setHomeVisitAvailable(boolean homeVisitAvailable) {
        this.homeVisitAvailable = homeVisitAvailable;
    }

    /**
     * Returns homeVisitPrice as a double, the same value that getHomeVisitPrice gives.
     */
    public double isHomeVisitPrice() {
        return homeVisitPrice;
    }

    /**
     * Returns homeVisitRange, the same value that getHomeVisitRange gives.
     */
    public double isHomeVisitRange() {
        return homeVisitRange;
    }

    public String getInvoiceInfoBankAccount() {
        return invoiceInfoBankAccount;
    }

    public void setInvoiceInfoBankAccount(String invoiceInfoBankAccount) {
        this.invoiceInfoBankAccount = invoiceInfoBankAccount;
    }

    public String getInvoiceInfoCode() {
        return invoiceInfoCode;
    }

    public void setInvoiceInfoCode(String invoiceInfoCode) {
        this.invoiceInfoCode = invoiceInfoCode;
    }

    public String getInvoiceInfoName() {
        return invoiceInfoName;
    }

    public void setInvoiceInfoName(String invoiceInfoName) {
        this.invoiceInfoName = invoiceInfoName;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getSpeciality() {
        return speciality;
    }

    /**
     * Replaces the specialty text without checking its content.
     */
    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getHomeVisitDescription() {
        return homeVisitDescription;
    }

    public void setHomeVisitDescription(String homeVisitDescription) {
        this.homeVisitDescription = homeVisitDescription;
    }

    public String getDoctorType() {
        return doctorType;
    }

    public void setDoctorType(String doctorType) {
        this.doctorType = doctorType;
    }

    public List<Education> getEducations() {
        return educations;
    }

    public void setEducations(List<Education> educations) {
        this.educations = educations;
    }

    /**
     * Null when the response has no offices, since no default list is set.
     */
    public List<Workplace> getWorkplaces() {
        return workplaces;
    }

    public void setWorkplaces(List<Workplace> workplaces) {
        this.workplaces = workplaces;
    }
}
