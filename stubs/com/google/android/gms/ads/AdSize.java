/*
 * Stand-in for the Google Mobile Ads SDK's AdSize: the banner sizes the app's AdView asks for.
 * There is no ad server here, so a size only has to be set before a load; nothing is ever drawn
 * in it.
 */
package com.google.android.gms.ads;

public final class AdSize {

    /** Full width of the screen, height chosen by the server (-1 / -2 as in layout params). */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);
    /** 320 x 50 dp. */
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int widthDp;
    private final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
