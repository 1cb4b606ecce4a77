/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest: the (empty) targeting a load is made with,
 * and the error code a failed load reports. There is no ad server here, so every load fails with
 * ERROR_CODE_NO_FILL.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /** The ad server had no ad to return; the only outcome of a load here. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
