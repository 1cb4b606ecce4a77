/*
 * Binds the billing service in startSetup and reports its support check once through reportSetup,
 * keeping the binder in mService until it disconnects or dispose runs. A purchase is a pair of
 * calls: launchPurchaseFlow stores the request code and listener and sets mAsyncInProgress, then
 * handleActivityResult matches that code, clears the state and tells the listener. While that flag
 * is set, a second launch or dispose throws IabAsyncInProgressException. Every purchase failure
 * reaches the listener as an IabResult with a null Purchase, and no purchase failure is thrown.
 */
package com.brabelor.iap.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Talks to the Play Store's in-app billing service (AIDL version 3) for one purchase screen: binds
 * the service, checks that in-app billing is supported, runs the purchase flow for a sku and
 * reports a purchase as done only when the store's purchase data carry a signature that verifies
 * against the app's base64 public key.
 */
public class IabHelper {

    /**
     * Passed to both isBillingSupported and getBuyIntent, so both calls use the same version of
     * the billing interface.
     */
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";

    /**
     * RESPONSE_CODE is read both from the buy-intent Bundle and from the Intent that carries the
     * purchase screen's result.
     */
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String BUY_INTENT = "BUY_INTENT";
    private static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";

    // The store's codes used here; the negative ones are the helper's own failures.
    private static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    /**
     * IabResult's switch covers only codes 0 to 8, so it describes all four of these codes as
     * "Billing Helper Error".
     */
    private static final int RESULT_REMOTE_EXCEPTION = -1;
    private static final int RESULT_SEND_INTENT_FAILED = -2;
    private static final int RESULT_BAD_RESPONSE = -3;
    private static final int RESULT_VERIFICATION_FAILED = -4;

    private Context mContext;
    private String mSignatureBase64;
    /**
     * Null until the service connects and again after a disconnect or dispose; launchPurchaseFlow
     * reports billing unavailable while it is null.
     */
    private IInAppBillingService mService;
    private ServiceConnection mServiceConn;
    /**
     * True only when bindService accepted the binding; dispose unbinds only then.
     */
    private boolean mBound;
    private OnIabSetupFinishedListener mSetupListener;

