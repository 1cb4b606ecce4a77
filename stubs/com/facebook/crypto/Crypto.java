/*
 * Stand-in for Facebook Conceal's Crypto: encrypts and decrypts streams for an Entity with the
 * key of a KeyChain. The served library's crypto is native code that does not run on the JVM, so
 * this one uses javax.crypto AES/GCM/NoPadding. The encrypted form is a random 12-byte IV followed
 * by the GCM ciphertext and its 16-byte tag, with the entity name's UTF-8 bytes bound in as
 * associated data: data decrypt only with the same key and entity, and any change to them is
 * caught (IOException) when the end of the stream is read.
 */
package com.facebook.crypto;

import com.facebook.crypto.keychain.KeyChain;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_LENGTH_BITS = 128;
    /** Largest piece handed to the cipher at once, so big writes need no big extra buffers. */
    private static final int CHUNK = 64 * 1024;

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
        return new EncryptingOutputStream(out, cipher);
    }

    /**
     * A stream that reads the plain data from the encrypted form in in. Reading the end throws
     * IOException if the data were not encrypted with this key for this entity or were changed.
     * GCM gives out no plaintext before the tag is checked, so the data come at the end.
     */
    public InputStream getCipherInputStream(InputStream in, Entity entity) throws IOException {
        byte[] iv = new byte[IV_LENGTH];
        int read = 0;
        while (read < IV_LENGTH) {
            int n = in.read(iv, read, IV_LENGTH - read);
            if (n == -1) {
                throw new IOException("Encrypted data too short: no IV");
            }
            read += n;
        }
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

    private static final class EncryptingOutputStream extends OutputStream {

        private final OutputStream out;
        private final Cipher cipher;
        private boolean closed;

        EncryptingOutputStream(OutputStream out, Cipher cipher) {
            this.out = out;
            this.cipher = cipher;
        }

        @Override
        public void write(int b) throws IOException {
            write(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            if (closed) {
                throw new IOException("Stream closed");
            }
            if (off < 0 || len < 0 || off + len > b.length) {
                throw new IndexOutOfBoundsException();
            }
            while (len > 0) {
                int n = Math.min(len, CHUNK);
                byte[] encrypted = cipher.update(b, off, n);
                if (encrypted != null && encrypted.length > 0) {
                    out.write(encrypted);
                }
                off += n;
                len -= n;
            }
        }

        @Override
        public void flush() throws IOException {
            out.flush();
        }

        /** Writes the last block and the tag, then closes the underlying stream. */
        @Override
        public void close() throws IOException {
            if (closed) {
                return;
            }
            closed = true;
            try {
                out.write(cipher.doFinal());
                out.flush();
            } catch (GeneralSecurityException e) {
                throw new IOException("Encryption failed: " + e.getMessage(), e);
            } finally {
                out.close();
            }
        }
    }

    private static final class DecryptingInputStream extends InputStream {

        private final InputStream in;
        private final Cipher cipher;
        private final byte[] readBuffer = new byte[CHUNK];
        private byte[] pending;
        private int pendingPos;
        private boolean finished;
        /** Set when the tag did not check out; every later read fails the same way. */
        private IOException failure;

        DecryptingInputStream(InputStream in, Cipher cipher) {
            this.in = in;
            this.cipher = cipher;
        }

        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            int n = read(one, 0, 1);
            return n == -1 ? -1 : one[0] & 0xff;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            if (off < 0 || len < 0 || off + len > b.length) {
                throw new IndexOutOfBoundsException();
            }
            if (len == 0) {
                return 0;
            }
            while (pending == null || pendingPos >= pending.length) {
                if (failure != null) {
                    throw failure;
                }
                if (finished) {
                    return -1;
                }
                fill();
            }
            int n = Math.min(len, pending.length - pendingPos);
            System.arraycopy(pending, pendingPos, b, off, n);
            pendingPos += n;
            return n;
        }

        private void fill() throws IOException {
            pendingPos = 0;
            int n = in.read(readBuffer);
            if (n == -1) {
                finished = true;
                try {
                    pending = cipher.doFinal();
                } catch (GeneralSecurityException e) {
                    pending = null;
                    failure = new IOException("Data do not match this key and entity, or were changed: "
                            + e.getMessage(), e);
                    throw failure;
                }
            } else {
                pending = cipher.update(readBuffer, 0, n);
            }
        }

        @Override
        public void close() throws IOException {
            in.close();
        }
    }
}
