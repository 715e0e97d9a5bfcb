/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service not rebuilt here:
 * a request for an ad.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
