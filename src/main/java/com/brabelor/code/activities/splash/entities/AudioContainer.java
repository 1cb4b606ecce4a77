/*
 * Root model of the server's JSON response, filled by Gson through the @SerializedName key on each
 * field. It groups the content lists, six ad placements, layout settings, update text, purchase
 * details and a few plain values, which AdConstants reads in createDataList and setAdsData. A key
 * missing from the JSON leaves its object or list field null and its int field 0, which is why
 * those readers check getters for null before use.
 */
package com.brabelor.code.activities.splash.entities;

import com.google.gson.annotations.SerializedName;
import com.brabelor.automation.entities.network.CategoryModelClass;
import com.brabelor.automation.entities.network.Language;
import com.brabelor.automation.entities.network.Lyrics;
import com.brabelor.automation.entities.network.MoreAppsCls;
import com.brabelor.automation.entities.network.VideoCls;
import com.brabelor.automation.entities.network.WallpapersCls;

import java.util.ArrayList;

public class AudioContainer {
	@SerializedName("Android")
	public AndroidVersion androidVersion;
	
	/**
	 * Its title and message go to AppConstants with no fallback.
	 */
	@SerializedName("UpdateMessage")
	public UpdateMessage updateMessage;

	@SerializedName("AppSetting")
	public AppSetting appSetting;

	/**
	 * Raw audio entries. Unlike the other lists, createDataList copies each one into an AudioCls
	 * instead of passing this list on.
	 */
	@SerializedName("Audio")
	public ArrayList<AudioModelClass> alAudio;
	
	/**
	 * setAdsData honours each of the six AdCls placements only when it is present and its isActive
	 * text is "true" ignoring case.
	 */
	@SerializedName("AdMobBanner")
	public AdCls admobBanner;

	@SerializedName("AdMobAppId")
	public AdCls admobApp;
	
	@SerializedName("AdMobInterstitial")
	public AdCls adMobInterstitial;

	@SerializedName("AdMobNativeList")
	public AdCls adMobListNative;

	/**
	 * The JSON key is AdMobNativeLarge, while the field and getter use admobNative.
	 */
	@SerializedName("AdMobNativeLarge")
	public AdCls admobNative;
	
	/**
	 * Its Time value is copied with no zero fallback, unlike the interstitial and native list
	 * placements.
	 */
	@SerializedName("CampaignAd")
	public AdCls campaignAd;
	
	/**
	 * The content lists below go to the DataContainer as they are, each only when non-null.
	 */
	@SerializedName("Moreapps")
	public ArrayList<MoreAppsCls> alMoreApps;
	
	@SerializedName("Lyrics")
	public ArrayList<Lyrics> alLyrics;
	
	@SerializedName("Videos")
	public ArrayList<VideoCls> alVideo;
	
	@SerializedName("Wallpapers")
	public ArrayList<WallpapersCls> alWallpapers;

	/**
	 * setAdsData enables purchases only when the active flag is "true" and the purchase id is
	 * non-empty.
	 */
	@SerializedName("InAppPurchase")
	public InAppPurchase inAppPurchase;
	
	/**
	 * The app type, saved unchanged to preferences.
	 */
	@SerializedName("AppType")
	public String strAppType; 
	
	/**
	 * Replaces the privacy dialog's static URL only when present.
	 */
	@SerializedName("PrivacyUrl")
	public String strPrivacyUrl;
	
	/**
	 * An int, so a missing Version key reads as 0.
	 */
	@SerializedName("Version")
	public int iVersion;
	
    /**
     * Category and SubCategory share one element type but go to separate DataContainer setters.
     */
    @SerializedName("Category")
	public ArrayList<CategoryModelClass> alCategories;
	
    @SerializedName("SubCategory")
	public ArrayList<CategoryModelClass> alSubCategories;
	
    /**
     * Passed to setAlAppLanguages; the multi-language flag itself comes from AppSetting.
     */
    @SerializedName("AppLanguages")
	public ArrayList<Language> alLanguages;
    
	public AdCls getAdmobBanner() {
		return admobBanner;
	}

