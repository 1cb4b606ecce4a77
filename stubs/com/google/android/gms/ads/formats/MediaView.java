/*
 * Stand-in for the Google Mobile Ads SDK's MediaView: the view a native ad's video plays in.
 * There is no ad server here, so no video ever plays; it is a plain FrameLayout that layouts can
 * declare.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
