/*
 * Turns one parsed server response into app-wide state. createDataList rebuilds each audio item as
 * an AudioCls, picking its stream link from the saved streaming-quality preference, and passes
 * that list and the other content lists to the DataContainer instance. setAdsData copies active ad
 * placements, layout settings, the privacy URL, the app type and purchase details into static
 * fields of AppConstants, PrivacyPolicyDialog and IAPDetails, and saves most ad ids to
 * preferences. It then logs the saved ids. Both methods read only the AudioContainer passed in and
 * share the preferences helper made in the constructor.
 */
package com.brabelor.code.activities.splash.constants;

import android.content.Context;

import com.brabelor.automation.basecontainer.DataContainer;
import com.brabelor.automation.entities.network.AudioCls;
import com.brabelor.automation.entities.network.CallerTuneCls;
import com.brabelor.automation.utils.MyLog;
import com.brabelor.code.activities.splash.entities.AdCls;
import com.brabelor.code.activities.splash.entities.AudioContainer;
import com.brabelor.code.activities.splash.entities.InAppPurchase;
import com.brabelor.code.privacypolicy.PrivacyPolicyDialog;
import com.brabelor.iap.constants.IAPDetails;
import com.brabelor.iap.payment.AppPreferenceManager;
import com.brabelor.mvp.constants.AppConstants;
import com.brabelor.mvp.utilities.preference.BasePreferences;

import java.util.ArrayList;

public class AdConstants {

	/**
	 * Built from the constructor's context; createDataList reads the streaming-quality choice from
	 * it, and setAdsData writes ad ids and the app type to it.
	 */
	public BasePreferences basePreferences;
	/**
	 * Converted audio items collect here across calls. createDataList appends and never clears it,
	 * so a second call on the same instance adds its items after the first call's. This field
	 * itself is what gets passed to setAlAudioLib.
	 */
	public ArrayList<AudioCls> alAudioList = new ArrayList<AudioCls>();
	public AppPreferenceManager appPreferenceManager;

	public AdConstants(Context context) {
		this.basePreferences = new BasePreferences(context);
		this.appPreferenceManager = new AppPreferenceManager(context);
	}

	/**
	 * The container must be non-null. Each list is handed over only when the container holds it,
	 * so a null list leaves the DataContainer's matching setter uncalled.
	 */
	public void createDataList(AudioContainer container) {
		DataContainer dataContainer = DataContainer.getInstance();
		String strStreamingQuality;
		// "2G/EDGE" is the default passed in. Only that value, in any letter case, selects the low
		// link below; any other saved value selects the mid link.
		strStreamingQuality = basePreferences.getSavedString(
				"com.brabelor.musiclib.STREAMING_QUALITY", "2G/EDGE");
		if (container.getAlAudio() != null) {
			for (int i = 0; i < container.getAlAudio().size(); i++) {
				// Fields are copied one by one into a new AudioCls, and both the low and mid links
				// are kept alongside the chosen one.
				AudioCls audioCls = new AudioCls();
				audioCls.setiId(container.getAlAudio().get(i).getiId());
				audioCls.setStrTitle(container.getAlAudio().get(i).getStrTitle());
				audioCls.setStrAlbum(container.getAlAudio().get(i).getStrAlbum());
				audioCls.setStrArtist(container.getAlAudio().get(i).getStrArtist());
				audioCls.setStrSLinkLow(container.getAlAudio().get(i)
						.getStrLowLink());
				audioCls.setStrSLinkMid(container.getAlAudio().get(i)
						.getStrMidLink());
				audioCls.setStrCategory(container.getAlAudio().get(i).getStrCategory());
				audioCls.setStrTabName(container.getAlAudio().get(i).getStrTabName());
				// Example: a saved "2g/edge" matches and gives the low link, while "3G" gives the
				// mid link.
				if (strStreamingQuality.equalsIgnoreCase("2G/EDGE")) {
					audioCls.setStrSLink(container.getAlAudio().get(i)
							.getStrLowLink());

				} else {
					audioCls.setStrSLink(container.getAlAudio().get(i)
							.getStrMidLink());
				}
				// A fresh caller-tune list is made per item. It is attached only when the source
				// list is non-null, so for an item without one setAlCallerTuneCls is not called.
				// An empty source list still attaches an empty list.
				ArrayList<CallerTuneCls> alCallerTuneCls = new ArrayList<CallerTuneCls>();
				if (container.getAlAudio().get(i).getAlCallertuneList() != null) {
					for (int j = 0; j < container.getAlAudio().get(i)
							.getAlCallertuneList().size(); j++) {
						CallerTuneCls callerTuneCls = new CallerTuneCls();
						callerTuneCls.setiId(container.getAlAudio().get(i)
								.getAlCallertuneList().get(j).getiId());
						callerTuneCls.setStrNPName(container.getAlAudio()
								.get(i).getAlCallertuneList().get(j)
								.getStrNP_Name());
						callerTuneCls.setStrSmsNo(container.getAlAudio()
								.get(i).getAlCallertuneList().get(j)
								.getStrSmsNo());
						callerTuneCls.setStrSmsCode(container.getAlAudio()
								.get(i).getAlCallertuneList().get(j)
								.getStrSmsCode());
						callerTuneCls.setiIsCalling(container.getAlAudio()
								.get(i).getAlCallertuneList().get(j)
								.getiIsCalling());
						alCallerTuneCls.add(callerTuneCls);
					}
					audioCls.setAlCallerTuneCls(alCallerTuneCls);
				}
				alAudioList.add(audioCls);
			}
			// Set only inside this branch, so a null audio list leaves the DataContainer's audio
			// library untouched.
			dataContainer.setAlAudioLib(alAudioList);
		}
		if (container.getAlMoreApps() != null)
			dataContainer.setAlMoreAppsLib(container.getAlMoreApps());

		if (container.getAlLyrics() != null)
			dataContainer.setAlLyrics(container.getAlLyrics());

		if (container.getAlVideo() != null)
			dataContainer.setAlVideoLib(container.getAlVideo());

		if (container.getAlWallpapers() != null)
			dataContainer.setAlWallpaperLib(container.getAlWallpapers());
		
		if (container.getAlCategories() != null)
			dataContainer.setAlCategories(container.getAlCategories());
		
		if (container.getAlSubCategories() != null)
			dataContainer.setAlSubCategories(container.getAlSubCategories());
		
		if (container.getAlLanguages() != null)
			dataContainer.setAlAppLanguages(container.getAlLanguages());
	}

