/*
 * Stand-in for the Google Mobile Ads SDK's AdView: the banner view. There is no ad server here, so
 * every load ends in the listener's onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL), posted on the
 * main thread, and the view stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /** The size to show; nothing is ever shown here. */
    public void setAdSize(AdSize adSize) {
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
}
