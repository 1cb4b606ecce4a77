package com.brabelor.code.activities.splash.splashview;

import android.content.Context;

/**
 * View of the splash screen: the URLs and asset names of the content, language and version JSON,
 * the progress dialog, and the screens to open next.
 */
public interface SplashView {

    Context getAppContext();

    String getContentApiUrl();

    String getContentNameInAsset();

    String getLanguageApiUrl();

    String getLanguageNameInAsset();

    String getVersionApiUrl();

    String getVersionNameInAsset();

    void finishActivity();

    void showProgress();

    void hideProgress();

    void launchBaseActivity();

    void launchCategoryActivity(boolean isCategorySearch);

    void callIAPService();

    void onRegisterToken();
}
