package com.health.femyo.networking.responses;

import com.google.gson.annotations.SerializedName;

/**
 * A doctor's study and the year it ended; sent back when the profile is saved.
 */
public class Education {
    @SerializedName("name")
    private String name;
    @SerializedName("year")
    private int year;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
