/*
 * Read-only Gson model of a marketplace service: six string fields, each mapped to the JSON key of
 * the same name and exposed only through getters.
 */
package com.health.femyo.networking.responses;

import com.google.gson.annotations.SerializedName;

/**
 * A marketplace service. The price is text as shown, and the picture a full URL.
 */
public class ServicesItem {
    @SerializedName("id")
    private String id;
    @SerializedName("city")
    private String city;
    @SerializedName("title")
    private String title;
    /**
     * It is a string, so the client does no numeric parsing, rounding or locale formatting before
     * the price is shown.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("picture")
    private String picture;
    @SerializedName("description")
    private String description;

    public String getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getPicture() {
        return picture;
    }

    public String getDescription() {
        return description;
    }
}
