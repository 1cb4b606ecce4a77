/*
 * Encrypts files in place and decrypts them into temporary copies, using either a locally stored
 * AES-256 key in CBC mode or the Conceal library's keychain-backed Crypto. PrefUtils supplies the
 * stored key, which is generated and saved on first use. CodedDatabaseHelper records which unique
 * ids count as encrypted; encoding adds to it and missing-file cases remove from it. With the
 * stored key, small files are handled whole in memory on the caller's thread, while large files
 * and every Conceal call stream through a temp file on a new background thread. Results and
 * progress reach the caller only through callbacks posted to the main looper, and init must run
 * before any other method because it creates the helpers and the Crypto object the rest depend on.
 */
package com.brabelor.aescodec.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.facebook.android.crypto.keychain.AndroidConceal;
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.Entity;
import com.brabelor.aescodec.database.CodedDatabaseHelper;
import com.brabelor.aescodec.database.EncryptionTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptDecryptUtils {

    public String TAG = EncryptDecryptUtils.class.getSimpleName();
    public Context mContext;
    public CodecFileUtils codecFileUtils;

    public CodedDatabaseHelper encryptionDatabaseHelper;
    /**
     * Shared object. getInstance creates it lazily without a context, so init must still be called
     * on it before use.
     */
    @SuppressLint("StaticFieldLeak")
    public static EncryptDecryptUtils instance;
    public PrefUtils prefUtils;
    /**
     * Divisor for the buffer in the CipherInputStream streaming paths. If getHeapSizeInBytes
     * returns 64 MiB, each read uses a 32 MiB buffer.
     */
    public int DEFAULT_READ_WRITE_BLOCK_IN_PARTS = 2;

    /**
     * Used two ways. A file is handled in memory only when the heap figure exceeds four times its
     * size, so a 10 MB file needs more than 40 MB. It also divides the heap figure to size the
     * Conceal buffers.
     */
    public int DEFAULT_MULTIPLE = 4;
    public Crypto crypto;
    /**
     * Main-looper handler created in the constructor and shared by both progress setters, so
     * progress updates run on the UI thread.
     */
    public Handler handler;
    /**
     * These hold only the most recently posted progress runnable; each update replaces them.
     */
    public Runnable runnableEncryptionProgress;
    public Runnable runnableDecryptionProgress;


    /**
     * Creates the shared object on the first call. It has no helpers until init runs on it.
     */
    public static EncryptDecryptUtils getInstance() {
        if (instance == null) {
            instance = new EncryptDecryptUtils();
        }
        return instance;
    }

    public EncryptDecryptUtils() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Wires the helpers that every encode and decode path uses. The null checks keep helpers from
     * an earlier call, but the Crypto object is rebuilt on each call. Returns the static instance,
     * which is this object unless a different one was already registered.
     */
    public EncryptDecryptUtils init(Context mContext) {
        this.mContext = mContext;
        if (instance == null) {
            instance = this;
        }
        if (encryptionDatabaseHelper == null) {
            encryptionDatabaseHelper = new CodedDatabaseHelper(mContext);
        }
        if (prefUtils == null) {
            // getInstance is static, so calling it through the still-null field is legal and
            // returns the shared PrefUtils.
            prefUtils = prefUtils.getInstance(mContext);
        }
        if (codecFileUtils == null) {
            codecFileUtils = new CodecFileUtils();

        }
        // Conceal keeps its own 256-bit key in shared preferences, separate from the key
        // getSecretKey manages, so files from encode and encodeConceal cannot be decoded by each
        // other's decoder.
        SharedPrefsBackedKeyChain keyChain = new SharedPrefsBackedKeyChain(mContext,
                CryptoConfig.KEY_256);
        crypto = AndroidConceal.get().createDefaultCrypto(keyChain);
        return instance;
    }


    /**
     * Returns ciphertext for a file read wholly into memory. PKCS5 padding grows the length to the
     * next multiple of 16, so a 100-byte file yields 112 bytes and a 96-byte file also yields 112.
     */
    public byte[] encode(SecretKey secretKey, String pathToFile) throws Exception {

        byte[] dataToEncrypt = codecFileUtils.readFile(pathToFile);
        byte[] encoded = secretKey.getEncoded();
        SecretKeySpec key = new SecretKeySpec(encoded, 0, encoded.length, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "BC");
        // The IV is a new block-size array on each call, so decoding must build it the same way
        // and use the same key to undo this.
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher.doFinal(dataToEncrypt);
    }


    /**
     * Inverse of the byte-array encode. doFinal throws when the padding does not check out, which
     * a wrong key usually causes.
     */
    public byte[] decode(SecretKey secretKey, byte[] dataToDecrypt) throws Exception {

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "BC");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher.doFinal(dataToDecrypt);
    }


    /**
     * Encrypts the file at pathToFile with the stored AES key and writes the ciphertext back over
     * it. The in-memory branch finishes on the calling thread, while the streaming branch returns
     * at once and reports from a worker thread. fileName only names the temp copy.
     */
    public void encode(String pathToFile, String fileName, String encryptionUniqueId, EncryptionCallback encryptionCallback) {

        freeMemory();
        final File fileToEncrypt = new File(pathToFile);
        // Generates and saves a key on first use. A null key makes getEncoded below throw, and the
        // catch turns that into a false callback.
        SecretKey secretKey = getSecretKey();
        Cipher cipher;
        if (codecFileUtils.isFileExistOnPath(pathToFile)) {
            try {


                byte[] encoded = secretKey.getEncoded();

                freeMemory();

                SecretKeySpec key = new SecretKeySpec(encoded, 0, encoded.length, "AES");
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "BC");
                cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(new byte[cipher.getBlockSize()]));

                //File size times the multiple fits in the heap: encrypt in memory
                if (codecFileUtils.getHeapSizeInBytes() > (codecFileUtils.getFileSize(pathToFile) * this.DEFAULT_MULTIPLE)) {

                    // The file and its ciphertext are held in memory at the same time in this
                    // branch.
                    byte[] dataToEncrypt = codecFileUtils.readFile(pathToFile);

                    freeMemory();
                    byte[] bytesEncode = cipher.doFinal(dataToEncrypt);
                    freeMemory();

                    if (bytesEncode != null) {
                        codecFileUtils.saveFile(bytesEncode, pathToFile);
                    }
                    //add entry to database if record successfully saved.
                    callAfterEncodeSuccess(encryptionUniqueId);
                    sendEncryptedFileCallback(encryptionCallback, true);

                } else {
                    String parent = fileToEncrypt.getParent();//to/original/directory
                    // The temp copy lives at parent/temp/fileName beside the original, so
                    // concurrent encodes with the same fileName in one directory share that path.
                    String tempFolderPath = parent + File.separator + "temp";
                    File folder = new File(tempFolderPath);
                    if (!folder.exists()) {
                        if (folder.mkdir()) {
                            Log.d(TAG, "encode: file exist " + folder);
                        }
                    }

                    String filePath = folder + File.separator + fileName;
                    File file = new File(filePath);

                    // Removes a copy left over from an earlier run before a new one is written.
                    if (file.exists()) {
                        if (file.delete()) {
                            Log.d(TAG, "encode: file exist " + folder);
                        }
                    }

                    final File fileToEncode = new File(pathToFile);
                    final FileInputStream inputStream = new FileInputStream(fileToEncode);
                    final FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // Buffer is half the heap figure, per DEFAULT_READ_WRITE_BLOCK_IN_PARTS.
                    final byte[] buffer = new byte[codecFileUtils.getHeapSizeInBytes() / DEFAULT_READ_WRITE_BLOCK_IN_PARTS];
                    // CipherInputStream encrypts as it is read, so each read from cis yields
                    // ciphertext, and the padded final block arrives before -1.
                    final CipherInputStream cis = new CipherInputStream(inputStream, cipher);
                    final File finalFile = file;
                    final String targetFilePath = pathToFile;
                    // Taken on the caller's thread, so the logged write time includes thread
                    // start-up.
                    long startTime = System.nanoTime();

                    Runnable task = new Runnable() {
                        @Override
                        public void run() {
                            synchronized (this) {
                                try {

                                    int read;
                                    // This path reports no progress; only the final callback
                                    // signals completion.
                                    while ((read = cis.read(buffer)) != -1) {
                                        fileOutputStream.write(buffer, 0, read);
                                    }


                                    long endTime = System.nanoTime();
                                    long timeElapsed = endTime - startTime;
                                    // toSeconds truncates, so 1.9 s logs as 1.
                                    Log.d(TAG, "Took second to write " + TimeUnit.NANOSECONDS.toSeconds(timeElapsed));

                                    // The temp file must be fully written and closed before its
                                    // bytes are copied over the original.
                                    fileOutputStream.flush();
                                    inputStream.close();
                                    fileOutputStream.close();
                                    cis.close();
                                    long closeEndTime = System.nanoTime();
                                    timeElapsed = closeEndTime - endTime;
                                    Log.d(TAG, "Took  seconds to close " + TimeUnit.NANOSECONDS.toSeconds(timeElapsed));

                                    //replace encryiptionFile to original.
                                    FileChannel src = new FileInputStream(finalFile).getChannel();
                                    // Opening the original for output truncates it before
                                    // transferFrom refills it from the temp file.
                                    FileChannel dest = new FileOutputStream(targetFilePath).getChannel();
                                    freeMemory();
                                    if (src != null) {
                                        // Copies the whole temp file from position 0 into the
                                        // original path, so the original now holds the ciphertext.
                                        dest.transferFrom(src, 0, src.size());
                                        src.close();
                                        dest.close();
                                    }
                                    //delete the encrypted copy, and the temp folder only when nothing else is in it
                                    finalFile.delete();
                                    folder.delete();
                                    //add entry to database if record successfully saved.
                                    callAfterEncodeSuccess(encryptionUniqueId);
                                    sendEncryptedFileCallback(encryptionCallback, true);
                                } catch (Exception e) {
                                    // Any failure in the worker ends in a false callback. The temp
                                    // copy is left in place because the deletes above are skipped.
                                    Log.d(TAG, "Error while encoding" + e.getMessage());
                                    sendEncryptedFileCallback(encryptionCallback, false);

                                }
                            }
                        }
                    };

                    // The method returns before the work finishes; the callback is the only
                    // completion signal.
                    Thread newThread = new Thread(task);
                    newThread.start();

                }
            } catch (Exception e) {
                // Failures on the calling thread, such as cipher setup or opening the streams,
                // report false here.
                Log.d(TAG, TAG + e.getMessage());
                sendEncryptedFileCallback(encryptionCallback, false);
            }
        } else {
            // Missing file: a toast is shown from the calling thread, the caller gets false, and
            // any database record for the id is dropped so it no longer counts as encrypted.
            Toast.makeText(mContext, TAG + "File not exist on path !", Toast.LENGTH_SHORT).show();
            sendEncryptedFileCallback(encryptionCallback, false);
            if (encryptionDatabaseHelper.isEncrypted(encryptionUniqueId)) {
                encryptionDatabaseHelper.encryptDelete(encryptionUniqueId);
            }
        }
    }


    /**
     * Encrypts in place with Conceal instead of the stored AES key. It always streams through
     * parent/temp/fileName on a new thread and reports progress once per buffer.
     */
    public void encodeConceal(final String pathToFile, String fileName, String encryptionUniqueId, EncryptionCallback encryptionCallback) {

        // Reports false at once when Crypto says it cannot be used.
        if (!crypto.isAvailable()) {
            sendEncryptedFileCallback(encryptionCallback, false);
            return;
        }

        freeMemory();
        final File fileToEncode = new File(pathToFile);
        if (codecFileUtils.isFileExistOnPath(pathToFile)) {
            try {
                String parent = fileToEncode.getParent();//to/original/directory
                String tempFolderPath = parent + File.separator + "temp";
                File folder = new File(tempFolderPath);
                if (!folder.exists()) {
                    if (folder.mkdir()) {
                        Log.d(TAG, "encode: file exist " + folder);
                    }
                }

                String filePath = folder + File.separator + fileName;
                File file = new File(filePath);

                final File fileToEncrypt = new File(pathToFile);

                final FileInputStream inputStream = new FileInputStream(fileToEncrypt);
                final FileOutputStream fileOutputStream = new FileOutputStream(file);
                // decodeConceal builds the same Entity from the package name and needs it to read
                // the data back, so files written here depend on that name staying the same.
                final OutputStream outputStream = crypto.getCipherOutputStream(
                        fileOutputStream,
                        Entity.create(mContext.getApplicationContext().getPackageName()));
                // A quarter of the heap figure, per DEFAULT_MULTIPLE, for example 16 MiB for 64
                // MiB.
                byte[] buffer = new byte[codecFileUtils.getHeapSizeInBytes() / DEFAULT_MULTIPLE];

                final File finalFile = file;
                final String targetFilePath = pathToFile;
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        synchronized (this) {
                            long total = 0;
                            try {
                                // Progress is plaintext bytes read over the original size, so 3 MB
                                // of 12 MB gives 25. An empty file never enters the loop, so the
                                // division is never reached with a zero size.
                                long fileSize = fileToEncrypt.length();
                                Log.d(TAG, "run: File size" + fileSize);
                                int read;
                                int progress;
                                while ((read = inputStream.read(buffer)) != -1) {
                                    total += read;
                                    progress = (int) ((total * 100) / fileSize);
                                    Log.d(TAG, "run: Encryption " + progress);
                                    // Progress is posted before each buffer is written, so the
                                    // shown value can run one buffer ahead of the output.
                                    setEncryptionProgressCallback(encryptionCallback, progress);
                                    outputStream.write(buffer, 0, read);

                                }
                                Log.d(TAG, "run: Encryption-->>Done");
                                // Closing the Conceal stream first finishes the encrypted output.
                                // Flushing and closing the file stream afterwards completes the
                                // temp file before it is copied.
                                outputStream.close();
                                inputStream.close();

                                fileOutputStream.flush();
                                fileOutputStream.close();
                                Log.d(TAG, "run: Before Transferer");

                                // Same copy-back as in encode: the original path is truncated and
                                // refilled from the temp file.
                                FileChannel src = new FileInputStream(finalFile).getChannel();
                                FileChannel dest = new FileOutputStream(targetFilePath).getChannel();
                                freeMemory();
                                if (src != null) {
                                    dest.transferFrom(src, 0, src.size());
                                    src.close();
                                    dest.close();
                                }
                                Log.d(TAG, "run: after Transfer");
                                //delete the encrypted copy, and the temp folder only when nothing else is in it
                                finalFile.delete();
                                folder.delete();
                                //add entry to database if record successfully saved.
                                callAfterEncodeSuccess(encryptionUniqueId);
                                sendEncryptedFileCallback(encryptionCallback, true);
                                freeMemory();
                            } catch (Exception e) {
                                Log.d(TAG, TAG + e.getMessage());
                                sendEncryptedFileCallback(encryptionCallback, false);

                            }
                        }
                    }
                };

                Thread newThread = new Thread(task);
                newThread.start();

            } catch (Exception e) {
                Log.d(TAG, TAG + e.getMessage());
                sendEncryptedFileCallback(encryptionCallback, false);
            }
        } else {
            Toast.makeText(mContext, TAG + "File not exist on path !", Toast.LENGTH_SHORT).show();
            sendEncryptedFileCallback(encryptionCallback, false);
            if (encryptionDatabaseHelper.isEncrypted(encryptionUniqueId)) {
                encryptionDatabaseHelper.encryptDelete(encryptionUniqueId);
            }
        }
    }


    /**
     * Decrypts a Conceal-encrypted file into a temp file from createTempFile and leaves the
     * original untouched. It returns the temp file's path or a FileDescriptor through the callback
     * from a worker thread. Failures while opening the streams happen before the thread starts and
     * are thrown to the caller rather than reported through the callback.
     */
    public void decodeConceal(final Context context, boolean isReturnFileAsFileDescriptor, final String pathToFile, String fileName, final String encryptionUniqueId, final DecryptionCallback decryptionCallback) throws Exception {
        if (!crypto.isAvailable()) {
            sendDecryptedFileCallback(decryptionCallback, null);
            return;
        }

        freeMemory();
        if (codecFileUtils.isFileExistOnPath(pathToFile)) {
            File file = new File(codecFileUtils.createTempFile(context, pathToFile, fileName));


            final File fileToDecrypt = new File(pathToFile);

            final FileOutputStream fileOutputStream = new FileOutputStream(file);
            final FileInputStream inputStream = new FileInputStream(fileToDecrypt);


            // Reading yields plaintext only for data written with this same package-name Entity; a
            // stream error is reported to the callback as null.
            final InputStream cryptoStream = crypto.getCipherInputStream(
                    inputStream,
                    Entity.create(mContext.getApplicationContext().getPackageName()));

            final byte[] buffer = new byte[codecFileUtils.getHeapSizeInBytes() / DEFAULT_MULTIPLE];
            // A one-element array lets the anonymous Runnable assign the read count, since a
            // captured local must be effectively final.
            final int[] read = new int[1];
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    synchronized (this) {
                        try {

                            // fileSize is the encrypted file's length while total counts decrypted
                            // bytes, so the percentage is measured against the ciphertext size.
                            long fileSize = fileToDecrypt.length();
                            Log.d(TAG, "run: File lenght" + fileSize);
                            long total = 0;
                            int progress;
                            while ((read[0] = cryptoStream.read(buffer)) != -1) {
                                Log.d(TAG, "run: read[0]" + read[0]);
                                total += read[0];
                                Log.d(TAG, "run: total[0]" + total);
                                progress = (int) ((total * 100) / fileSize);
                                Log.d(TAG, "run: progress[0]" + progress);
                                setDecryptionProgressCallback(decryptionCallback, progress);
                                fileOutputStream.write(buffer, 0, read[0]);
                                Log.d(TAG, "run: Decryption-->>");
                            }

                            Log.d(TAG, "run: Decryption-->>Done");

                            fileOutputStream.flush();
                            fileOutputStream.close();
                            inputStream.close();
                            fileOutputStream.close();

                            //handler send file as callback
                            if (decryptionCallback != null) {
                                // With a null callback nothing is sent, though the temp file is
                                // still written. The descriptor option hands over one taken from a
                                // FileInputStream opened on the decrypted temp file.
                                if (isReturnFileAsFileDescriptor) {
                                    sendDecryptedFileCallback(decryptionCallback, new FileInputStream(file).getFD());
                                } else {
                                    sendDecryptedFileCallback(decryptionCallback, file.getAbsolutePath());
                                }

                            }
                            freeMemory();
                        } catch (Exception e) {
                            Log.d(TAG, "Error while decoding" + e.getMessage());
                            sendDecryptedFileCallback(decryptionCallback, null);

                        }
                    }
                }
            };
            Thread newThread = new Thread(task);
            newThread.start();

        } else {
            // Missing file: the record for the id is dropped before the null callback is sent.
            if (encryptionDatabaseHelper.isEncrypted(encryptionUniqueId)) {
                encryptionDatabaseHelper.encryptDelete(encryptionUniqueId);
            }
            Toast.makeText(mContext, TAG + "File not exist on path !", Toast.LENGTH_SHORT).show();
            sendDecryptedFileCallback(decryptionCallback, null);
        }
    }


    /**
     * Decrypts a file produced by encode, either in memory or streamed into a temp file. It needs
     * the same stored key; if the preference was cleared, getSecretKey generates a new key and the
     * old plaintext cannot be recovered.
     */
    public void decode(final Context context, boolean isReturnFileAsFileDescriptor, final String pathToFile, String fileName, final String encryptionUniqueId, final DecryptionCallback decryptionCallback) throws Exception {

        freeMemory();

        final SecretKey secretKey = getSecretKey();
        if (codecFileUtils.isFileExistOnPath(pathToFile)) {


            // Created before the branch; only the streaming branch writes to it.
            File file = new File(codecFileUtils.createTempFile(context, pathToFile, fileName));

            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "BC");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(new byte[cipher.getBlockSize()]));

            // Same heap threshold as encode, measured on the ciphertext size.
            if (codecFileUtils.getHeapSizeInBytes() > (codecFileUtils.getFileSize(pathToFile) * DEFAULT_MULTIPLE)) {
                byte[] dataToDecrypt = codecFileUtils.readFile(pathToFile);
                freeMemory();
                // This call is outside any try, so a padding failure propagates to the caller
                // instead of reaching the callback.
                byte[] bytesDecode = cipher.doFinal(dataToDecrypt);
                freeMemory();
                // The result is delivered only when the id is still recorded as encrypted.
                // Otherwise the callback gets null even though decryption succeeded.
                if (bytesDecode != null && encryptionDatabaseHelper.isEncrypted(encryptionUniqueId)) {
                    // getDecodeFile turns the plaintext into the returned object according to
                    // isReturnFileAsFileDescriptor.
                    Object returnObject = codecFileUtils.getDecodeFile(context, isReturnFileAsFileDescriptor, bytesDecode, fileName);
                    sendDecryptedFileCallback(decryptionCallback, returnObject);
                } else {
                    sendDecryptedFileCallback(decryptionCallback, null);
                }
            } else {

                final FileInputStream inputStream = new FileInputStream(new File(pathToFile));
                final FileOutputStream fileOutputStream = new FileOutputStream(file);
                final byte[] buffer = new byte[codecFileUtils.getHeapSizeInBytes() / DEFAULT_READ_WRITE_BLOCK_IN_PARTS];
                final CipherInputStream cis = new CipherInputStream(inputStream, cipher);
                long startTime = System.nanoTime();
                final File finalFile = file;
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        synchronized (this) {
                            try {

                                int read;
                                // This branch hands back the file without consulting the database.
                                while ((read = cis.read(buffer)) != -1) {
                                    fileOutputStream.write(buffer, 0, read);
                                }

                                long endTime = System.nanoTime();
                                long timeElapsed = endTime - startTime;
                                Log.d(TAG, "Took second to write " + TimeUnit.NANOSECONDS.toSeconds(timeElapsed));
                                fileOutputStream.flush();
                                inputStream.close();
                                fileOutputStream.close();
                                cis.close();
                                long closeEndTime = System.nanoTime();
                                timeElapsed = closeEndTime - endTime;
                                Log.d(TAG, "Took  seconds to close " + TimeUnit.NANOSECONDS.toSeconds(timeElapsed));
                                //handler send file as callback
                                if (decryptionCallback != null) {
                                    if (isReturnFileAsFileDescriptor) {
                                        sendDecryptedFileCallback(decryptionCallback, new FileInputStream(finalFile).getFD());
                                    } else {
                                        sendDecryptedFileCallback(decryptionCallback, finalFile.getAbsolutePath());
                                    }

                                }
                                freeMemory();
                            } catch (Exception e) {
                                Log.d(TAG, "Error while decoding" + e.getMessage());
                                sendDecryptedFileCallback(decryptionCallback, null);

                            }
                        }
                    }
                };
                Thread newThread = new Thread(task);
                newThread.start();
            }

        } else {
            if (encryptionDatabaseHelper.isEncrypted(encryptionUniqueId)) {
                encryptionDatabaseHelper.encryptDelete(encryptionUniqueId);
            }
            Toast.makeText(mContext, TAG + "File not exist on path !", Toast.LENGTH_SHORT).show();
            sendDecryptedFileCallback(decryptionCallback, null);
        }
    }

    /**
     * Looks the path up as a unique id, so it matches only records whose id is the file path.
     */
    public boolean checkIfAlreadyEncoded(String path) {
        return encryptionDatabaseHelper.isEncrypted(path);
    }


    /**
     * Adds a record only when the id is absent, so repeated successful encodes leave a single row.
     */
    private void callAfterEncodeSuccess(String encryptionUniqueId) {
        if (!encryptionDatabaseHelper.isEncrypted(encryptionUniqueId)) {
            EncryptionTable encryptionTable = new EncryptionTable();
            encryptionTable.setEncryptionUniqueId(encryptionUniqueId);
            encryptionDatabaseHelper.encryptAdd(encryptionTable);
        }
    }

    /**
     * Only requests finalization and collection, which the runtime may ignore. It is called around
     * the large reads and cipher calls.
     */
    private void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Returns the saved key when the preference holds a non-empty Base64 string. Otherwise it
     * generates a 256-bit key and saves it, so later calls see the same key. Returns null if AES
     * is not available.
     */
    private SecretKey getSecretKey() {

        String secretKeystr = prefUtils.getSecretKey();

        byte[] decodedKey;
        SecretKey secretKey;
        if (secretKeystr != null && !secretKeystr.isEmpty()) {
            // NO_WRAP matches saveSecretKey, so the round trip gives back the same raw bytes.
            decodedKey = Base64.decode(secretKeystr, Base64.NO_WRAP);
            secretKey = new SecretKeySpec(decodedKey, 0, decodedKey.length, "AES");
        } else {
            KeyGenerator keyGenerator = null;
            SecureRandom secureRandom = new SecureRandom();
            try {
                keyGenerator = KeyGenerator.getInstance("AES");
                // A 256-bit key encodes to 32 bytes.
                keyGenerator.init(256, secureRandom);
                secretKey = keyGenerator.generateKey();

                if (secretKey != null) {
                    //regenerate while the encoded key is 16 bytes or shorter
                    if (secretKey.getEncoded().length <= 16) {
                        secretKey = generateLargeKey(secretKey, keyGenerator);
                    }
                    // Saving before returning lets the first encode and every later decode share
                    // this key.
                    saveSecretKey(secretKey);
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                secretKey = null;
            }
        }
        return secretKey;
    }

    /**
     * Calls generateKey until the encoded form is longer than 16 bytes, so a 16-byte key is never
     * returned from here.
     */
    private SecretKey generateLargeKey(SecretKey secretKey, KeyGenerator keyGenerator) {
        while (secretKey.getEncoded().length <= 16) {
            secretKey = keyGenerator.generateKey();
        }
        return secretKey;
    }

    private void saveSecretKey(SecretKey secretKey) {
        String encodedBase64 = Base64.encodeToString(secretKey.getEncoded(), Base64.NO_WRAP);
        prefUtils.saveSecretKey(encodedBase64);
    }

    /**
     * Builds a fresh main-looper handler on each call, so the result runs on the UI thread from
     * whichever thread calls this. A null callback is dropped.
     */
    private void sendEncryptedFileCallback(final EncryptionCallback encryptionCallback, final boolean encryptionStatus) {
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (encryptionCallback != null) {
                    encryptionCallback.OnEncryptionSuccess(encryptionStatus);
                }
            }
        });
    }

    /**
     * decryptedFile is a path string, a FileDescriptor, getDecodeFile's result, or null on
     * failures reported this way.
     */
    private void sendDecryptedFileCallback(final DecryptionCallback decryptionCallback, final Object decryptedFile) {
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {

                if (decryptionCallback != null) {
                    decryptionCallback.OnDecryptionSuccess(decryptedFile);
                }

            }
        });
    }

    /**
     * Both progress and final results are posted to the main looper, so they arrive in the order
     * they were posted.
     */
    private void setEncryptionProgressCallback(final EncryptionCallback encryptionCallback, final int progress) {

        runnableEncryptionProgress = new Runnable() {
            @Override
            public void run() {
                if (encryptionCallback != null) {
                    encryptionCallback.OnEncryptionProgress(progress);
                }
                Log.d(TAG, "encryptionprogress--> " + progress);
            }

        };
        handler.post(runnableEncryptionProgress);

    }

    private void setDecryptionProgressCallback(final DecryptionCallback decryptionCallback, final int progress) {

        runnableDecryptionProgress = new Runnable() {
            @Override
            public void run() {
                if (decryptionCallback != null) {
                    decryptionCallback.OnDecryptionProgress(progress);
                }
                Log.d(TAG, "decryptionrogress--> " + progress);
            }

        };
        handler.post(runnableDecryptionProgress);

    }


    /**
     * Each encode and encodeConceal call ends in exactly one OnEncryptionSuccess. Progress comes
     * only from encodeConceal.
     */
    public interface EncryptionCallback {
        void OnEncryptionSuccess(boolean encryptionStatus);

        void OnEncryptionProgress(int encodeProgress);
    }

    /**
     * OnDecryptionSuccess is also called with null on failures reported through the callback, so
     * receivers must check for null. Progress comes only from decodeConceal.
     */
    public interface DecryptionCallback {
        void OnDecryptionSuccess(Object decryptedFile);

        void OnDecryptionProgress(int decodeProgress);
    }

    /**
     * Shows a short toast from any thread by posting it to the main looper.
     */
    private void toastOnUIThread(final Context context, final String message) {
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
