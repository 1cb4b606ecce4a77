/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd: a full-screen ad loaded ahead and shown
 * later. There is no ad server here, so every load ends in the listener's
 * onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL), posted on the main thread; nothing is ever
 * loaded, so show() does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /** The ad unit to load from; every load here ends in no fill. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Starts a load; the result (always no fill) arrives later on the main thread. */
    public void loadAd(AdRequest request) {
        AdRequest.failWithNoFill(adListener);
    }

    /** Shows the loaded ad; none is ever loaded, so nothing opens and no listener is called. */
    public void show() {
    }
}
