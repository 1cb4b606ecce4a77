package com.brabelor.code.activities.splash.splashpresenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.brabelor.automation.basecontainer.DataContainer;
import com.brabelor.automation.entities.network.CategoryModelClass;
import com.brabelor.automation.entities.network.HomeItemCls;
import com.brabelor.automation.utils.MyLog;
import com.brabelor.code.MainApplication;
import com.brabelor.code.activities.categorysearch.categorysearchpresenter.CategorySearchPresenter;
import com.brabelor.code.activities.categorysearch.categorysearchview.ICategorySearchView;
import com.brabelor.code.activities.splash.constants.AdConstants;
import com.brabelor.code.activities.splash.constants.ClassValuesIds;
import com.brabelor.code.activities.splash.entities.AudioContainer;
import com.brabelor.code.activities.splash.interfaces.CallApi;
import com.brabelor.code.activities.splash.splashview.SplashView;
import com.brabelor.code.mvp.utilities.MVPUtils;
import com.brabelor.code.mvp.utilities.ParserHelper;
import com.brabelor.code.privacypolicy.OnAcceptClick;
import com.brabelor.code.privacypolicy.PrivacyPolicyDialog;
import com.brabelor.mvp.constants.AppConstants;
import com.brabelor.mvp.network.WebController;
import com.brabelor.mvp.utilities.common.BaseUtilities;
import com.brabelor.mvp.utilities.preference.BasePreferences;

import java.util.ArrayList;

/**
 * Presenter of the splash screen. It sets up the library's classes, registers the device token when
 * due, loads the version, content and language JSON (the local copy or bundled asset first, the
 * server when there is none or when the user takes the newer content), applies them, shows the
 * privacy policy when the JSON names one, and opens the first screen the app type asks for.
 * ParserHelper reads the network, so the loading runs on a worker thread and its results come back
 * on the main thread.
 */
public class SplashPresenter implements CallApi, WebController.WebResponseListener, OnAcceptClick {

    public static final int REQUEST_VERSION = 1;
    public static final int REQUEST_CONTENT = 2;
    public static final int REQUEST_LANGUAGE = 3;
    public static final int REQUEST_TOKEN = 4;
    /** The device token is sent again once a day. */
    public static final long TOKEN_REGISTRATION_INTERVAL = 24 * 60 * 60 * 1000L;
    public static final String TOKEN_REGISTRATION_TIME = "TOKEN_REGISTRATION_TIME";

    public SplashView splashView;
    public ParserHelper parserHelper;
    public AdConstants adConstants;
    public MVPUtils mvpUtils;
    public BasePreferences basePreferences;
    public Handler handler = new Handler(Looper.getMainLooper());

    /** Filled on the loading thread, also by the CallApi fallbacks that ParserHelper calls there. */
    public AudioContainer versionContainer, contentContainer, languageContainer;

    public SplashPresenter(SplashView splashView) {
        this.splashView = splashView;
    }

    /**
     * Sets up the library's entities and constants, then the helpers that read and apply the JSON.
     * The constants from resources come first, so that the JSON's values set later win.
     */
    public void initializeClasses() {
        Context context = splashView.getAppContext();
        new ClassValuesIds().setMusicLibraryClasses(context);
        parserHelper = new ParserHelper(context);
        adConstants = new AdConstants(context);
        mvpUtils = new MVPUtils(context, this);
        basePreferences = new BasePreferences(context);
    }

