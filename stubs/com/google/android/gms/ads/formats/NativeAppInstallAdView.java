/*
 * Stand-in for the Google Mobile Ads SDK's NativeAppInstallAdView: the layout root that holds an
 * app install ad's asset views and the ad shown in them. There is no ad server here, so it only
 * remembers which child view shows which asset; it is a plain FrameLayout that layouts can
 * declare.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeAppInstallAdView extends NativeAdView {

    private View iconView;
    private View priceView;
    private View storeView;
    private View starRatingView;

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setPriceView(View view) {
        priceView = view;
    }

    public View getPriceView() {
        return priceView;
    }

    public void setStoreView(View view) {
        storeView = view;
    }

    public View getStoreView() {
        return storeView;
    }

    public void setStarRatingView(View view) {
        starRatingView = view;
    }

    public View getStarRatingView() {
        return starRatingView;
    }

    /** The view the ad's video plays in; no ad has video here. */
    public void setMediaView(MediaView view) {
    }
}
