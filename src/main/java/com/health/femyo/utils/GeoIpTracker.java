/*
 * Looks up the user's country from their IP address through an asynchronous geo-IP call. It
 * reports a country code to the given listener once, when the call either succeeds or fails. Only
 * two codes come out: RO for Romania or Moldova, and UK for everything else, including empty
 * replies and network failures.
 */
package com.health.femyo.utils;

import android.text.TextUtils;

import com.androidfung.geoip.ServicesManager;
import com.androidfung.geoip.model.GeoIpResponseModel;
import com.health.femyo.callbacks.CountryCodeDetectionListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeoIpTracker {

    public void initUserCountryByIpTracking(CountryCodeDetectionListener countryCodeDetectionListener) {
        ServicesManager.getGeoIpService().getGeoIp().enqueue(new Callback<GeoIpResponseModel>() {
            @Override
            public void onResponse(Call<GeoIpResponseModel> call, Response<GeoIpResponseModel> response) {
                String res = "UK";
                if (response.body() != null) {
                    String responseCountry = response.body().getCountry();
                    if (!TextUtils.isEmpty(responseCountry)) {
                        // String.matches treats the codes as regular expressions matched against
                        // the whole text. Both are plain letters, so it acts as an exact
                        // comparison.
                        res = responseCountry.matches(Constants.ROMANIA_COUNTRY) || responseCountry.matches(Constants.MOLDOVA_COUNTRY) ?
                                Constants.ROMANIA_COUNTRY
                                : Constants.UK_COUNTRY;
                    }
                }
                countryCodeDetectionListener.onUserCountryCodeDetectedAction(res);
            }

            @Override
            public void onFailure(Call<GeoIpResponseModel> call, Throwable t) {
                countryCodeDetectionListener.onUserCountryCodeDetectedAction(Constants.UK_COUNTRY);
            }
        });
    }


}
