/*
 * Exercises the ads-free purchase through the app's screens under Robolectric. useStore binds the
 * billing bind intent to a PaidStore binder; without it, the purchase screen's buy intent is
 * played by BuyActivity, which finishes cancelled. buy signs a purchase with an RSA key, and the
 * tests expect only a key matching the public key set in IAPDetails.strBase64 to grant it. bought,
 * the host's menu and playerAsksForItsNativeAd read the outcome.
 */
package com.brabelor.iap.payment;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import com.android.vending.billing.BuyActivity;
import com.android.vending.billing.IInAppBillingService;
import com.brabelor.AppHost;
import com.brabelor.automation.activities.player.activity.PlayerActivity;
import com.brabelor.iap.constants.IAPDetails;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "ads free" purchase, from the host's menu and at the splash. */
@RunWith(RobolectricTestRunner.class)
public class AdsFreePurchaseTest {

    @Rule
    public final AppHost appHost = new AppHost();

    /** A store that answers paid: it lists what it owns, refuses to sell it again (7) and opens a purchase screen the test plays. */
    static class PaidStore extends IInAppBillingService.Stub {
        /**
         * getPurchases sends this one list as both item list and data list, so each owned entry is
         * a bare product code; no signature list is sent.
         */
        final ArrayList<String> owned = new ArrayList<>();

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return 0;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", 0);
            result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", owned);
            result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", owned);
            return result;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", owned.contains(sku) ? 7 : 0);
            Intent store = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending");
            result.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, store, PendingIntent.FLAG_IMMUTABLE));
            return result;
        }
    }

    Application app;
    Activity grid;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    void useStore(PaidStore store) {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // Robolectric's ShadowApplication hands store to any bindService call with this intent,
        // reporting it as the com.android.vending BillingService component.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "BillingService"), store);
    }

    /** Opens the host at the first category; the grid stays for the next tap. */
    Activity host() {
        // grid starts null in each test instance, so the host is launched once per test and reused
        // by later host calls.
        if (grid == null) {
            grid = AppHost.launch(false);
        }
        return AppHost.openCategory(grid, "All Songs");
    }

    /** Whether the opening player asks for its native ad: its loader shows while the ad loads. */
    static boolean playerAsksForItsNativeAd() {
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).create().get();
        // The player is only created, never resumed; a visible pbLoader at that point is taken as
        // the sign that it requested its native ad.
        return player.pbLoader.getVisibility() == View.VISIBLE;
    }

    static boolean bought(Activity activity) {
        return new InAppMain(activity).checkIAPDone(IAPDetails.strProductCode);
    }

    @Test
    public void withTheUnpaidStoreThePurchaseScreenClosesWithNothingGranted() {
        Activity host = host();
        AppHost.choose(host, "Ads Free");
        PurchaseMainActivity purchase = AppHost.next(host);

        // The purchase screen's first activity started for result is the buy flow; BuyActivity is
        // built from that same intent and its cancelled result is handed back.
        ShadowActivity.IntentForResult buy = shadowOf(purchase).getNextStartedActivityForResult();
        BuyActivity screen = Robolectric.buildActivity(BuyActivity.class, buy.intent).setup().get();
        shadowOf(purchase).receiveResult(buy.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        assertTrue(purchase.isFinishing());
        assertFalse(bought(host));
        assertTrue(playerAsksForItsNativeAd());
    }

    static KeyPair keys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /** Buys "Ads Free" from the host's menu; the store's purchase screen answers bought, signed with the given key. */
    static PurchaseMainActivity buy(Activity host, KeyPair signedWith) throws Exception {
        AppHost.choose(host, "Ads Free");
        PurchaseMainActivity purchase = AppHost.next(host);
        ShadowActivity.IntentForResult buy = shadowOf(purchase).getNextStartedActivityForResult();
        // The exact bytes signed here are sent as INAPP_PURCHASE_DATA, so any change to them after
        // signing would break the signature.
        String purchaseData = "{\"orderId\":\"GPA.0001\",\"productId\":\"" + IAPDetails.strProductCode + "\",\"purchaseToken\":\"token\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(signedWith.getPrivate());
        signer.update(purchaseData.getBytes("UTF-8"));
        // The signature goes out as Base64 with NO_WRAP, one line without a trailing newline.
        shadowOf(purchase).receiveResult(buy.intent, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", purchaseData)
                .putExtra("INAPP_DATA_SIGNATURE", Base64.encodeToString(signer.sign(), Base64.NO_WRAP)));
        return purchase;
    }

    @Test
    public void aPaidPurchaseRemovesTheMenuItemAndThePlayersAdAndAskingAgainSaysItIsBought() throws Exception {
        useStore(new PaidStore());
        Activity host = host();
        KeyPair keys = keys();
        // The app is given this pair's public key, Base64 of its X.509 encoding, before any
        // purchase is made.
        IAPDetails.strBase64 = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);

        // Signed with a second, fresh key pair, so the signature cannot match the stored public
        // key and nothing is granted.
        buy(host, keys());
        assertFalse(bought(host));

        PurchaseMainActivity purchase = buy(host, keys);
        assertTrue(purchase.isFinishing());
        assertTrue(bought(host));
        AppHost.choose(host, "Ads Free");
        // Choosing the item again now only brings up the already-purchased dialog, which OK
        // dismisses.
        AppHost.press(AppHost.waitForDialog("You have already purchased the ads free version."), "OK");
        assertNull(AppHost.dialogShowing("You have already purchased the ads free version."));
        // host() reopens the category on the same grid, whose menu no longer has the item.
        assertNull(AppHost.menuItem(host(), "Ads Free"));
        assertFalse(playerAsksForItsNativeAd());
    }

    @Test
    public void aProductTheStoreSaysIsOwnedIsRestoredFromTheRestoreDialog() {
        PaidStore store = new PaidStore();
        store.owned.add(IAPDetails.strProductCode);
        useStore(store);
        // The purchase screen is opened directly, with no host, and the store lists the product as
        // owned.
        PurchaseMainActivity purchase = Robolectric.buildActivity(PurchaseMainActivity.class).setup().get();

        // Two dialogs in order, the already-purchased notice and then the restore prompt, each
        // confirmed with IAPDetails.OK.
        AppHost.press(AppHost.waitForDialog(IAPDetails.ALREADY_PURCHASE), IAPDetails.OK);
        AppHost.press(AppHost.waitForDialog(IAPDetails.RESTORE_PURCHASE), IAPDetails.OK);
        assertTrue(bought(purchase));
        assertTrue(purchase.isFinishing());
    }

    @Test
    public void atTheSplashAnOwnedProductIsRestored() {
        PaidStore store = new PaidStore();
        store.owned.add("ads_free");
        useStore(store);
        Activity host = host();

        // Guards the literal put in store.owned above: it only names the product if strProductCode
        // is ads_free.
        assertEquals("ads_free", IAPDetails.strProductCode);
        assertTrue(bought(host));
        // Downloaded still shows, so the menu was built and only the purchase entry is gone.
        assertNotNull(AppHost.menuItem(host, "Downloaded"));
        assertNull(AppHost.menuItem(host, "Ads Free"));
    }
}
