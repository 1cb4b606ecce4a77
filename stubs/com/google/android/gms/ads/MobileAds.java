/*
 * Stand-in for the Google Mobile Ads SDK's MobileAds: the SDK entry point the app calls once with
 * its AdMob app id. There is no ad server here, so there is nothing to connect to or set up.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    /**
     * Would start the SDK for the given app id. With no ad server there is nothing to start, so
     * this does nothing; every later ad load still ends in a no-fill.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
