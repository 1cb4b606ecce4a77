/*
 * Base activity that drives one Google Play billing session through IabHelper and leaves the
 * outcome to overridable hooks. onCreate builds the helper with the public key and starts setup;
 * onIabSetupFinished then calls dealWithIabSetupSuccess or dealWithIabSetupFailure. These hooks
 * are empty here, and a subclass such as PurchaseMainActivity overrides them to start
 * purchaseItem. The purchase screen's result comes back through onActivityResult to the helper,
 * which reports it to onIabPurchaseFinished; that method routes to dealWithPurchaseFailed or
 * dealWithPurchaseSuccess. Each step is logged as an analytics event, and the helper is disposed
 * in onDestroy.
 */
package com.brabelor.iap.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brabelor.iap.constants.IAPDetails;
import com.brabelor.iap.util.IabHelper;
import com.brabelor.iap.util.IabResult;
import com.brabelor.iap.util.Inventory;
import com.brabelor.iap.util.Purchase;
import com.brabelor.mvp.analytics.AnalyticsHelper;

//    *******************************************************
//    it is recommended to extend this class for in app
//    purchase which can use default methods helpful purchase
//    flow
//    *******************************************************

public class PurchaseActivity extends Activity implements IabHelper.OnIabSetupFinishedListener, IabHelper.OnIabPurchaseFinishedListener,
        IabHelper.QueryInventoryFinishedListener {

    public IabHelper billingHelper;

    public void dealWithIabSetupSuccess() {

    }

    public void dealWithIabSetupFailure() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        super.onActivityResult(requestCode, resultCode, data);
        // The helper must see each result so it can match the request code used in purchaseItem
        // and deliver the outcome to onIabPurchaseFinished.
        billingHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default result is cancelled, so the caller sees RESULT_CANCELED unless a later step
        // sets another result.
        setResult(RESULT_CANCELED);
        billingHelper = new IabHelper(this, IAPDetails.strBase64);
        // initialize billing helper
        billingHelper.startSetup(this);

    }

    @Override
    public void onDestroy() {
        disposeBillingHelper();
        super.onDestroy();
    }

    private void disposeBillingHelper() {

        // dispose can throw while an async operation is running; the exception is only logged, and
        // the reference is dropped either way.
        if (null != billingHelper)
            try {
                billingHelper.dispose();
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        billingHelper = null;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        // after performing the purchase, check if there has been an error or
        // not
        if (result.isFailure()) {

            dealWithPurchaseFailed(result);
            setAnalyticsData("Purchase Failed");
        } else if (IAPDetails.strProductCode.equals(purchase.getSku())) {

            // Reached only when the purchased SKU equals IAPDetails.strProductCode. A successful
            // purchase of any other SKU falls through both branches and leaves the activity open.
            dealWithPurchaseSuccess(result, purchase);
            setAnalyticsData("Purchase Success : " + IAPDetails.strProductCode);
            finish();
        }
    }

    public void dealWithPurchaseSuccess(IabResult result, Purchase purchase) {
        // manage what we do after we successfully purchased an item
        setAnalyticsData("Item purchased: " + result);
        setAnalyticsData("Deal With Purchase Success : " + result);
    }

    public void dealWithPurchaseFailed(IabResult result) {
        setAnalyticsData("Error message: " + result.getMessage());
        setAnalyticsData("Error result: " + result);
        setAnalyticsData("Error code: " + result.getResponse());
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        setAnalyticsData("Query Inventory Finished" + result.getResponse());
        setAnalyticsData("Query Inventory Finished" + inventory.getSkuDetails(""));
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onIabSetupFinished(IabResult result) {
        if (result.isSuccess()) { // Do we have a successful setup?
            setAnalyticsData("IAP set up : " + result);
            dealWithIabSetupSuccess();
        } else { // No? Oh okay, deal with the failure then.
            setAnalyticsData("IAP set up Error : " + result);
            dealWithIabSetupFailure();
        }
    }

    public void purchaseItem(String sku) {

        try {
            // Request code 123 is what the helper later matches in handleActivityResult. If
            // another async billing call is still running, the launch does not happen and only the
            // stack trace is printed.
            billingHelper.launchPurchaseFlow(this, sku, 123, this);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    public void setAnalyticsData(String comments) {
        // The same text is used as both the action and the label of the event; concatenating with
        // an empty string turns a null into "null".
        AnalyticsHelper.getInstance(this).TrackEvent(IAPDetails.PURCHASE_ACTIVITY, "" + comments, "" + comments, null);
    }


    @Override
    public void onStart() {
        super.onStart();
        AnalyticsHelper.getInstance(this).onStart(IAPDetails.ANALYTICS_ID, IAPDetails.PURCHASE_ACTIVITY + " Started");
    }

    @Override
    public void onStop() {
        AnalyticsHelper.getInstance(this).onStop(IAPDetails.PURCHASE_ACTIVITY + " Stopped");
        super.onStop();
    }

}
