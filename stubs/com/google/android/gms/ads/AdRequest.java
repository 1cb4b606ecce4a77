/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest: the (empty) targeting a load is made with,
 * and the error code a failed load reports. There is no ad server here, so every load fails with
 * ERROR_CODE_NO_FILL.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    /** The ad server had no ad to return; the only outcome of a load here. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Ends a load of the stand-in views and loaders as every load ends here: with
     * onAdFailedToLoad(ERROR_CODE_NO_FILL), posted on the main thread.
     */
    static void failWithNoFill(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