    /**
     * True from a successful launch until handleActivityResult takes the matching result; every
     * failure branch in launchPurchaseFlow clears it again.
     */
    private boolean mAsyncInProgress;
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx;
        mSignatureBase64 = base64PublicKey;
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /**
     * Binds the billing service; the listener hears once whether in-app billing can be used.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        mSetupListener = listener;
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // After this, a purchase attempt reports code 3 instead of calling a dead binder.
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                IabResult result;
                try {
                    // Any code other than 0 reaches the setup listener unchanged as a failure,
                    // e.g. 3 for billing unavailable.
                    int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                    if (response == BILLING_RESPONSE_RESULT_OK) {
                        result = new IabResult(response, "Setup successful");
                    } else {
                        result = new IabResult(response, "In-app billing not supported");
                    }
                } catch (RemoteException e) {
                    result = new IabResult(RESULT_REMOTE_EXCEPTION, "Billing service did not answer");
                }
                // reportSetup clears the listener, so a later connection of the same binding does
                // not tell it a second time.
                reportSetup(result);
            }
        };

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // When the bind is refused, the listener is told at once, inside this call, with code 3.
        mBound = mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
        if (!mBound) {
            reportSetup(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "billing service unavailable"));
        }
    }

    // Tells the setup listener once; none is told after dispose().
    private void reportSetup(IabResult result) {
        OnIabSetupFinishedListener listener = mSetupListener;
        mSetupListener = null;
        if (listener != null) {
            listener.onIabSetupFinished(result);
        }
    }

    /**
     * Starts the store's purchase screen for the sku; its result must be handed to
     * handleActivityResult, which tells the listener.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener)
            throws IabAsyncInProgressException {
        // The flow already waiting still owns mRequestCode and mPurchaseListener, so this one
        // throws rather than replacing them.
        if (mAsyncInProgress) {
            throw new IabAsyncInProgressException("Another billing operation is in progress");
        }
        if (mService == null) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "billing service unavailable"), null);
            return;
        }
        mAsyncInProgress = true;
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, "");
            int response = buyIntentBundle.getInt(RESPONSE_CODE);
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(BUY_INTENT);
            if (response != BILLING_RESPONSE_RESULT_OK || pendingIntent == null) {
                mAsyncInProgress = false;
                // A store code of 0 without a PendingIntent is reported as -3; a non-zero code
                // such as 7 (already owned) passes through unchanged.
                listener.onIabPurchaseFinished(new IabResult(response != BILLING_RESPONSE_RESULT_OK ? response : RESULT_BAD_RESPONSE,
                        "Unable to buy item"), null);
                return;
            }
            // Stored only once the purchase screen can be started, so an early failure leaves no
            // request code for handleActivityResult to match.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (RemoteException e) {
            mAsyncInProgress = false;
            mPurchaseListener = null;
            listener.onIabPurchaseFinished(new IabResult(RESULT_REMOTE_EXCEPTION, "Billing service did not answer"), null);
        } catch (IntentSender.SendIntentException e) {
            mAsyncInProgress = false;
            mPurchaseListener = null;
            listener.onIabPurchaseFinished(new IabResult(RESULT_SEND_INTENT_FAILED, "Unable to start the purchase screen"), null);
        }
    }

    /**
     * Reads the purchase screen's result. Returns false when it is not the result of our purchase
     * flow; otherwise tells the purchase listener, with a Purchase only for a completed purchase
     * whose signature verifies.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of other requests, or any result when no flow is waiting, return false so the
        // caller can handle them itself.
        if (!mAsyncInProgress || requestCode != mRequestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // Cleared before any callback, so the listener may start a new purchase from inside
        // onIabPurchaseFinished.
        mAsyncInProgress = false;
        mPurchaseListener = null;

        // Example: RESULT_CANCELED with no data gives -3, then code 1 below; RESULT_CANCELED with
        // data carrying 7 keeps 7.
        int response = data == null ? RESULT_BAD_RESPONSE : data.getIntExtra(RESPONSE_CODE, RESULT_BAD_RESPONSE);
        if (resultCode == Activity.RESULT_CANCELED && (data == null || response == BILLING_RESPONSE_RESULT_OK)) {
            response = BILLING_RESPONSE_RESULT_USER_CANCELED;
        }
        // Only RESULT_OK together with code 0 goes on to the purchase data; any other result code
        // left with code 0 is reported as -3.
        if (resultCode != Activity.RESULT_OK || response != BILLING_RESPONSE_RESULT_OK) {
            if (response == BILLING_RESPONSE_RESULT_OK) {
                response = RESULT_BAD_RESPONSE;
            }
            listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
            return true;
        }

        String purchaseData = data.getStringExtra(INAPP_PURCHASE_DATA);
        String dataSignature = data.getStringExtra(INAPP_DATA_SIGNATURE);
        if (purchaseData == null || dataSignature == null) {
            listener.onIabPurchaseFinished(new IabResult(RESULT_BAD_RESPONSE, "Purchase data missing"), null);
            return true;
        }
        // The signature is checked before the JSON is parsed, so unverified data never becomes a
        // Purchase.
        if (!verifyPurchase(purchaseData, dataSignature)) {
            listener.onIabPurchaseFinished(new IabResult(RESULT_VERIFICATION_FAILED, "signature verification failed"), null);
            return true;
        }
        Purchase purchase;
        try {
            purchase = new Purchase(purchaseData);
        } catch (JSONException e) {
            listener.onIabPurchaseFinished(new IabResult(RESULT_BAD_RESPONSE, "Purchase data unreadable"), null);
            return true;
        }
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchase successful"), purchase);
        return true;
    }

    // True only if the signature (base64) is a SHA1withRSA signature of the purchase data made with
    // the key whose public half is mSignatureBase64; a key that can't be read verifies nothing.
    private boolean verifyPurchase(String purchaseData, String dataSignature) {
        if (mSignatureBase64 == null) {
            return false;
        }
        try {
            // Base64.decode throws IllegalArgumentException on bad base64, and the catch below
            // turns that into false.
            byte[] keyBytes = Base64.decode(mSignatureBase64, Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(publicKey);
            signature.update(purchaseData.getBytes("UTF-8"));
            // verify returns false on a mismatch; a malformed signature throws a
            // SignatureException or IllegalArgumentException, which the catch also turns into
            // false.
            return signature.verify(Base64.decode(dataSignature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException | UnsupportedEncodingException e) {
            return false;
        }
    }

    /**
     * Unbinds the billing service; not while a purchase flow is waiting for its result.
     */
    public void dispose() throws IabAsyncInProgressException {
        if (mAsyncInProgress) {
            throw new IabAsyncInProgressException("Can't dispose while a billing operation is in progress");
        }
        // With the listener cleared, a connection that arrives after dispose tells no one.
        mSetupListener = null;
        if (mBound) {
            mContext.unbindService(mServiceConn);
            // Reset so that a second dispose does not unbind again.
            mBound = false;
        }
        mService = null;
    }
}
