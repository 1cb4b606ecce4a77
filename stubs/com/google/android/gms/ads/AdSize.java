/*
 * Stand-in for the Google Mobile Ads SDK's AdSize: the banner size the app's AdView asks for.
 * There is no ad server here, so nothing is ever drawn in it.
 */
package com.google.android.gms.ads;

public final class AdSize {

    /** Full width of the screen, height chosen by the server. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
