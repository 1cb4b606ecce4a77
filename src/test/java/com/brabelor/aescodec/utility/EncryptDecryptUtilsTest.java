/*
 * Tests encrypting a stored media file in place and decoding it back to a copy, with the results
 * posted to the main thread by background work. Each test writes known bytes under the app's files
 * folder, encodes them under an id, checks that the id is recorded, then decodes and compares the
 * bytes.
 */
package com.brabelor.aescodec.utility;

import android.content.Context;
import android.os.Looper;

import com.brabelor.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The at-rest media encryption: a downloaded file is encrypted in place and decoded to a temp copy. */
@RunWith(RobolectricTestRunner.class)
public class EncryptDecryptUtilsTest {

    /** Runs the main looper until the background thread has posted its result. */
    static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // Runs at most 1000 rounds, each idling the looper and sleeping 10 ms; if nothing is
        // posted by then it returns null, and the caller's assertion fails.
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void encodeThenDecodeGivesBackTheFileAndRemembersTheId() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EncryptDecryptUtils utils = EncryptDecryptUtils.getInstance().init(context);
        byte[] song = new byte[100000];
        for (int i = 0; i < song.length; i++) {
            // i * 31 cast to a byte changes from byte to byte, so a copy that is shifted or left
            // unchanged shows up in the comparisons.
            song[i] = (byte) (i * 31);
        }
        File file = new File(context.getExternalFilesDir(null), "song.mp3");
        Files.write(file.toPath(), song);
        String url = "http://127.0.0.1:18086/media/song.mp3";
        assertFalse(utils.checkIfAlreadyEncoded(url));

        final AtomicReference<Boolean> encoded = new AtomicReference<>();
        utils.encodeConceal(file.getAbsolutePath(), "song.mp3", url, new EncryptDecryptUtils.EncryptionCallback() {
            @Override
            public void OnEncryptionSuccess(boolean encryptionStatus) {
                encoded.set(encryptionStatus);
            }

            @Override
            public void OnEncryptionProgress(int encodeProgress) {
            }
        });
        assertEquals(Boolean.TRUE, await(encoded));
        assertTrue(utils.checkIfAlreadyEncoded(url));
        byte[] atRest = Files.readAllBytes(file.toPath());
        // Only the first song.length bytes are compared, because the file at rest may be a
        // different length; they must differ from the plain song.
        assertFalse(Arrays.equals(song, Arrays.copyOf(atRest, song.length)));

        final AtomicReference<Object> decoded = new AtomicReference<>();
        utils.decodeConceal(context, false, file.getAbsolutePath(), ".mp3", url, new EncryptDecryptUtils.DecryptionCallback() {
            @Override
            public void OnDecryptionSuccess(Object decryptedFile) {
                // A null result is stored as "failed", because await keeps waiting while the
                // reference is still null.
                decoded.set(decryptedFile == null ? "failed" : decryptedFile);
            }

            @Override
            public void OnDecryptionProgress(int decodeProgress) {
            }
        });
        String path = (String) await(decoded);
        assertArrayEquals(song, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void aNewObjectIsInitialisedAsTheInstanceAndMissingCallbacksOrIdsStillEnd() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the shared instance means getInstance can only return the object built next.
        EncryptDecryptUtils.instance = null;
        EncryptDecryptUtils utils = new EncryptDecryptUtils().init(context);
        assertSame(utils, EncryptDecryptUtils.getInstance());
        File file = new File(context.getExternalFilesDir(null), "clip.mp3");
        byte[] clip = new byte[5000];
        Arrays.fill(clip, (byte) 7);
        Files.write(file.toPath(), clip);

        // A decode without a callback runs to its end, and its progress goes to no one.
        utils.encodeConceal(file.getAbsolutePath(), "clip.mp3", "clip", null);
        // With no callback there is nothing to await, so the test polls for the recorded id
        // instead.
        AppHost.waitFor("the encoding", () -> utils.checkIfAlreadyEncoded("clip"));
        File decoded = new File(context.getFilesDir(), "temp/temp.clip");
        utils.decodeConceal(context, false, file.getAbsolutePath(), ".clip", "clip", null);
        AppHost.waitFor("the decoded copy", () -> decoded.length() >= clip.length);
        // The copy can reach full length before it is completely written, so the test sleeps and
        // idles once more before reading it.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(clip, Files.readAllBytes(decoded.toPath()));

        // A decode of a file whose id is not recorded answers with a failure.
        Files.write(file.toPath(), clip);
        // The plain bytes are written back first, then encoded under a different id than the one
        // the decode below asks for.
        utils.encode(file.getAbsolutePath(), "clip.mp3", "recorded", null);
        final AtomicReference<Object> answer = new AtomicReference<>();
        utils.decode(context, false, file.getAbsolutePath(), ".clip", "unrecorded", new EncryptDecryptUtils.DecryptionCallback() {
            @Override
            public void OnDecryptionSuccess(Object decryptedFile) {
                answer.set(decryptedFile == null ? "failed" : decryptedFile);
            }

            @Override
            public void OnDecryptionProgress(int decodeProgress) {
            }
        });
        assertEquals("failed", await(answer));
    }
}
