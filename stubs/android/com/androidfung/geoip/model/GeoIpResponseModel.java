/*
 * Replacement for the geoip library (com.androidfung.geoip), which is not served here: the
 * answer, an ISO 3166 country code in capitals ("RO").
 */
package com.androidfung.geoip.model;

public class GeoIpResponseModel {

    private final String country;

    public GeoIpResponseModel(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }
}
