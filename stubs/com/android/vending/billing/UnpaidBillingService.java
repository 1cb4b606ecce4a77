/*
 * Part of the stand-in for the Play Store's in-app billing service: the service
 * IInAppBillingService.Stub.asInterface hands out when there is no Play Store to bind to. It
 * answers as for a user who has bought nothing: no owned items, and a buy intent that opens
 * BuyActivity, which ends the purchase as cancelled. It never answers paid.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

final class UnpaidBillingService extends IInAppBillingService.Stub {

    static final String RESPONSE_CODE = "RESPONSE_CODE";
    static final int RESULT_OK = 0;
    static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_DEVELOPER_ERROR = 5;

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        if (apiVersion < 3 || !isKnownType(type)) {
            return RESULT_BILLING_UNAVAILABLE;
        }
        return RESULT_OK;
    }

    /** Nothing is owned: OK with empty lists. */
    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle result = new Bundle();
        if (apiVersion < 3 || !isKnownType(type)) {
            result.putInt(RESPONSE_CODE, RESULT_BILLING_UNAVAILABLE);
            return result;
        }
        result.putInt(RESPONSE_CODE, RESULT_OK);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return result;
    }

    /** OK with a BUY_INTENT for BuyActivity, which always ends the purchase as cancelled. */
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                               String developerPayload) throws RemoteException {
        Bundle result = new Bundle();
        if (apiVersion < 3 || !isKnownType(type) || sku == null) {
            result.putInt(RESPONSE_CODE, RESULT_DEVELOPER_ERROR);
            return result;
        }
        Context context = currentApplication();
        Intent buy = new Intent(context, BuyActivity.class);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        result.putInt(RESPONSE_CODE, RESULT_OK);
        result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buy, flags));
        return result;
    }

    private static boolean isKnownType(String type) {
        return "inapp".equals(type) || "subs".equals(type);
    }

    /**
     * The app's Application, needed to make the PendingIntent: asInterface(IBinder) gives the
     * service no Context, so it is taken from the framework's ActivityThread.
     */
    private static Context currentApplication() throws RemoteException {
        Object application = null;
        try {
            application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception ignored) {
            // Left null: reported below.
        }
        if (!(application instanceof Context)) {
            throw new RemoteException();
        }
        return (Context) application;
    }
}
