/*
 * Stand-in for Facebook Conceal's SharedPrefsBackedKeyChain: keeps the app's cipher key in
 * SharedPreferences. The key is made once with SecureRandom, of the length the CryptoConfig asks
 * for, and stored Base64; the stand-in Crypto uses it for javax.crypto AES-GCM.
 */
package com.facebook.android.crypto.keychain;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.keychain.KeyChain;

import java.security.SecureRandom;

public class SharedPrefsBackedKeyChain implements KeyChain {

    private static final String PREFERENCES = "crypto";
    private static final String CIPHER_KEY_PREF = "cipher_key";

    private final SharedPreferences preferences;
    private final CryptoConfig config;

    public SharedPrefsBackedKeyChain(Context context, CryptoConfig config) {
        this.preferences = context.getSharedPreferences(PREFERENCES + "." + config.name(), Context.MODE_PRIVATE);
        this.config = config;
    }

    /** The stored key, made and stored first if there is none yet. */
    @Override
    public synchronized byte[] getCipherKey() {
        String encoded = preferences.getString(CIPHER_KEY_PREF, null);
        if (encoded == null) {
            byte[] key = new byte[config.keyLength];
            new SecureRandom().nextBytes(key);
            encoded = Base64.encodeToString(key, Base64.NO_WRAP);
            preferences.edit().putString(CIPHER_KEY_PREF, encoded).commit();
        }
        return Base64.decode(encoded, Base64.NO_WRAP);
    }
}
