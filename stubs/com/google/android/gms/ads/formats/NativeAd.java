/*
 * Stand-in for the Google Mobile Ads SDK's NativeAd: the common base of the native ad formats and
 * their image asset. There is no ad server here, so the stand-ins never make one; a test can
 * subclass the formats to have an ad to show.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    /** An image asset of a native ad. */
    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
