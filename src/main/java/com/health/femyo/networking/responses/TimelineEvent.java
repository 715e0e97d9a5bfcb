/*
 * Gson model of one timeline entry, read from the server and changed through setters; id and
 * country can be set but have no getter here. State and Type are read and written by their
 * constant names, and Gson gives null for a name in the JSON that matches no constant.
 */
package com.health.femyo.networking.responses;

import com.google.gson.annotations.SerializedName;

/**
 * One timeline row. startDay and endDay count days from the last menstruation. The enums travel
 * by name.
 */
public class TimelineEvent {
    @SerializedName("id")
    private String id;
    @SerializedName("eventCode")
    private String eventCode;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("state")
    private State state;
    @SerializedName("type")
    private Type type;
    /**
     * With TimelineResponse.getLastMenstruation in epoch milliseconds, a day offset converts by
     * multiplying it by 86,400,000; for example, startDay 7 is 604,800,000 ms after that date.
     */
    @SerializedName("startDay")
    private int startDay;
    @SerializedName("endDay")
    private int endDay;
    @SerializedName("country")
    private String country;

    /**
     * The four constant names are the values sent over the wire, so renaming one changes what Gson
     * reads and writes for that state.
     */
    public enum State {
        CHECKED, UNCHECKED, IN_PROGRESS, FUTURE
    }

    /**
     * As with State, the constant names ACTIVITY and MILESTONE are the wire values.
     */
    public enum Type {
        ACTIVITY, MILESTONE
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public int getStartDay() {
        return startDay;
    }

    public void setStartDay(int startDay) {
        this.startDay = startDay;
    }

    public int getEndDay() {
        return endDay;
    }

    public void setEndDay(int endDay) {
        this.endDay = endDay;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
