/*
 * Stand-in for the Google Mobile Ads SDK's AdLoader: loads native "advanced" ads (app install and
 * content formats) for one ad unit. There is no ad server here, so every load ends in the
 * listener's onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL), posted on the main thread, and the
 * format listeners are never called.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.adListener = builder.adListener;
    }

    /** Starts a load; the result (always no fill) arrives later on the main thread. */
    public void loadAd(AdRequest request) {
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

    public static class Builder {

        private final String adUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallAdListener;
        private NativeContentAd.OnContentAdLoadedListener contentAdListener;
        private AdListener adListener;
        private NativeAdOptions nativeAdOptions;

        public Builder(Context context, String adUnitId) {
            if (adUnitId == null) {
                throw new NullPointerException("adUnitId");
            }
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            this.appInstallAdListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            this.contentAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.nativeAdOptions = options;
            return this;
        }

        /** At least one ad format must have been asked for. */
        public AdLoader build() {
            if (appInstallAdListener == null && contentAdListener == null) {
                throw new IllegalStateException("No ad format requested: call forAppInstallAd or forContentAd first.");
            }
            return new AdLoader(this);
        }
    }
}
