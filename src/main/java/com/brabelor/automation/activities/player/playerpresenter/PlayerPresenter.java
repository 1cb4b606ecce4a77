/*
 * Drives the player screen for a PlayerView. It hands the view the player and native ad entities
 * from EntityContainer, toggles the download button from the DownloadManager status of the current
 * song URL, and requests a native ad. The view supplies the context, so the presenter can only be
 * built once the view can return a PlayerActivity context. initPlayerEntity closes the screen when
 * either entity is missing. showNativeAdvanceId shows a loader and starts an asynchronous AdLoader
 * request; its install, content or failure callback hides the loader and reports back to the view.
 */
package com.brabelor.automation.activities.player.playerpresenter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.automation.activities.player.activity.PlayerActivity;
import com.brabelor.automation.activities.player.playerview.PlayerView;
import com.brabelor.automation.basecontainer.EntityContainer;
import com.brabelor.dm.DownloadManager;
import com.brabelor.iap.constants.IAPDetails;
import com.brabelor.iap.payment.InAppMain;
import com.brabelor.mvp.constants.AppConstants;
import com.brabelor.mvp.utilities.preference.BasePreferences;

/**
 * Player Presenter class : Have the Player functional logic
 */

public class PlayerPresenter {
    public PlayerView playerView;
    public EntityContainer entityContainer;
    public InAppMain inAppMain;
    public BasePreferences basePreferences;

    /**
     * Constructor to get the view
     *
     * @param playerView - PlayerView
     */
    public PlayerPresenter(PlayerView playerView) {
        entityContainer = EntityContainer.getInstance();
        this.playerView = playerView;
        // The view's context is cast to PlayerActivity, so a PlayerView backed by any other
        // context makes this constructor throw ClassCastException.
        inAppMain = new InAppMain((PlayerActivity) playerView.getAppContext());
        basePreferences = new BasePreferences(playerView.getAppContext());
    }

    /**
     * Check song status
     *
     * @param downloadManager - Dowload Manager
     */
    public void checkSongStatus(DownloadManager downloadManager) {
        if (downloadManager != null) {
            // The song is identified by the static BaseActivity.strSongURL, so the result depends
            // on whatever URL was stored there before this call. A null downloadManager leaves the
            // button untouched.
            DownloadManager.Status status = downloadManager.getStatus(BaseActivity.strSongURL);
            // A song that is complete, downloading or waiting in the queue hides the button; every
            // other status shows it.
            if (status == DownloadManager.Status.COMPLETE || status == DownloadManager.Status.IN_PROGRESS ||
                    status == DownloadManager.Status.IN_QUEUE) {
                //Hide Download Button
                playerView.hideDownloadButton();
            } else {
                //Show Download Button
                playerView.showDownloadButton();
            }
        }
    }

    /**
     * Get the player entity
     */
    public void initPlayerEntity() {
        //Check the Entity status
        if (entityContainer.getPlayerEntity() == null || entityContainer.getNativeAdvanceAdEntity() == null) {
            // Both entities are required: if either is null the screen is closed and neither is
            // passed to the view.
            playerView.finishActivity();
        } else {
            playerView.getPlayerEntity(entityContainer.getPlayerEntity());
            playerView.getNativeAdvanceAdEntity(entityContainer.getNativeAdvanceAdEntity());
        }
    }

    /**
     * load native ad
     */
    public void showNativeAdvanceId() {
        if (AppConstants.bAdMobNativeActive && !inAppMain.checkIAPDone(IAPDetails.strProductCode)) {
            // The saved ID wins; the built-in native unit ID is only the fallback when nothing is
            // stored.
            String strNativeID = basePreferences.getSavedString(AppConstants.ADMOB_NATIVE_ID, AppConstants.ADMOB_NATIVE_AD_UNIT_ID);
            // A null or empty ID ends here without showing the loader or issuing a request.
            if (strNativeID != null && !strNativeID.equals("")) {
                playerView.showLoader();
                loadNativeAdvanceAd(strNativeID);
            }
        }
    }

    /**
     * Method to load Advance Ad
     *
     * @param adUnitID Ad Unit Id
     */
    private void loadNativeAdvanceAd(String adUnitID) {
        // Video creatives in the native ad start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        AdLoader.Builder builder = new AdLoader.Builder(playerView.getAppContext(), adUnitID);
        // Whichever of the three listeners fires (install ad, content ad or failure) first hides
        // the loader shown in showNativeAdvanceId, then hands the ad or the error code to the
        // view.
        AdLoader adLoader = builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                playerView.hideLoader();
                playerView.populateInstallAdvanceAd(appInstallAd);
            }
        }).forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd contentAd) {
                playerView.hideLoader();
                playerView.populateContentAdvanceAd(contentAd);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                playerView.hideLoader();
                playerView.nativeAdvanceAdFailed(errorCode);
            }
        }).withNativeAdOptions(adOptions).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
