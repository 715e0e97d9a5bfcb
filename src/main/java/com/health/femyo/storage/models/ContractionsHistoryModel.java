/*
 * Describes one stored contraction record as a Room entity in the contractions_tools table, with
 * each field mapped to the column named beside it. Dates, times, durations and intervals are kept
 * as plain strings and are not parsed here. BarGraphUtils later reads contractionDuration and
 * interval as "mm:ss" text, and it uses detailsStatus as a stage to filter on. Serializable lets a
 * whole record or list be put into an Intent or Bundle.
 */
package com.health.femyo.storage.models;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.io.Serializable;

@Entity(tableName = "contractions_tools")
public class ContractionsHistoryModel implements Serializable {

    /**
     * Generated by Room on insert when left at 0. None of the constructors set it, so a new record
     * keeps 0 until it is saved and read back.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    @NonNull
    private int id;

    @ColumnInfo(name = "startDate")
    private String startDate;

    @ColumnInfo(name = "endDate")
    private String endDate;

    /**
     * A plain stored number that every argument constructor sets; nothing here ties it to id or to
     * a list position.
     */
    @ColumnInfo(name = "index")
    private int index;

    /**
     * BarGraphUtils leaves out of its charts the entries whose status is the fetus stage it is
     * given.
     */
    @ColumnInfo(name = "detailsStatus")
    private int detailsStatus;

    @ColumnInfo(name = "detailsTime")
    private String detailsTime;

    /**
     * BarGraphUtils reads this as "mm:ss". An empty or null value leaves the record out of the
     * duration chart, and text that fails to parse is logged and skipped.
     */
    @ColumnInfo(name = "contractionDuration")
    private String contractionDuration;

    /**
     * Parsed the same way as contractionDuration, but for the interval chart.
     */
    @ColumnInfo(name = "interval")
    private String interval;

    @ColumnInfo(name = "travaliu")
    private String travaliu;

    public ContractionsHistoryModel() {
    }

    /**
     * Each argument constructor sets only a subset of the fields; any field it does not take stays
     * null, or 0 for an int.
     */
    public ContractionsHistoryModel(int index, String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.index = index;
    }

    /**
     * Constructors that omit detailsStatus leave it at 0, so those records are dropped from the
     * charts whenever the fetus stage passed to BarGraphUtils is 0.
     */
    public ContractionsHistoryModel(int index, String startDate, String endDate, int detailsStatus) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.detailsStatus = detailsStatus;
        this.index = index;
    }

    public ContractionsHistoryModel(int index, String startDate, String endDate, int detailsStatus, String detailsTime) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.detailsStatus = detailsStatus;
        this.detailsTime = detailsTime;
        this.index = index;
    }

    public ContractionsHistoryModel(int index, String startDate, String endDate, String contractionDuration, String interval, String travaliu) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.contractionDuration = contractionDuration;
        this.interval = interval;
        this.travaliu = travaliu;
        this.index = index;
    }

    public ContractionsHistoryModel(int index, String startDate, String endDate, String contractionDuration, String interval, String travaliu, int detailsStatus, String detailsTime) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.contractionDuration = contractionDuration;
        this.interval = interval;
        this.detailsStatus = detailsStatus;
        this.detailsTime = detailsTime;
        this.travaliu = travaliu;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getContractionDuration() {
        return contractionDuration;
    }

    public void setContractionDuration(String contractionDuration) {
        this.contractionDuration = contractionDuration;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getTravaliu() {
        return travaliu;
    }

    public void setTravaliu(String travaliu) {
        this.travaliu = travaliu;
    }

    public int getDetailsStatus() {
        return detailsStatus;
    }

    public void setDetailsStatus(int detailsStatus) {
        this.detailsStatus = detailsStatus;
    }

    public String getDetailsTime() {
        return detailsTime;
    }

    public void setDetailsTime(String detailsTime) {
        this.detailsTime = detailsTime;
    }
}
