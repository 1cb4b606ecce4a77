/*
 * Part of the stand-in for the Play Store's in-app billing service: the service
 * IInAppBillingService.Stub.asInterface hands out when there is no Play Store to bind to. It
 * answers as for a user who has bought nothing: no owned items, and a buy intent that opens
 * BuyActivity, which ends the purchase as cancelled. It never answers paid.
 */
package com.android.vending.billing;

import android.app.ActivityThread;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

final class UnpaidBillingService extends IInAppBillingService.Stub {

    static final String RESPONSE_CODE = "RESPONSE_CODE";
    static final int RESULT_OK = 0;
    static final int RESULT_USER_CANCELED = 1;

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return RESULT_OK;
    }

    /** Nothing is owned: OK with empty lists. */
    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle result = new Bundle();
        result.putInt(RESPONSE_CODE, RESULT_OK);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return result;
    }

    /**
     * OK with a BUY_INTENT for BuyActivity, which always ends the purchase as cancelled. The
     * PendingIntent is made with the app's Application: asInterface(IBinder) gives the service no
     * Context.
     */
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                               String developerPayload) {
        Context context = ActivityThread.currentApplication();
        Bundle result = new Bundle();
        result.putInt(RESPONSE_CODE, RESULT_OK);
        result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0,
                new Intent(context, BuyActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
        return result;
    }
}
