/*
 * Holds a voucher's code, expiry time, value and prices, filled by Gson from JSON or built
 * directly through either constructor, and Serializable so it can be passed whole. getFormatedDate
 * turns the expiry into a day.month.year string for display.
 */
package com.health.femyo.networking.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VouchersResponse implements Serializable {
    @SerializedName("code")
    private String code;
    @SerializedName("expire")
    private long expire;
    @SerializedName("value")
    private double value;
    @SerializedName("doctorPrice")
    private double doctorPrice;
    @SerializedName("doctorPriceSMS")
    private double doctorPriceSMS;

    @SerializedName("finalPrice")
    private double finalPrice;

    /**
     * Leaves expire at 0 and doctorPriceSMS at 0.0. With expire at 0, the formatted date is the
     * epoch day, 01.01.1970 in UTC.
     */
    public VouchersResponse(String code, double value, double doctorPrice, double finalPrice) {
        this.code = code;
        this.value = value;
        this.doctorPrice = doctorPrice;
        this.finalPrice = finalPrice;
    }

    /**
     * doctorPriceSMS is not set here either, so it stays 0.0 unless setDoctorPriceSMS or Gson
     * fills it.
     */
    public VouchersResponse(String code, long expire, double value, double doctorPrice, double finalPrice) {
        this.code = code;
        this.expire = expire;
        this.value = value;
        this.doctorPrice = doctorPrice;
        this.finalPrice = finalPrice;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getFormatedDate() {
        // Treats expire as milliseconds since the epoch and formats it in the device's default
        // time zone, so the same value can show a different day in different zones; for example,
        // 86400000 gives 02.01.1970 in UTC. A new formatter is created on each call.
        return new SimpleDateFormat("dd.MM.yyyy").format(new Date(expire));
    }

    public double getDoctorPrice() {
        return doctorPrice;
    }

    public void setDoctorPrice(double doctorPrice) {
        this.doctorPrice = doctorPrice;
    }

    public double getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(double finalPrice) {
        this.finalPrice = finalPrice;
    }

    public double getDoctorPriceSMS() {
        return doctorPriceSMS;
    }

    public void setDoctorPriceSMS(double doctorPriceSMS) {
        this.doctorPriceSMS = doctorPriceSMS;
    }
}
