/*
 * Purchase screen for the single product IAPDetails.strProductCode. Once billing setup succeeds it
 * launches the purchase; if setup fails it shows a dialog titled with the app name and then
 * closes. A successful purchase stores the PURCHASE_DONE flag through AppPreferenceManager and
 * finishes. A failure whose message contains the already-owned text offers a restore, where
 * accepting leads to a success dialog whose OK writes the same flag without a new purchase; any
 * other failure just finishes.
 */
package com.brabelor.iap.payment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.brabelor.iap.constants.IAPDetails;
import com.brabelor.iap.util.IabResult;
import com.brabelor.iap.util.Purchase;

public class PurchaseMainActivity extends PurchaseActivity {

    public AppPreferenceManager prefManager;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void dealWithIabSetupSuccess() {
        purchaseItem(IAPDetails.strProductCode);
    }

    @Override
    public void dealWithIabSetupFailure() {
        String appName = "" + getResources().getString(getApplicationContext().getApplicationInfo().labelRes);
        // The dialog's OK button finishes the activity, so a setup failure ends the screen with
        // the RESULT_CANCELED set by the base onCreate.
        showSettingsDialog(appName, IAPDetails.UNABLE_TO_PURCHASE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This field is assigned after the base onCreate has already called startSetup, and
        // dealWithPurchaseSuccess depends on it.
        prefManager = new AppPreferenceManager(this);
    }

    @Override
    public void dealWithPurchaseSuccess(IabResult result, Purchase purchase) {
        super.dealWithPurchaseSuccess(result, purchase);
        // Writes the flag under the product code rather than the purchase's own SKU; the base
        // class calls this hook only when the two are equal.
        prefManager.setPurchaseStatus("" + IAPDetails.strProductCode);
        setAnalyticsData(IAPDetails.DEAL_PURCHASE + IAPDetails.strProductCode);

        // This finish runs before the base onIabPurchaseFinished, which also calls finish after
        // this hook returns.
        finish();

    }

    @Override
    public void dealWithPurchaseFailed(IabResult result) {
        super.dealWithPurchaseFailed(result);
        // Matches on message text: the result message must contain IAPDetails.PURCHASE_MESSAGE,
        // trailing space included, for the restore offer to appear.
        if (result.getMessage().contains(IAPDetails.PURCHASE_MESSAGE)) {
            showPurchasedRestoreDialog("", IAPDetails.ALREADY_PURCHASE);
        } else {
            finish();
        }

    }

    public void showSettingsDialog(String title, String message) {

        // Context with parent class and theme
        ContextThemeWrapper updatedThemeContext = new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog);
        AlertDialog alertDialog = new AlertDialog.Builder(updatedThemeContext).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, IAPDetails.OK, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }

        });

        alertDialog.show();

    }

    /**
     * Both buttons lead to an exit: OK opens the success dialog, which records the purchase and
     * finishes, while Cancel finishes without recording anything.
     */
    public void showPurchasedRestoreDialog(String title, String message) {
        ContextThemeWrapper updatedThemeContext = new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog);
        AlertDialog alertDialog = new AlertDialog.Builder(updatedThemeContext).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, IAPDetails.OK, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String appName = "" + getResources().getString(getApplicationContext().getApplicationInfo().labelRes);
                // PurchaseMainActivity.this is passed as the context because, inside the listener,
                // this refers to the anonymous class.
                showSuccessDialog(appName, IAPDetails.RESTORE_PURCHASE, PurchaseMainActivity.this);
                dialog.dismiss();
            }

        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, IAPDetails.CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();

            }
        });

        alertDialog.show();
    }

    public void showSuccessDialog(String title, String message, final Context context) {
        ContextThemeWrapper updatedThemeContext = new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog);
        AlertDialog alertDialog = new AlertDialog.Builder(updatedThemeContext).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, IAPDetails.OK, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A new manager on the passed context writes to the same private preferences file
                // as prefManager, so InAppMain.checkIAPDone will afterwards report the product as
                // done.
                AppPreferenceManager prefManager = new AppPreferenceManager(context);
                prefManager.setPurchaseStatus(IAPDetails.strProductCode);
                dialog.dismiss();
                finish();
            }

        });

        alertDialog.show();

    }


}
