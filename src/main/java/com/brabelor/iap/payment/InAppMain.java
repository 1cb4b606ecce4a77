/*
 * Gates a purchase from a host activity. askForPurchase checks the purchase flag stored on the
 * device and either opens PurchaseMainActivity to run the billing flow or shows a dialog saying
 * the item is owned. The flag is read through AppPreferenceManager from the same private store
 * that PurchaseMainActivity writes after a successful or restored purchase. Each check and each
 * branch is reported to analytics under the purchase activity category.
 */
package com.brabelor.iap.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.brabelor.iap.R;
import com.brabelor.iap.constants.IAPDetails;
import com.brabelor.mvp.analytics.AnalyticsHelper;

//    *******************************************************
//    it is recommended to use this class while check for
//    in app purchase for particular item from main activity
//    *******************************************************


public class InAppMain {

    public AppPreferenceManager prefManager;
    public Dialog dialogPurchased;
    public Activity activity;

    public InAppMain(Activity activity) {
        this.activity = activity;
        prefManager = new AppPreferenceManager(activity);
    }

    /**
     * The dialog is not cancelable, so the OK view is the only way to close it; it is kept in a
     * field so the click listener can dismiss it.
     */
    private void showAlreadyPurchasedDialog() {
        dialogPurchased = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialogPurchased.setContentView(R.layout.custom_iap_done);
        dialogPurchased.setCancelable(false);
        dialogPurchased.setCanceledOnTouchOutside(false);
        dialogPurchased.show();

        View tvOk = dialogPurchased.findViewById(R.id.iap_tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogPurchased.dismiss();

            }
        });
    }

    public void askForPurchase(String purchaseId) {
        setAnalyticsData("Ask For Purchase");
        if (!checkIAPDone(purchaseId)) {
            Intent intent = new Intent(activity, PurchaseMainActivity.class);
            // The concatenation turns a null id into the text "null" rather than a null extra.
            intent.putExtra(IAPDetails.PURCHASE_ID, "" + purchaseId);


            activity.startActivity(intent);
        } else {
            setAnalyticsData("Product Already Purchased");
            showAlreadyPurchasedDialog();
        }
    }

    /**
     * Compares against PURCHASE_DONE ignoring case. PurchaseMainActivity stores the flag under
     * IAPDetails.strProductCode, so only an id equal to that code reads as done.
     */
    public boolean checkIAPDone(String purchaseId) {
        if (prefManager.getPurchaseStatus(purchaseId).equalsIgnoreCase(IAPDetails.PURCHASE_DONE)) {

            setAnalyticsData("in app is done for:" + purchaseId);
            return true;
        } else {
            setAnalyticsData("in app is not done for:" + purchaseId);
            return false;
        }

    }

    public void setAnalyticsData(String comments) {
        AnalyticsHelper.getInstance(activity).TrackEvent(IAPDetails.PURCHASE_ACTIVITY, "" + comments, "" + comments, null);
    }
}
