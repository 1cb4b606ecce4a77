/*
 * Stand-in for the Google Mobile Ads SDK's NativeAppInstallAd: the native ad format that promotes
 * an app. There is no ad server here, so the stand-ins never make one (the loaded listener is
 * never called); a test can subclass it to have an ad to show.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

public abstract class NativeAppInstallAd extends NativeAd {

    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract CharSequence getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract List<NativeAd.Image> getImages();

    /** Null when the ad has no price. */
    public abstract CharSequence getPrice();

    /** Null when the ad names no store. */
    public abstract CharSequence getStore();

    /** Null when the ad has no rating. */
    public abstract Double getStarRating();

    public abstract VideoController getVideoController();

    public interface OnAppInstallAdLoadedListener {

        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
