/*
 * AdMob interstitial started by BaseActivity's ads timer (through BasePresenter). It loads only
 * when the server switch for interstitials is on and the "ads free" product has not been bought,
 * shows the ad once loaded, and hands back to the ads timer when the ad is closed or fails to load,
 * so the next one is scheduled.
 */
package com.brabelor.automation.views;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.brabelor.automation.activities.base.view.BaseActivityView;
import com.brabelor.iap.constants.IAPDetails;
import com.brabelor.iap.payment.InAppMain;
import com.brabelor.mvp.analytics.AnalyticsHelper;
import com.brabelor.mvp.constants.AppConstants;
import com.brabelor.mvp.utilities.preference.BasePreferences;

public class InterstitialAd {
    public static final String TAG = "Interstitial Ad";

    public BaseActivityView baseActivityView;
    public Context context;
    public InAppMain inAppMain;
    public BasePreferences basePreferences;
    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    public InterstitialAd(BaseActivityView baseActivityView) {
        this.baseActivityView = baseActivityView;
        context = baseActivityView.getAppContext();
        // The view's context is the BaseActivity itself.
        inAppMain = new InAppMain((Activity) context);
        basePreferences = new BasePreferences(context);
    }

    /**
     * Load the interstitial and show it once loaded
     */
    public void setupAdMob() {
        if (AppConstants.bAdMobInterstitialActive && !inAppMain.checkIAPDone(IAPDetails.strProductCode)) {
            String strInterstitialID = basePreferences.getSavedString(AppConstants.ADMOB_INTERSTITIALS_ID, AppConstants.ADMOB_INTERSTITIAL_AD_UNIT_ID);
            if (strInterstitialID != null && !strInterstitialID.equals("")) {
                mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                mInterstitialAd.setAdUnitId(strInterstitialID);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        setAnalyticsData("Interstitial Ad Loaded");
                        mInterstitialAd.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        setAnalyticsData("Interstitial Ad Failed To Load : " + i);
                        baseActivityView.restartAdsTimer();
                    }

                    @Override
                    public void onAdClosed() {
                        setAnalyticsData("Interstitial Ad Closed");
                        baseActivityView.restartAdsTimer();
                    }
                });
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    private void setAnalyticsData(String strEvent) {
        AnalyticsHelper.getInstance(context).TrackEvent(TAG, strEvent, strEvent, null);
    }
}
