/*
 * Encrypts and decrypts strings with AES under a key built from the app's package name, passing
 * ciphertext as Base64 text. Both directions rebuild the key from mContext on every call, so text
 * decrypts only under the same package name it was encrypted under.
 */
package com.brabelor.code.mvp.utilities;

import android.content.Context;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionJson {

    public Context mContext;

    public EncryptionJson(Context mContext) {
        this.mContext = mContext;
    }

    // Key is the package name fitted to 16 characters, written twice.
    private byte[] getKey256() {

        // Worked example: a 5-character name gives 16/5 = 3 passes, growing 5 to 10 to 20 with the
        // third pass skipped by the length check, then is cut to 16; doubling gives 32 bytes, a
        // 256-bit key for an ASCII name.
        String PACKAGE_NAME = mContext.getApplicationContext().getPackageName();

        if (PACKAGE_NAME.length() > 16) {
            PACKAGE_NAME = PACKAGE_NAME.substring(0, 16);
        } else if (PACKAGE_NAME.length() < 16) {
            int i = 16 / PACKAGE_NAME.length();
            for (int j = 0; j < i; j++) {
                if (PACKAGE_NAME.length() < 16) {
                    PACKAGE_NAME = PACKAGE_NAME + PACKAGE_NAME;
                }
            }
            if (PACKAGE_NAME.length() > 16) {
                PACKAGE_NAME = PACKAGE_NAME.substring(0, 16);
            }
        }

        PACKAGE_NAME = PACKAGE_NAME + PACKAGE_NAME;
        return PACKAGE_NAME.getBytes();
    }

    private Key getSecretKey256() {
        return new SecretKeySpec(getKey256(), "AES");
    }

    public String decryptString(String encodedString) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        byte[] decodedBytes = Base64.decode(encodedString, Base64.DEFAULT);
        // The bare "AES" transformation leaves mode and padding to the provider's default, so both
        // directions must resolve to the same default to round-trip.
        Cipher c = Cipher.getInstance("AES");
        c.init(Cipher.DECRYPT_MODE, getSecretKey256());
        byte[] decrypted = c.doFinal(decodedBytes);
        return new String(decrypted);
    }

    public String encryptString(String strToEncrypt) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {

        byte[] bytes = strToEncrypt.getBytes();
        Cipher c = Cipher.getInstance("AES");
        c.init(Cipher.ENCRYPT_MODE, getSecretKey256());
        // Base64.DEFAULT wraps output with line breaks, which Base64.decode accepts.
        return Base64.encodeToString(c.doFinal(bytes), Base64.DEFAULT);
    }

}
