/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service not rebuilt here:
 * told whether an ad was loaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
