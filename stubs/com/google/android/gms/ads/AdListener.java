/*
 * Stand-in for the Google Mobile Ads SDK's AdListener: the callbacks of a banner, interstitial or
 * native ad load. There is no ad server here, so only onAdFailedToLoad is ever called by the
 * stand-ins.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
