/*
 * Stand-in for Facebook Conceal's Crypto: encrypts and decrypts streams for an Entity with the
 * key of a KeyChain. The served library's crypto is native code that does not run on the JVM, so
 * this one uses javax.crypto AES/GCM/NoPadding. The encrypted form is a random 12-byte IV followed
 * by the GCM ciphertext and its 16-byte tag, with the entity name's UTF-8 bytes bound in as
 * associated data: data decrypt only with the same key and entity, and any change to them is
 * caught (IOException) when the stream is read.
 */
package com.facebook.crypto;

import com.facebook.crypto.keychain.KeyChain;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_LENGTH_BITS = 128;

    private final KeyChain keyChain;
    private final SecureRandom random = new SecureRandom();

    public Crypto(KeyChain keyChain) {
        this.keyChain = keyChain;
    }

    /** Whether this runtime has AES-GCM. */
    public boolean isAvailable() {
        try {
            Cipher.getInstance(TRANSFORMATION);
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    /**
     * A stream that writes to out the encrypted form of what is written to it. It must be closed:
     * closing writes the final block and the tag, then closes out.
     */
    public OutputStream getCipherOutputStream(OutputStream out, Entity entity) throws IOException {
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        Cipher cipher = newCipher(Cipher.ENCRYPT_MODE, iv, entity);
        out.write(iv);
        return new CipherOutputStream(out, cipher);
    }

    /**
     * A stream that reads the plain data from the encrypted form in in. The first read throws
     * IOException if the data were not encrypted with this key for this entity or were changed.
     */
    public InputStream getCipherInputStream(InputStream in, Entity entity) throws IOException {
        byte[] iv = new byte[IV_LENGTH];
        new DataInputStream(in).readFully(iv);
        return new DecryptingInputStream(in, newCipher(Cipher.DECRYPT_MODE, iv, entity));
    }

    private Cipher newCipher(int mode, byte[] iv, Entity entity) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(keyChain.getCipherKey(), "AES"),
                    new GCMParameterSpec(TAG_LENGTH_BITS, iv));
            cipher.updateAAD(entity.getBytes());
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new IOException("Cannot set up AES-GCM: " + e.getMessage(), e);
        }
    }

    /**
     * GCM gives out no plaintext before the tag is checked, so the first read decrypts all of in.
     * (javax.crypto.CipherInputStream would do that too, but on GCM it reallocates its output
     * buffer at every 512 bytes read: seconds for a 5 MB song.)
     */
    private static final class DecryptingInputStream extends InputStream {

        private final InputStream in;
        private final Cipher cipher;
        private InputStream plain;

        DecryptingInputStream(InputStream in, Cipher cipher) {
            this.in = in;
            this.cipher = cipher;
        }

        @Override
        public int read() throws IOException {
            return plain().read();
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            return plain().read(b, off, len);
        }

        private InputStream plain() throws IOException {
            if (plain == null) {
                ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    encrypted.write(buffer, 0, n);
                }
                try {
                    plain = new ByteArrayInputStream(cipher.doFinal(encrypted.toByteArray()));
                } catch (GeneralSecurityException e) {
                    throw new IOException("Data do not match this key and entity, or were changed: "
                            + e.getMessage(), e);
                }
            }
            return plain;
        }
    }
}