	/**
	 * A null container skips all copying, but the logging at the end still runs and prints the
	 * previously saved ids.
	 */
	public void setAdsData(AudioContainer audioContainer) {
		if (audioContainer != null) {
			// Each ad block follows one pattern: it acts only when the block is present and its
			// isActive text equals "true" ignoring case, then sets the static id, raises the flag
			// and saves the id. An inactive or missing block leaves the static fields and saved
			// ids as they were, and no flag is set false here.
			AdCls admobAppId = audioContainer.getAdmobApp();
			if (admobAppId != null
					&& admobAppId.getIsActive().equalsIgnoreCase("true")) {
				AppConstants.ADMOB_APP_AD_UNIT_ID = admobAppId.getId();
				basePreferences.saveString(AppConstants.ADMOB_APP_ID,
						admobAppId.getId());
				AppConstants.bAppIdActive = true;
			}
			AdCls admobBanner = audioContainer.getAdmobBanner();
			if (admobBanner != null
					&& admobBanner.getIsActive().equalsIgnoreCase("true")) {
				AppConstants.ADMOB_BANNER_AD_UNIT_ID = admobBanner.getId();
				AppConstants.bAdMobBannerActive = true;
				// Only the banner id is trimmed, and only in the saved copy; AppConstants keeps
				// the untrimmed value.
				basePreferences.saveString(AppConstants.ADMOB_BANNER_ID,
						admobBanner.getId().trim());
			}
			AdCls admobInter = audioContainer.getAdMobInterstitial();
			if (admobInter != null
					&& admobInter.getIsActive().equalsIgnoreCase("true")) {
				AppConstants.ADMOB_INTERSTITIAL_AD_UNIT_ID = admobInter
						.getId();
				AppConstants.bAdMobInterstitialActive = true;
				basePreferences.saveString(AppConstants.ADMOB_INTERSTITIALS_ID,
						admobInter.getId());

				// Example: a Time of 0, which is also what a missing key leaves, becomes 60, while
				// a Time of 30 is kept.
				AppConstants.iAdsAfterTimeLimit = admobInter.getiTime();
				if (AppConstants.iAdsAfterTimeLimit == 0) {
					AppConstants.iAdsAfterTimeLimit = 60;
				}
			}
			AdCls admobNativeList = audioContainer.getAdMobListNative();
			if (admobNativeList != null
					&& admobNativeList.getIsActive().equalsIgnoreCase("true")) {
				AppConstants.ADMOB_NATIVE_LIST_AD_UNIT_ID = admobNativeList.getId();
				AppConstants.bAdMobNativeListActive = true;
				basePreferences.saveString(AppConstants.ADMOB_NATIVE_LIST_ID,
						admobNativeList.getId());

				// A zero interval falls back to 5: Time 0 gives 5, and Time 8 gives 8.
				AppConstants.NATIVE_LIST_AD_INTERVAL = admobNativeList.getiTime();
				if (admobNativeList.getiTime() == 0) {
					AppConstants.NATIVE_LIST_AD_INTERVAL = 5;
				}

			}
			AdCls admobNativeLarge = audioContainer.getAdmobNative();
			if (admobNativeLarge != null
					&& admobNativeLarge.getIsActive().equalsIgnoreCase("true")) {
				AppConstants.ADMOB_NATIVE_AD_UNIT_ID = admobNativeLarge.getId();
				AppConstants.bAdMobNativeActive = true;
				basePreferences.saveString(AppConstants.ADMOB_NATIVE_ID,
						admobNativeLarge.getId());
			}
			AdCls campaign = audioContainer.getCampaignAd();
			if (campaign != null
					&& campaign.getIsActive().equalsIgnoreCase("true")) {

				AppConstants.bAppCampaignIdActive = true;
				AppConstants.ADMOB_CAMPAIGN_AD_UNIT_ID = campaign.getId();
				// Saved under a literal key rather than an AppConstants key. Its time is copied
				// with no fallback, so a zero Time stays 0.
				basePreferences.saveString("ADMOB_CAMPAIGN_ID",
						campaign.getId());
				AppConstants.iCampaignAdsAfterTimeLimit = campaign.getiTime();
			}
			// Title and message are copied as returned, with no fallback.
			if (audioContainer.getUpdateMessage() != null) {
				AppConstants.UPDATE_TITLE = audioContainer.getUpdateMessage()
						.getStrTitle();
				AppConstants.UPDATE_MESSAGE = audioContainer.getUpdateMessage()
						.getStrMessage();
			}
			if (audioContainer.getAppSetting() != null) {

				AppConstants.HOME_LIST = audioContainer.getAppSetting()
						.getiHomeList();
				AppConstants.HOME_TITLE = audioContainer.getAppSetting()
						.getiHomeTitle();
				AppConstants.SUB_LIST = audioContainer.getAppSetting()
						.getiSubList();
				AppConstants.CAT_NAME = audioContainer.getAppSetting()
						.getiCatName();
				AppConstants.LOGO = audioContainer.getAppSetting().getiLogo();
				
				AppConstants.isMultipleAppLang = audioContainer.getAppSetting().getMultiLanguageApp();
				AppConstants.IS_ENCODING_REQUIRED = audioContainer.getAppSetting().isEncodingRequired();
				// Zero HomeList and SubList fall back to 2; the other layout values keep 0.
				if (AppConstants.HOME_LIST == 0) {
					AppConstants.HOME_LIST = 2;
				}
				if (AppConstants.SUB_LIST == 0) {
					AppConstants.SUB_LIST = 2;
				}
			}
			// A null URL keeps the dialog's current static URL.
			if (audioContainer.getStrPrivacyUrl() != null)
				PrivacyPolicyDialog.PRIVACY_URL = audioContainer.getStrPrivacyUrl();
			
			// Saved as given; a missing AppType leaves any previously saved value in place.
			if(audioContainer.getStrAppType() != null)
				basePreferences.saveString(AppConstants.APP_TYPE, audioContainer.getStrAppType());

			/** IAP Details **/
			InAppPurchase iPurchase = audioContainer.getInAppPurchase();
			if (iPurchase != null) {
				// Purchases are enabled only when the active text is "true" ignoring case and the
				// purchase id is non-null and non-empty. The base key is copied without a check.
				if (iPurchase.getStrActive().equalsIgnoreCase("true")
						&& iPurchase.getStrPurchaseId() != null
						&& !iPurchase.getStrPurchaseId().equalsIgnoreCase("")) {
					IAPDetails.strProductCode = iPurchase.getStrPurchaseId();
					IAPDetails.strBase64 = iPurchase.getStrBaseKey();
					IAPDetails.bIAP = true;
				}

			}
			/** IAP Details ends **/

		}
		// These lines read from preferences, so they show saved ids rather than the static fields.
		// The banner entry shows the trimmed value, and the campaign id is not logged.
		MyLog.d(
				"AdMob Banner Id ",
				basePreferences.getSavedString(AppConstants.ADMOB_BANNER_ID,
						""));
		MyLog.d(
				"AdMob Inter Id ",
				basePreferences.getSavedString(
						AppConstants.ADMOB_INTERSTITIALS_ID, ""));
		MyLog.d(
				"AdMob Native Id ",
				basePreferences.getSavedString(AppConstants.ADMOB_NATIVE_ID,
						""));
		MyLog.d(
				"AdMob Native List Id ",
				basePreferences.getSavedString(
						AppConstants.ADMOB_NATIVE_LIST_ID, ""));
		MyLog.d(
				"AdMob App Id ",
				basePreferences.getSavedString(AppConstants.ADMOB_APP_ID, ""));
	}
}
