/*
 * Keeps a purchase flag for each product key. setPurchaseStatus writes IAPDetails.PURCHASE_DONE
 * into a private preferences file named by SHARED, and getPurchaseStatus reads it back. The
 * generic string getter and setter use the app's default shared preferences instead, which is a
 * separate store, so values saved through them are not seen by the purchase methods.
 */
package com.brabelor.iap.payment;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brabelor.iap.constants.IAPDetails;

public class AppPreferenceManager {

    public Context mContext;
    public static final String SHARED = "AppPreferenceManager";
    public SharedPreferences spIAP;

    public AppPreferenceManager(Context context) {
        this.mContext = context;
        spIAP = context.getSharedPreferences(SHARED, Context.MODE_PRIVATE);
    }


    public String getFromPreferencesString(String KEY, String defaultValue) {
        String value = "";
        if (null != mContext) {

            value = PreferenceManager.getDefaultSharedPreferences(mContext)
                    .getString(KEY, defaultValue);
        }
        return value;
    }

    /**
     * Returns an empty string, not null, for a key that was never written, so callers can call
     * equalsIgnoreCase on the result directly.
     */
    public String getPurchaseStatus(String KEY) {
        String value = "";
        value = spIAP.getString(KEY, value);
        return value;
    }

    public void saveInPreferencesString(String KEY, String VALUE) {
        if (null != mContext) {
            SharedPreferences.Editor editor = PreferenceManager
                    .getDefaultSharedPreferences(mContext).edit();

            editor.putString(KEY, VALUE);
            editor.apply();
        }
    }

    public void setPurchaseStatus(String KEY) {
        try {
            SharedPreferences.Editor editor = spIAP.edit();
            editor.putString(KEY, IAPDetails.PURCHASE_DONE);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
