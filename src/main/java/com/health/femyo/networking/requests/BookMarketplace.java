/*
 * Gson writes the four fields under their own names as the booking body. There are no getters, so
 * the values can only be set through the constructor.
 */
package com.health.femyo.networking.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Booking of a marketplace service, sent as the request body.
 */
public class BookMarketplace {
    /**
     * The service id is sent as a string.
     */
    @SerializedName("serviceId")
    private String serviceId;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("phone")
    private String phone;

    public BookMarketplace(String serviceId, String firstName, String lastName, String phone) {
        this.serviceId = serviceId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
    }
}
