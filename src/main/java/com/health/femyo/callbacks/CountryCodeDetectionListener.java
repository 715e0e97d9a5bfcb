/*
 * Receives the country code detected for the user, as a string.
 */
package com.health.femyo.callbacks;

public interface CountryCodeDetectionListener {
    void onUserCountryCodeDetectedAction(String countryCode);
}
