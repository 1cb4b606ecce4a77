/*
 * Stand-in for Facebook Conceal's CryptoConfig: the key size a key chain makes keys of. The served
 * library's crypto is native code that does not run on the JVM, so the stand-in Crypto uses
 * javax.crypto AES-GCM with a key of this length.
 */
package com.facebook.crypto;

public enum CryptoConfig {

    /** AES-256: 32-byte keys. */
    KEY_256(32);

    /** Key length in bytes. */
    public final int keyLength;

    CryptoConfig(int keyLength) {
        this.keyLength = keyLength;
    }
}
