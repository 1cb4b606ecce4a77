/*
 * Stand-in for the Play Store's in-app billing service interface (IInAppBillingService, AIDL
 * version 3), written by hand. There is no Play Store here, so Stub.asInterface hands out the
 * built-in UnpaidBillingService whenever the binder is not itself an IInAppBillingService: it
 * owns nothing and every purchase attempt ends cancelled. Only test code, by subclassing Stub, can
 * make a service that answers paid.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

    /**
     * Response code 0 (OK) when billing of the given type ("inapp" or "subs") is supported for
     * this API version, otherwise an error code.
     */
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    /**
     * The owned items of the given type: a Bundle with int RESPONSE_CODE and the String lists
     * INAPP_PURCHASE_ITEM_LIST, INAPP_PURCHASE_DATA_LIST and INAPP_DATA_SIGNATURE_LIST.
     */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    /**
     * A Bundle with int RESPONSE_CODE and, when it is 0, the PendingIntent BUY_INTENT that runs
     * the purchase flow for the sku; its result data carry RESPONSE_CODE again.
     */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                        String developerPayload) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {

        /**
         * The service behind the binder when it is one; otherwise (no Play Store here, or a null
         * binder) the built-in unpaid service.
         */
        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj instanceof IInAppBillingService) {
                return (IInAppBillingService) obj;
            }
            return new UnpaidBillingService();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
