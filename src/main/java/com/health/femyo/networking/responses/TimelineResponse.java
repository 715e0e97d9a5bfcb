/*
 * Gson model of the patient's timeline answer: counters for the pregnancy's progress, two dates
 * and the list of TimelineEvent rows. Only lastMenstruation and the events can be read back; the
 * other fields are written through setters only.
 */
package com.health.femyo.networking.responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The patient's timeline: where the pregnancy stands today and the events to show. Dates are
 * epoch milliseconds.
 */
public class TimelineResponse {
    /**
     * The four counters map to four distinct keys ("weeks", "days", "week", "day"), and nothing
     * here derives one from another, so each is set on its own.
     */
    @SerializedName("weeks")
    private int weeks;
    @SerializedName("days")
    private int days;
    @SerializedName("week")
    private int week;
    @SerializedName("day")
    private int day;
    @SerializedName("month")
    private int month;
    @SerializedName("trimester")
    private int trimester;
    /**
     * It is a long because epoch milliseconds far exceed the int range of about 2.1 billion, by
     * several hundred times.
     */
    @SerializedName("lastMenstruation")
    private long lastMenstruation;
    @SerializedName("deliveryDate")
    private long deliveryDate;
    /**
     * The getter returns this same list, so changes made through it change the response itself.
     */
    @SerializedName("timelineActivities")
    private ArrayList<TimelineEvent> timelineActivities;

    public void setWeeks(int weeks) {
        this.weeks = weeks;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setTrimester(int trimester) {
        this.trimester = trimester;
    }

    public long getLastMenstruation() {
        return lastMenstruation;
    }

    public void setLastMenstruation(long lastMenstruation) {
        this.lastMenstruation = lastMenstruation;
    }

    public void setDeliveryDate(long deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public ArrayList<TimelineEvent> getTimelineActivities() {
        return timelineActivities;
    }

    public void setTimelineActivities(ArrayList<TimelineEvent> timelineActivities) {
        this.timelineActivities = timelineActivities;
    }
}
