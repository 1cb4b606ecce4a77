package com.brabelor.automation.activities.player.playerview;

import android.content.Context;

import com.brabelor.automation.activities.player.entity.NativeAdvanceAdEntity;
import com.brabelor.automation.activities.player.entity.PlayerEntity;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * View of the full player screen: takes its entities, shows the loader and download button, and
 * shows the native ad the presenter loaded.
 */
public interface PlayerView {

    void getPlayerEntity(PlayerEntity playerEntity);

    void getNativeAdvanceAdEntity(NativeAdvanceAdEntity nativeAdvanceAdEntity);

    void populateInstallAdvanceAd(NativeAppInstallAd nativeAdvanceInstallAd);

    void populateContentAdvanceAd(NativeContentAd nativeAdvanceContentAd);

    void nativeAdvanceAdFailed(int errorCode);

    void finishActivity();

    Context getAppContext();

    void showLoader();

    void hideLoader();

    void showDownloadButton();

    void hideDownloadButton();
}
