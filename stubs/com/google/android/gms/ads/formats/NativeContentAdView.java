/*
 * Stand-in for the Google Mobile Ads SDK's NativeContentAdView: the layout root that holds a
 * content ad's asset views and the ad shown in them. There is no ad server here, so it only
 * remembers which child view shows which asset; it is a plain FrameLayout that layouts can
 * declare.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeContentAdView extends NativeAdView {

    private View logoView;
    private View advertiserView;

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLogoView(View view) {
        logoView = view;
    }

    public View getLogoView() {
        return logoView;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public View getAdvertiserView() {
        return advertiserView;
    }
}
