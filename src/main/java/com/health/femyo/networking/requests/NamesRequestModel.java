/*
 * Holds the filter values for a names request: a gender string, a letter string and three boolean
 * flags, each bound to its JSON key. It can be built empty and filled through setters, or built
 * whole through the five-argument constructor.
 */
package com.health.femyo.networking.requests;

import com.google.gson.annotations.SerializedName;

public class NamesRequestModel {
    @SerializedName("gender")
    String gender;

    @SerializedName("international")
    boolean international;

    @SerializedName("letter")
    String letter;

    @SerializedName("saint")
    boolean saint;

    @SerializedName("top")
    boolean top;

    /**
     * Leaves both strings null and all three flags false until the setters run.
     */
    public NamesRequestModel() {

    }

    /**
     * Arguments are stored in declaration order; passing null for gender or letter keeps that
     * field null.
     */
    public NamesRequestModel(String gender, boolean international, String letter, boolean saint, boolean top) {
        this.gender = gender;
        this.international = international;
        this.letter = letter;
        this.saint = saint;
        this.top = top;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public boolean isInternational() {
        return international;
    }

    public void setInternational(boolean international) {
        this.international = international;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public boolean isSaint() {
        return saint;
    }

    public void setSaint(boolean saint) {
        this.saint = saint;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
