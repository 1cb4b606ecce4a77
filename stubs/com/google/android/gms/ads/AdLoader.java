/*
 * Stand-in for the Google Mobile Ads SDK's AdLoader: loads native "advanced" ads (app install and
 * content formats) for one ad unit. There is no ad server here, so every load ends in the
 * listener's onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL), posted on the main thread, and the
 * format listeners are never called.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {

    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.adListener = builder.adListener;
    }

    /** Starts a load; the result (always no fill) arrives later on the main thread. */
    public void loadAd(AdRequest request) {
        AdRequest.failWithNoFill(adListener);
    }

    public static class Builder {

        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        /** The listener of a loaded app install ad; none is ever loaded here. */
        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            return this;
        }

        /** The listener of a loaded content ad; none is ever loaded here. */
        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /** How loaded ads should behave; none is ever loaded here. */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
