/*
 * Reads and saves strings and booleans in the app's default SharedPreferences, so separate
 * instances made from the same context see the same values.
 */
package com.brabelor.mvp.utilities.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Saves and reads values in the app's default SharedPreferences.
 */
public class BasePreferences {

    public SharedPreferences sharedPreferences;

    public BasePreferences(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void saveString(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // apply changes the in-memory values at once and writes them to disk in the background, so
        // a read right after the save already sees the new value.
        editor.apply();
    }

    public String getSavedString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * False when nothing is saved under the key.
     */
    public boolean getSavedBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }
}
