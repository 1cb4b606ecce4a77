package com.brabelor.iap.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.android.vending.billing.BuyActivity;
import com.android.vending.billing.IInAppBillingService;
import com.brabelor.iap.constants.IAPDetails;
import com.brabelor.iap.payment.InAppMain;
import com.brabelor.iap.payment.PurchaseMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "ads free" purchase screen: only a completed purchase signed with the app's key is recorded. */
@RunWith(RobolectricTestRunner.class)
public class IabHelperTest {

    static final String SKU = "ads_free_test";

    /** A store that answers paid: its purchase screen is played by the test. */
    static class PaidService extends IInAppBillingService.Stub {
        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return 0;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            return new Bundle();
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Context context = RuntimeEnvironment.getApplication();
            Intent store = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending");
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", 0);
            result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, store, PendingIntent.FLAG_IMMUTABLE));
            return result;
        }
    }

    static PurchaseMainActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseMainActivity.class);
        intent.putExtra(IAPDetails.PURCHASE_ID, SKU);
        return Robolectric.buildActivity(PurchaseMainActivity.class, intent).setup().get();
    }

    @After
    public void restoreDetails() {
        IAPDetails.strProductCode = "iap_ads_free_product_demo";
        IAPDetails.strBase64 = "demo_base_64";
    }

    @Test
    public void withTheUnpaidStoreThePurchaseEndsUnbought() {
        IAPDetails.strProductCode = SKU;
        PurchaseMainActivity activity = start();

        ShadowActivity.IntentForResult buy = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(123, buy.requestCode);
        BuyActivity screen = Robolectric.buildActivity(BuyActivity.class, buy.intent).setup().get();
        shadowOf(activity).receiveResult(buy.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        assertFalse(new InAppMain(activity).checkIAPDone(SKU));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSignedPurchaseFromAPaidStoreIsRecorded() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        IAPDetails.strProductCode = SKU;
        IAPDetails.strBase64 = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "BillingService"), new PaidService());
        PurchaseMainActivity activity = start();
        ShadowActivity.IntentForResult buy = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.vending.billing.PURCHASE", buy.intent.getAction());

        String purchaseData = "{\"orderId\":\"GPA.0001\",\"productId\":\"" + SKU + "\",\"purchaseToken\":\"token\",\"developerPayload\":\"\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(purchaseData.getBytes("UTF-8"));
        Intent data = new Intent()
                .putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", purchaseData)
                .putExtra("INAPP_DATA_SIGNATURE", Base64.encodeToString(signer.sign(), Base64.NO_WRAP));
        shadowOf(activity).receiveResult(buy.intent, Activity.RESULT_OK, data);

        assertTrue(new InAppMain(activity).checkIAPDone(SKU));
        assertTrue(activity.isFinishing());
    }
}