	public AdCls getAdmobApp() {
		return admobApp;
	}

	public AdCls getAdMobInterstitial() {
		return adMobInterstitial;
	}

	public AdCls getAdMobListNative() {
		return adMobListNative;
	}

	public AdCls getAdmobNative() {
		return admobNative;
	}

	public AdCls getCampaignAd() {
		return campaignAd;
	}

	public ArrayList<MoreAppsCls> getAlMoreApps() {
		return alMoreApps;
	}

	public ArrayList<Lyrics> getAlLyrics() {
		return alLyrics;
	}

	public ArrayList<VideoCls> getAlVideo() {
		return alVideo;
	}

	public ArrayList<WallpapersCls> getAlWallpapers() {
		return alWallpapers;
	}

	public void setAdmobBanner(AdCls admobBanner) {
		this.admobBanner = admobBanner;
	}

	public void setAdmobApp(AdCls admobApp) {
		this.admobApp = admobApp;
	}

	public void setAdMobInterstitial(AdCls adMobInterstitial) {
		this.adMobInterstitial = adMobInterstitial;
	}

	public void setAdMobListNative(AdCls adMobListNative) {
		this.adMobListNative = adMobListNative;
	}

	public void setAdmobNative(AdCls admobNative) {
		this.admobNative = admobNative;
	}

	public void setCampaignAd(AdCls campaignAd) {
		this.campaignAd = campaignAd;
	}

	public void setAlMoreApps(ArrayList<MoreAppsCls> alMoreApps) {
		this.alMoreApps = alMoreApps;
	}

	public void setAlLyrics(ArrayList<Lyrics> alLyrics) {
		this.alLyrics = alLyrics;
	}

	public void setAlVideo(ArrayList<VideoCls> alVideo) {
		this.alVideo = alVideo;
	}

	public void setAlWallpapers(ArrayList<WallpapersCls> alWallpapers) {
		this.alWallpapers = alWallpapers;
	}

	public AppSetting getAppSetting() {
		return appSetting;
	}

	public void setAppSetting(AppSetting appSetting) {
		this.appSetting = appSetting;
	}

	public InAppPurchase getInAppPurchase() {
		return inAppPurchase;
	}

	public void setInAppPurchase(InAppPurchase inAppPurchase) {
		this.inAppPurchase = inAppPurchase;
	}

	public String getStrPrivacyUrl() {
		return strPrivacyUrl;
	}

	public void setStrPrivacyUrl(String strPrivacyUrl) {
		this.strPrivacyUrl = strPrivacyUrl;
	}

	public String getStrAppType() {
		return strAppType;
	}

	public void setStrAppType(String strAppType) {
		this.strAppType = strAppType;
	}

	public int getiVersion() {
		return iVersion;
	}

	public void setiVersion(int iVersion) {
		this.iVersion = iVersion;
	}

	public ArrayList<CategoryModelClass> getAlCategories() {
		return alCategories;
	}

	public void setAlCategories(ArrayList<CategoryModelClass> alCategories) {
		this.alCategories = alCategories;
	}

	public ArrayList<CategoryModelClass> getAlSubCategories() {
		return alSubCategories;
	}

	public void setAlSubCategories(ArrayList<CategoryModelClass> alSubCategories) {
		this.alSubCategories = alSubCategories;
	}

	public ArrayList<Language> getAlLanguages() {
		return alLanguages;
	}

	public void setAlLanguages(ArrayList<Language> alLanguages) {
		this.alLanguages = alLanguages;
	}

	public ArrayList<AudioModelClass> getAlAudio() {
		return alAudio;
	}

	public void setAlAudio(ArrayList<AudioModelClass> alAudio) {
		this.alAudio = alAudio;
	}

	public AndroidVersion getAndroidVersion() {
		return androidVersion;
	}

	public void setAndroidVersion(AndroidVersion androidVersion) {
		this.androidVersion = androidVersion;
	}

	public UpdateMessage getUpdateMessage() {
		return updateMessage;
	}

	public void setUpdateMessage(UpdateMessage updateMessage) {
		this.updateMessage = updateMessage;
	}
}
