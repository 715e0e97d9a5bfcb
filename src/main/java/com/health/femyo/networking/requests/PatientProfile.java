/*
 * Models a patient's profile as sent to and read from the server: personal data, pregnancy and
 * menstruation values, children and payment flags. Fields without @SerializedName map by their own
 * names under Gson's default naming, while children, deviceIds and profileType map to renamed
 * fields. There is no constructor, so every field starts at its Java default until a setter or
 * Gson fills it.
 */
package com.health.femyo.networking.requests;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PatientProfile {
    private long birthdate;

    /**
     * Bound to the JSON key children and reached through getChildrenModelsList and
     * setChildrenModelsList, which return and replace this same list reference.
     */
    @SerializedName("children")
    private ArrayList<Child> childrenAgeList;

    private String city;

    /**
     * Holds a single String under the plural JSON key deviceIds.
     */
    @SerializedName("deviceIds")
    private String deviceId;

    private long dueDate;

    private String firstName;

    private boolean hasChildren;

    private int height;

    private long id;

    private String lastName;

    private long menstruation;

    private String paymentOption;

    private boolean pregnant;

    @SerializedName("profileType")
    private String type;

    private float weight;
    /**
     * havePaymentToken has a getter but no setter, so the shown code never assigns it.
     */
    private boolean havePaymentToken;
    private boolean haveReferral;

    /**
     * isHasChildren and hasChildren both return the same hasChildren field.
     */
    public boolean isHasChildren() {
        return hasChildren;
    }

    public long getDueDate() {
        return dueDate;
    }

    public void setDueDate(long dueDate) {
        this.dueDate = dueDate;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }


    public long getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(long birthdate) {
        this.birthdate = birthdate;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public boolean hasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public long getMenstruation() {
        return menstruation;
    }

    public void setMenstruation(long menstruation) {
        this.menstruation = menstruation;
    }

    public String getPaymentOption() {
        return paymentOption;
    }

    public void setPaymentOption(String paymentOption) {
        this.paymentOption = paymentOption;
    }

    public boolean isPregnant() {
        return pregnant;
    }

    public void setPregnant(boolean pregnant) {
        this.pregnant = pregnant;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<Child> getChildrenModelsList() {
        return childrenAgeList;
    }

    public void setChildrenModelsList(ArrayList<Child> childrenAgeList) {
        this.childrenAgeList = childrenAgeList;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public boolean isHavePaymentToken() {
        return havePaymentToken;
    }

    /**
     * hasReferral and setHasReferral read and write the haveReferral field.
     */
    public boolean hasReferral() {
        return haveReferral;
    }

    /**
     * The profile id is a long here, while Child stores its id as an int.
     */
    public long getId() {
        return id;
    }

    public void setHasReferral(boolean haveReferral) {
        this.haveReferral = haveReferral;
    }
}