    /**
     * Registers the device token when it was never sent or was sent over a day ago, then loads the
     * app's data. A failed registration does not keep the app from starting.
     */
    public void checkTokenRegistrationTime() {
        long lastRegistration = Long.parseLong(basePreferences.getSavedString(TOKEN_REGISTRATION_TIME, "0"));
        if (System.currentTimeMillis() - lastRegistration > TOKEN_REGISTRATION_INTERVAL) {
            try {
                splashView.onRegisterToken();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loadVersion();
    }

    /**
     * Sends the device's registration to the push registry.
     *
     * @param url         registration url with the device's fields
     * @param requestCode request code handed back with the answer
     */
    public void callTokenRegistrationApi(String url, int requestCode) {
        WebController request = new WebController<>(WebController.Method.GET, url, this, requestCode);
        MainApplication.getRequestQueue(splashView.getAppContext()).add(request);
    }

    /**
     * Reads the local version (the saved copy, else the bundled one) and, online, the server's.
     */
    private void loadVersion() {
        splashView.showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AudioContainer localVersion = parserHelper.parseOfflineVersion(splashView.getVersionApiUrl(),
                        splashView.getVersionNameInAsset(), REQUEST_VERSION, SplashPresenter.this);
                AudioContainer serverVersion = null;
                try {
                    serverVersion = parserHelper.parseVersion(splashView.getVersionApiUrl(), splashView.getVersionNameInAsset());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (localVersion != null) {
                    versionContainer = localVersion;
                }
                final AudioContainer finalServerVersion = serverVersion;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onVersionLoaded(versionContainer, finalServerVersion);
                    }
                });
            }
        }).start();
    }

    /**
     * Asks for a forced update when the installed version is older than the current one, else
     * offers the newer content when the server has a higher content version.
     */
    private void onVersionLoaded(AudioContainer localVersion, AudioContainer serverVersion) {
        splashView.hideProgress();
        AudioContainer version = serverVersion != null ? serverVersion : localVersion;
        if (version != null) {
            adConstants.setAdsData(version);
            if (version.getAndroidVersion() != null && getInstalledVersionCode() < version.getAndroidVersion().iCurrent) {
                mvpUtils.showForceUpdatePopup(version.getAndroidVersion().getStrCurrentName());
                return;
            }
        }
        boolean isNewContent = localVersion != null && serverVersion != null
                && serverVersion.getiVersion() > localVersion.getiVersion();
        boolean isMultiLangApp = version != null && version.getAppSetting() != null
                && version.getAppSetting().getMultiLanguageApp();
        mvpUtils.showContentJsonDownloadDialog(isNewContent, isMultiLangApp);
    }

    private int getInstalledVersionCode() {
        Context context = splashView.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Loads the content, and the languages in a multi-language app: from the server when the user
     * takes the newer content, else the local copy or the bundled one.
     */
    @Override
    public void getContentJsonApiCall(final boolean userWantsNewContent, final boolean isMultiLangApp) {
        splashView.showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String strContentUrl = splashView.getContentApiUrl();
                String strLanguageUrl = splashView.getLanguageApiUrl();
                if (userWantsNewContent) {
                    callContentApi(strContentUrl, REQUEST_CONTENT, true);
                    if (isMultiLangApp) {
                        callContentApi(strLanguageUrl, REQUEST_LANGUAGE);
                    }
                } else {
                    AudioContainer content = parserHelper.parseOfflineContentJson(strContentUrl,
                            splashView.getContentNameInAsset(), REQUEST_CONTENT, false, SplashPresenter.this);
                    if (content != null) {
                        contentContainer = content;
                    }
                    if (isMultiLangApp) {
                        AudioContainer languages = parserHelper.parseOfflineLanguageJson(strLanguageUrl,
                                splashView.getLanguageNameInAsset(), REQUEST_LANGUAGE, SplashPresenter.this);
                        if (languages != null) {
                            languageContainer = languages;
                        }
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onContentLoaded();
                    }
                });
            }
        }).start();
    }

    /**
     * Fetches the version from the server when there is no local copy. Runs on the loading thread.
     */
    @Override
    public void callVersionApi(String url, int requestCode) {
        try {
            versionContainer = parserHelper.parseVersion(url, splashView.getVersionNameInAsset());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the content from the server, which saves it as the local copy. Runs on the loading
     * thread.
     */
    @Override
    public void callContentApi(String url, int requestCode, boolean isFromApp) {
        try {
            contentContainer = parserHelper.parseArticles(url, splashView.getContentNameInAsset());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the languages from the server, which saves them as the local copy. Runs on the
     * loading thread.
     */
    @Override
    public void callContentApi(String url, int requestCode) {
        try {
            languageContainer = parserHelper.parseArticles(url, splashView.getLanguageNameInAsset());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the content and the languages, restores a bought "ads free" product, and goes on
     * once the privacy policy, when the JSON names one, is accepted.
     */
    private void onContentLoaded() {
        splashView.hideProgress();
        if (contentContainer == null || contentContainer.getAlCategories() == null) {
            new BaseUtilities(splashView.getAppContext()).showSnackBar(AppConstants.ServerErrorMessage);
            splashView.finishActivity();
            return;
        }
        adConstants.setAdsData(contentContainer);
        adConstants.createDataList(contentContainer);
        if (languageContainer != null) {
            adConstants.createDataList(languageContainer);
        }
        splashView.callIAPService();
        if (PrivacyPolicyDialog.PRIVACY_URL != null && !PrivacyPolicyDialog.PRIVACY_URL.equalsIgnoreCase("")) {
            Context context = splashView.getAppContext();
            new PrivacyPolicyDialog(context, (Activity) context, this).showPrivacyPolicyDialog(PrivacyPolicyDialog.PRIVACY_URL);
        } else {
            launchFirstScreen();
        }
    }

    @Override
    public void onAcceptClicked() {
        launchFirstScreen();
    }

    /**
     * Opens the screen the JSON's app type names: the category grid with search, the song screens
     * directly, or else the category grid.
     */
    private void launchFirstScreen() {
        String strAppType = basePreferences.getSavedString(AppConstants.APP_TYPE, "CATEGORY");
        if (strAppType.equalsIgnoreCase("CATEGORY_SEARCH")) {
            splashView.launchCategoryActivity(true);
        } else if (strAppType.equalsIgnoreCase("BASE")) {
            launchBaseWithFirstCategory();
        } else {
            splashView.launchCategoryActivity(false);
        }
    }

    /**
     * BaseActivity opens the first item of the home list, so the list is built as the category
     * screens build it for the first category that shows in BaseActivity, without the "Home" item
     * that leads back to a category screen. When that item has no fragment, the category grid
     * opens instead.
     */
    private void launchBaseWithFirstCategory() {
        final CategorySearchPresenter categorySearchPresenter = new CategorySearchPresenter(new ICategorySearchView() {
            @Override
            public void closeSearchView() {
            }

            @Override
            public void finishActivity() {
                splashView.finishActivity();
            }

            @Override
            public Context getAppContext() {
                return splashView.getAppContext();
            }

            @Override
            public void launchBaseActivity(int position) {
                ArrayList<HomeItemCls> alHomeItems = DataContainer.getInstance().getAlHomeItems();
                alHomeItems.remove(0);
                if (alHomeItems.get(0).getItemFragment() != null) {
                    splashView.launchBaseActivity();
                } else {
                    splashView.launchCategoryActivity(false);
                }
            }

            @Override
            public void launchLyricsScreen(int position) {
            }

            @Override
            public void launchSubCategoryScreen(int position) {
            }

            @Override
            public void setAdapter(ArrayList<CategoryModelClass> alCategoryData) {
            }
        });
        categorySearchPresenter.getAllSearchCategoryList();
        ArrayList<CategoryModelClass> alCategories = categorySearchPresenter.alCategories;
        for (int i = 0; i < alCategories.size(); i++) {
            String strType = alCategories.get(i).getiType();
            if (!strType.equalsIgnoreCase("CATEGORY_SUB_CATEGORY_LIST") && !strType.equalsIgnoreCase("CATEGORY_LYRICS_LIST")) {
                categorySearchPresenter.onCategorySelected(i, i);
                return;
            }
        }
        splashView.launchCategoryActivity(false);
    }

    @Override
    public void onResponse(String response) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onWebRequestError(String error, int iRequestCode) {
        MyLog.e("Token Registration", "" + error);
    }

    /**
     * The registry took the device's token: it is due again a day from now.
     */
    @Override
    public void onWebRequestResponse(String strResponse, int iRequestCode) {
        if (iRequestCode == REQUEST_TOKEN) {
            basePreferences.saveString(TOKEN_REGISTRATION_TIME, String.valueOf(System.currentTimeMillis()));
        }
    }
}
