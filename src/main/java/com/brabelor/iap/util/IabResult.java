package com.brabelor.iap.util;

/**
 * The outcome of a billing step: the store's response code (0 is success) and a message made of
 * the caller's text and a description of that code.
 */
public class IabResult {

    private int iResponse;
    private String strMessage;

    public IabResult(int response, String message) {
        iResponse = response;
        strMessage = message + " (response " + response + ": " + describe(response) + ")";
    }

    public int getResponse() {
        return iResponse;
    }

    public String getMessage() {
        return strMessage;
    }

    public boolean isSuccess() {
        return iResponse == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + strMessage;
    }

    // The store's response codes; any other code is one of IabHelper's own failures.
    // PurchaseMainActivity looks for "Item Already Owned " (IAPDetails.PURCHASE_MESSAGE) in the
    // message to offer the restore dialog, so that text is kept as it is matched there.
    private static String describe(int response) {
        switch (response) {
            case 0:
                return "OK";
            case 1:
                return "User Canceled";
            case 2:
                return "Service Unavailable";
            case 3:
                return "Billing Unavailable";
            case 4:
                return "Item Unavailable";
            case 5:
                return "Developer Error";
            case 6:
                return "Error";
            case 7:
                return "Item Already Owned by this account";
            case 8:
                return "Item Not Owned";
            default:
                return "Billing Helper Error";
        }
    }
}
