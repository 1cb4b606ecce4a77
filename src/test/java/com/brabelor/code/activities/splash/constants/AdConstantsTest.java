/*
 * Feeds JSON parsed by Gson into AdConstants and checks the static state it writes: list settings
 * and the language switch in AppConstants, and the purchase flag and product code in IAPDetails.
 * The second test builds the audio library from one song. It expects the stream link to follow the
 * STREAMING_QUALITY preference: the low link when nothing is saved, and the mid link for
 * "3G/4G/WiFi".
 */
package com.brabelor.code.activities.splash.constants;

import android.content.Context;

import com.brabelor.automation.basecontainer.DataContainer;
import com.brabelor.code.activities.splash.entities.AudioContainer;
import com.brabelor.iap.constants.IAPDetails;
import com.brabelor.mvp.constants.AppConstants;
import com.brabelor.mvp.utilities.preference.BasePreferences;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** How the JSON's settings and songs become the app's state. */
@RunWith(RobolectricTestRunner.class)
public class AdConstantsTest {

    static AudioContainer json(String text) {
        // Keys missing from the text leave their fields at Gson's defaults.
        return new Gson().fromJson(text, AudioContainer.class);
    }

    @Test
    public void settingsFallBackWhenZeroAndTheLanguageAndPurchaseSwitchesApply() {
        AdConstants adConstants = new AdConstants(RuntimeEnvironment.getApplication());
        // Cleared first, so that it staying false shows that an empty PurchaseId keeps purchases
        // off even though isActive is "true".
        IAPDetails.bIAP = false;
        adConstants.setAdsData(json("{\"AppSetting\": {\"HomeList\": 0, \"SubList\": 0, \"MultiLanguageApp\": true},"
                + " \"InAppPurchase\": {\"PurchaseId\": \"\", \"isActive\": \"true\"}}"));
        // HomeList and SubList of 0 are replaced by 2.
        assertEquals(2, AppConstants.HOME_LIST);
        assertEquals(2, AppConstants.SUB_LIST);
        assertTrue(AppConstants.isMultipleAppLang);
        assertFalse(IAPDetails.bIAP);

        // A second call on the same instance overwrites each value the first call set.
        adConstants.setAdsData(json("{\"AppSetting\": {\"HomeList\": 3, \"SubList\": 1, \"MultiLanguageApp\": false},"
                + " \"InAppPurchase\": {\"PurchaseId\": \"ads_free\", \"isActive\": \"true\"}}"));
        assertEquals(3, AppConstants.HOME_LIST);
        assertEquals(1, AppConstants.SUB_LIST);
        assertFalse(AppConstants.isMultipleAppLang);
        assertTrue(IAPDetails.bIAP);
        assertEquals("ads_free", IAPDetails.strProductCode);
    }

    @Test
    public void songsStreamTheLowLinkOnTheLowestQualityAndTheMidLinkOtherwise() {
        Context context = RuntimeEnvironment.getApplication();
        String songs = "{\"Audio\": [{\"Id\": 1, \"Title\": \"One\", \"Category\": \"All Songs\", \"TabName\": \"English\","
                + " \"SLinkLow\": \"http://127.0.0.1:18086/low.mp3\", \"SLinkMid\": \"http://127.0.0.1:18086/mid.mp3\"}]}";
        // No quality preference has been saved yet, and the test expects that to give the low
        // link.
        new AdConstants(context).createDataList(json(songs));
        assertEquals("http://127.0.0.1:18086/low.mp3", DataContainer.getInstance().getAlAudioLib().get(0).getStrSLink());

        // After this value is saved, the next createDataList is expected to pick SLinkMid for the
        // same song, read again at index 0.
        new BasePreferences(context).saveString("com.brabelor.musiclib.STREAMING_QUALITY", "3G/4G/WiFi");
        new AdConstants(context).createDataList(json(songs));
        assertEquals("http://127.0.0.1:18086/mid.mp3", DataContainer.getInstance().getAlAudioLib().get(0).getStrSLink());
    }
}
