/*
 * Replacement for the geoip library (com.androidfung.geoip), which is not served here: answers
 * with the country of the mobile network the device is on, else the default locale's country.
 */
package com.androidfung.geoip;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.androidfung.geoip.model.GeoIpResponseModel;

import java.util.Locale;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeoIpService {

    private final Context context;

    GeoIpService(Context context) {
        this.context = context;
    }

    public Call<GeoIpResponseModel> getGeoIp() {
        return new DeviceCountryCall(context);
    }

    private static class DeviceCountryCall implements Call<GeoIpResponseModel> {

        private final Context context;
        private boolean executed;
        private boolean canceled;

        DeviceCountryCall(Context context) {
            this.context = context;
        }

        @Override
        public Response<GeoIpResponseModel> execute() {
            // A Retrofit call throws IllegalStateException when executed a second time, but this
            // stub answers on every call.
            executed = true;
            return Response.success(new GeoIpResponseModel(deviceCountry()));
        }

        /**
         * Answers on the main thread, as a Retrofit call would.
         */
        @Override
        public void enqueue(final Callback<GeoIpResponseModel> callback) {
            final Response<GeoIpResponseModel> response = execute();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The answer arrives even after cancel, whereas Retrofit reports a call
                    // cancelled before enqueue through onFailure.
                    callback.onResponse(DeviceCountryCall.this, response);
                }
            });
        }

        private String deviceCountry() {
            String country = null;
            if (context != null) {
                TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephony != null) {
                    country = telephony.getNetworkCountryIso();
                }
            }
            if (TextUtils.isEmpty(country)) {
                country = Locale.getDefault().getCountry();
            }
            return country.toUpperCase(Locale.US);
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<GeoIpResponseModel> clone() {
            return new DeviceCountryCall(context);
        }

        /**
         * No HTTP request is made.
         */
        @Override
        public Request request() {
            // Retrofit's request() returns the HTTP request, but this stub throws instead.
            throw new UnsupportedOperationException("The country is read from the device");
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }
}
