/*
 * Checks the AdMob banner and interstitial wrappers on a bare Robolectric activity. setUp switches
 * both ad kinds on in the shared AppConstants statics and sets unit ids, and tearDown switches
 * them off again because static state outlives a test. The banner test expects an AdView to be
 * added and the container hidden once the main looper runs and no ad arrives. The purchase test
 * records the ads-free product as bought and expects neither a banner view nor an interstitial
 * object.
 */
package com.brabelor.automation.views;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.brabelor.automation.activities.base.entity.BaseEntity;
import com.brabelor.automation.activities.base.view.BaseActivityView;
import com.brabelor.iap.constants.IAPDetails;
import com.brabelor.iap.payment.AppPreferenceManager;
import com.brabelor.mvp.constants.AppConstants;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The banner and the interstitial against the no-fill ad stand-in, and the "ads free" purchase that stops them. */
@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {

    /**
     * A fresh activity is built by setUp before each test.
     */
    Activity activity;

    /** The base screen as the interstitial sees it. */
    static class Screen implements BaseActivityView {
        final Context context;

        Screen(Context context) {
            this.context = context;
        }

        /**
         * The base view's callbacks do nothing. Only getAppContext returns a real value, so the
         * interstitial gets the activity as its context, and the media player always reports not
         * playing.
         */
        @Override public void setBaseEntity(BaseEntity baseEntity) { }
        @Override public void finishActivity() { }
        @Override public void replaceFragment(Fragment fragment, String strTagText) { }
        @Override public Context getAppContext() { return context; }
        @Override public void restartAdsTimer() { }
        @Override public boolean checkMediaPlayerPlaying() { return false; }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These flags are static and shared with every other test in the process, hence the reset
        // in tearDown.
        AppConstants.bAdMobBannerActive = true;
        AppConstants.bAdMobInterstitialActive = true;
        AppConstants.ADMOB_BANNER_AD_UNIT_ID = "banner-unit";
        AppConstants.ADMOB_INTERSTITIAL_AD_UNIT_ID = "interstitial-unit";
    }

    @After
    public void tearDown() {
        // Only the two flags are reset; the unit ids keep the values set here.
        AppConstants.bAdMobBannerActive = false;
        AppConstants.bAdMobInterstitialActive = false;
    }

    @Test
    public void bannerIsRequestedAndHiddenWhenNoAdComes() {
        LinearLayout container = new LinearLayout(activity);
        new BannerAd(activity).setupAdMob("Test Screen", container);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
        // Still visible, because the ad result is delivered through the main looper, which has not
        // run yet.
        assertEquals(View.VISIBLE, container.getVisibility());

        // Running the queued main-looper work delivers the failed load, after which the container
        // is expected to be GONE.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void noBannerAndNoInterstitialOnceAdsFreeIsBought() {
        // Saves the ads-free product code as purchased in the app preferences, which both wrappers
        // are expected to consult before creating an ad.
        new AppPreferenceManager(activity).setPurchaseStatus(IAPDetails.strProductCode);
        LinearLayout container = new LinearLayout(activity);
        new BannerAd(activity).setupAdMob("Test Screen", container);
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());

        InterstitialAd interstitialAd = new InterstitialAd(new Screen(activity));
        interstitialAd.setupAdMob();
        // The field is read directly; null means setupAdMob built no interstitial object.
        assertNull(interstitialAd.mInterstitialAd);
    }
}
