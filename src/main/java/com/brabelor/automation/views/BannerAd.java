/*
 * AdMob banner of a screen. The banner goes into the container the screen gives, and only when the
 * server switch for banners is on and the "ads free" product has not been bought; otherwise the
 * container is hidden. A failed load hides the container too, and a loaded banner shows it.
 */
package com.brabelor.automation.views;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.brabelor.iap.constants.IAPDetails;
import com.brabelor.iap.payment.InAppMain;
import com.brabelor.mvp.analytics.AnalyticsHelper;
import com.brabelor.mvp.constants.AppConstants;
import com.brabelor.mvp.utilities.preference.BasePreferences;

public class BannerAd {
    public Activity activity;
    public InAppMain inAppMain;
    public BasePreferences basePreferences;

    public BannerAd(Activity activity) {
        this.activity = activity;
        inAppMain = new InAppMain(activity);
        basePreferences = new BasePreferences(activity);
    }

    /**
     * Load the banner into the container
     *
     * @param strScreenTag  - screen name used for analytics
     * @param llAdContainer - layout the banner is added to
     */
    public void setupAdMob(final String strScreenTag, final LinearLayout llAdContainer) {
        if (AppConstants.bAdMobBannerActive && !inAppMain.checkIAPDone(IAPDetails.strProductCode)) {
            // The saved ID wins; the built-in unit ID is only the fallback.
            String strBannerID = basePreferences.getSavedString(AppConstants.ADMOB_BANNER_ID, AppConstants.ADMOB_BANNER_AD_UNIT_ID);
            if (strBannerID != null && !strBannerID.equals("")) {
                AdView adView = new AdView(activity);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(strBannerID);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        llAdContainer.setVisibility(View.VISIBLE);
                        setAnalyticsData(strScreenTag, "Banner Ad Loaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        llAdContainer.setVisibility(View.GONE);
                        setAnalyticsData(strScreenTag, "Banner Ad Failed To Load : " + i);
                    }
                });
                llAdContainer.removeAllViews();
                llAdContainer.addView(adView);
                adView.loadAd(new AdRequest.Builder().build());
                return;
            }
        }
        // No banner for this screen: switched off, bought out or no ad unit id.
        llAdContainer.setVisibility(View.GONE);
    }

    private void setAnalyticsData(String strScreenTag, String strEvent) {
        AnalyticsHelper.getInstance(activity).TrackEvent(strScreenTag, strEvent, strEvent, null);
    }
}
