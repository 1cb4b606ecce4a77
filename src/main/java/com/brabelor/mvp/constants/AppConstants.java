package com.brabelor.mvp.constants;

/**
 * App-wide values: ad ids and switches, layout settings and messages. Most are filled at start up
 * from the resources (ClassValuesIds) and the content JSON (AdConstants); the preference key names
 * and the values nothing sets are fixed here.
 */
public class AppConstants {

    // Preference keys of the ad ids saved from the content JSON
    public static final String ADMOB_APP_ID = "ADMOB_APP_ID";
    public static final String ADMOB_BANNER_ID = "ADMOB_BANNER_ID";
    public static final String ADMOB_INTERSTITIALS_ID = "ADMOB_INTERSTITIALS_ID";
    public static final String ADMOB_NATIVE_LIST_ID = "ADMOB_NATIVE_LIST_ID";
    public static final String ADMOB_NATIVE_ID = "ADMOB_NATIVE_ID";
    public static final String APP_TYPE = "APP_TYPE";

    // Ad ids, defaults used when nothing is saved
    public static String ADMOB_APP_AD_UNIT_ID;
    public static String ADMOB_BANNER_AD_UNIT_ID;
    public static String ADMOB_INTERSTITIAL_AD_UNIT_ID;
    public static String ADMOB_NATIVE_LIST_AD_UNIT_ID;
    public static String ADMOB_NATIVE_AD_UNIT_ID;
    public static String ADMOB_CAMPAIGN_AD_UNIT_ID;

    // Ad switches and timings (seconds, and rows for the native list ads)
    public static boolean bAppIdActive;
    public static boolean bAdMobBannerActive;
    public static boolean bAdMobInterstitialActive;
    public static boolean bAdMobNativeListActive;
    public static boolean bAdMobNativeActive;
    public static boolean bAppCampaignIdActive;
    public static int iAdsAfterTimeLimit;
    public static int NATIVE_LIST_AD_INTERVAL;
    public static int iCampaignAdsAfterTimeLimit;
    public static boolean showAds;
    public static boolean isCampaignRunning;

    // Update message
    public static String UPDATE_TITLE;
    public static String UPDATE_MESSAGE;

    // App settings
    public static int HOME_LIST;
    public static int HOME_TITLE;
    public static int SUB_LIST;
    public static int CAT_NAME;
    public static int LOGO;
    public static boolean isMultipleAppLang;
    public static boolean IS_ENCODING_REQUIRED;

    // Most downloads in the queue at once
    public static final int MAX_DOWNLOADS = 2;

    // Messages
    public static String NetworkNotAvailable;
    public static String ServerErrorMessage;
    public static String DataNotAvailable;
    public static String DialogTitle;
    public static final String SongsNotAvailable = "Songs not available";
    public static final String DownloadNotAvailable = "No downloads available";
    public static final String SDCardNotAvailable = "SD card not available";

    // Keys
    public static String Google_Analytics_ID;
    public static final String Google_API_KEY = "YOUR_YOUTUBE_API_KEY";
}
