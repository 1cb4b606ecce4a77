/*
 * Stores the AES key as a Base64 string under one entry in the default shared preferences.
 * getInstance must run first because it fills the static preferences both accessors read.
 */
package com.brabelor.aescodec.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtils {
    public static SharedPreferences myPrefs = null;
    public static final PrefUtils prefUtils = new PrefUtils();

    public static PrefUtils getInstance(Context mContext) {

        if (myPrefs == null)
            myPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);

        return prefUtils;
    }


    public String getSecretKey() {
        return myPrefs.getString("SECRET_KEY", null);
    }

    public void saveSecretKey(String secretKey) {
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("SECRET_KEY", secretKey);//key
        // apply writes to disk asynchronously, but getSecretKey sees the new value at once.
        editor.apply();
    }
}
