/*
 * Stand-in for Facebook Conceal's AndroidConceal: the factory of Crypto objects. The served
 * library's crypto is native code that does not run on the JVM, so the Crypto made here encrypts
 * with javax.crypto AES-GCM instead.
 */
package com.facebook.android.crypto.keychain;

import com.facebook.crypto.Crypto;
import com.facebook.crypto.keychain.KeyChain;

public final class AndroidConceal {

    private static AndroidConceal instance;

    private AndroidConceal() {
    }

    public static synchronized AndroidConceal get() {
        if (instance == null) {
            instance = new AndroidConceal();
        }
        return instance;
    }

    /** A Crypto that encrypts with the key from the given key chain. */
    public Crypto createDefaultCrypto(KeyChain keyChain) {
        return new Crypto(keyChain);
    }
}
