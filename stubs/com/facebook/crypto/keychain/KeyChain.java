/*
 * Stand-in for Facebook Conceal's KeyChain: where Crypto gets its cipher key. The served library's
 * crypto is native code that does not run on the JVM; the stand-in Crypto uses the key with
 * javax.crypto AES-GCM.
 */
package com.facebook.crypto.keychain;

public interface KeyChain {

    /** The AES key: the same bytes every time for one key chain. */
    byte[] getCipherKey();
}
