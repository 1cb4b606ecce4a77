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
    private byte[] cipherKey;

    public SharedPrefsBackedKeyChain(Context context, CryptoConfig config) {
        this.preferences = context.getSharedPreferences(PREFERENCES + "." + config.name(), Context.MODE_PRIVATE);
        this.config = config;
    }

    /** The stored key, made and stored first if there is none of the right length. */
    @Override
    public synchronized byte[] getCipherKey() {
        if (cipherKey == null) {
            byte[] stored = null;
            String encoded = preferences.getString(CIPHER_KEY_PREF, null);
            if (encoded != null) {
                try {
                    stored = Base64.decode(encoded, Base64.NO_WRAP);
                } catch (IllegalArgumentException e) {
                    stored = null;
                }
            }
            if (stored == null || stored.length != config.keyLength) {
                stored = new byte[config.keyLength];
                new SecureRandom().nextBytes(stored);
                preferences.edit()
                        .putString(CIPHER_KEY_PREF, Base64.encodeToString(stored, Base64.NO_WRAP))
                        .commit();
            }
            cipherKey = stored;
        }
        return cipherKey.clone();
    }
}
