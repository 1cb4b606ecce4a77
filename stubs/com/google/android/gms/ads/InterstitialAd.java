/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd: a full-screen ad loaded ahead and shown
 * later. There is no ad server here, so every load ends in the listener's
 * onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL), posted on the main thread; nothing is ever
 * loaded, so isLoaded() is false and show() does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Starts a load; the ad unit id must be set first. The result is always no fill. */
    public void loadAd(AdRequest request) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
        }
        final AdListener listener = adListener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** No load ever succeeds here, so there is never an ad ready to show. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad; none is ever loaded, so nothing opens and no listener is called. */
    public void show() {
    }
}
