/*
 * Robolectric tests that drive the host activity through its download features. Each test opens
 * All Songs with frames paused under the AppHost rule, taps a row's download icon and compares the
 * saved file with the bytes in the local server folder. The shared download() helper asserts that
 * an encrypted download differs from the served bytes and a plain one matches them, so later steps
 * can read the file in its final state. The tests then check the downloaded tabs, playback from
 * disk with the network off, cancelling a half-served download through a temporary HTTP server,
 * and setting a ringtone through an in-memory content provider. Some tests change static state
 * mid-run, such as AppConstants.IS_ENCODING_REQUIRED or EncryptDecryptUtils.instance.
 */
package com.brabelor.automation.activities.base;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.R;
import com.brabelor.AppHost;
import com.brabelor.aescodec.utility.CodecFileUtils;
import com.brabelor.aescodec.utility.EncryptDecryptUtils;
import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.automation.basecontainer.DataContainer;
import com.brabelor.automation.entities.network.AudioCls;
import com.brabelor.automation.helpers.network.DownloadHelper;
import com.brabelor.dm.DownloadManager;
import com.brabelor.mvp.constants.AppConstants;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloads from the host's lists: to disk, encrypted at rest when the JSON says so, listed in the downloaded tabs. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /**
     * Declared as a JUnit rule, so its setup and teardown wrap every test in this class.
     */
    @Rule
    public final AppHost appHost = new AppHost();

    /**
     * Only the URL's path is kept and resolved under AppHost.SERVER_FOLDER, so host and port are
     * ignored: a URL ending in /songs/a.mp3 reads SERVER_FOLDER/songs/a.mp3. Files.readAllBytes
     * throws if no such file exists.
     */
    static byte[] served(String url) throws Exception {
        return Files.readAllBytes(new File(AppHost.SERVER_FOLDER, Uri.parse(url).getPath()).toPath());
    }

    /**
     * Taps the row's download icon and waits for the file: for a song or a video, encrypted in
     * place; otherwise kept as it came.
     */
    static void download(BaseActivity host, RecyclerView list, int row, int icon, String url, boolean isEncrypted) throws Exception {
        AppHost.tap(list, row, icon);
        AppHost.waitForDownload(host, url);
        // The wait also requires the progress dialog to be gone, so the file compared below is the
        // finished encrypted one.
        if (isEncrypted) {
            // The encryption starts 100 ms after the download ends.
            AppHost.waitFor("the encryption of " + url, () -> AppHost.frame()
                    && EncryptDecryptUtils.getInstance().checkIfAlreadyEncoded(url) && !host.progressDialog.isShowing());
        }
        // Compares !isEncrypted with byte equality, so a plain download passes only when its bytes
        // match the served ones (true equals true) and an encrypted one only when they differ
        // (false equals false).
        assertEquals(!isEncrypted, Arrays.equals(served(url), Files.readAllBytes(new File(host.downloadManager.getFilePath(url)).toPath())));
    }

    /**
     * Downloads one song, one video and one wallpaper from their lists, then a second song, and
     * checks the downloaded screen counts two songs in its audio tab and one video in its video
     * tab.
     */
    @Test
    public void aSongAVideoAndAWallpaperDownloadAndShowInTheDownloadedTabs() throws Exception {
        BaseActivity host = AppHost.openWithFramesPaused("All Songs");
        RecyclerView songs = host.findViewById(R.id.rv_song_list);
        download(host, songs, 0, R.id.iv_download_item_songs_list, AppHost.song(0).getStrSLink(), true);
        // Once downloaded, the row shows the ringtone icon in place of the download icon.
        assertEquals(View.VISIBLE, AppHost.row(songs, 0).findViewById(R.id.iv_ringtone_item_songs_list).getVisibility());
        assertEquals(View.INVISIBLE, AppHost.row(songs, 0).findViewById(R.id.iv_download_item_songs_list).getVisibility());

        // A video is encrypted like a song; a wallpaper is kept as it came.
        AppHost.switchTo(host, "All Videos");
        RecyclerView videos = host.findViewById(R.id.video_rv_list);
        // The video's link comes from the shared DataContainer catalogue rather than from
        // AppHost.song().
        download(host, videos, 0, R.id.video_iv_download, DataContainer.getInstance().getAlVideoLib().get(0).getStrVLink(), true);
        assertEquals(View.VISIBLE, AppHost.row(videos, 0).findViewById(R.id.video_iv_play_pause).getVisibility());
        AppHost.switchTo(host, "All Wallpapers");
        download(host, (RecyclerView) host.findViewById(R.id.rc_wallpapers_fragment), 0, R.id.iv_download_wallpaper_item,
                DataContainer.getInstance().getAlWallpaperLib().get(0).getStrWLink(), false);

        // Back in the song list, a new download still shows in its row, and its encryption leaves
        // the user's own temp folder beside it as it was.
        host.onBackPressed();
        host.onBackPressed();
        // The two Backs undo the two switchTo calls, so the host shows All Songs again; the frame
        // lets it redraw before the list is looked up anew.
        AppHost.frame();
        // The user's file goes in a temp folder inside the directory that holds the first
        // downloaded song.
        File userFile = new File(new File(host.downloadManager.getFilePath(AppHost.song(0).getStrSLink())).getParent(), "temp/mine.txt");
        // mkdir creates only the last level, which works because the song's directory already
        // exists after the first download.
        userFile.getParentFile().mkdir();
        Files.write(userFile.toPath(), new byte[]{1});
        // The list is fetched again because the earlier reference was taken before the category
        // switches.
        songs = host.findViewById(R.id.rv_song_list);
        download(host, songs, 1, R.id.iv_download_item_songs_list, AppHost.song(1).getStrSLink(), true);
        assertEquals(View.VISIBLE, AppHost.row(songs, 1).findViewById(R.id.iv_ringtone_item_songs_list).getVisibility());
        assertTrue(userFile.exists());

        // The downloaded screen lists the songs in its audio tab and the video in its video tab.
        AppHost.switchTo(host, "Downloaded");
        RecyclerView audio = host.findViewById(R.id.rv_downloaded_audio);
        // waitFor keeps running frames until the adapter is attached, since the counts below would
        // otherwise be read from a null adapter.
        AppHost.waitFor("the downloaded songs", () -> AppHost.frame() && audio.getAdapter() != null);
        assertEquals(View.VISIBLE, host.findViewById(R.id.rl_tab_container_download).getVisibility());
        assertEquals(View.VISIBLE, audio.getVisibility());
        // Two songs were downloaded above; the video and the wallpaper are not counted in this
        // tab.
        assertEquals(2, audio.getAdapter().getItemCount());
        assertTrue(AppHost.texts(audio).contains(AppHost.song(0).getStrTitle()));
        // Tapping the video tab hides the audio list, which the next assertion checks.
        host.findViewById(R.id.tv_tab_video_download).performClick();
        AppHost.frame();
        RecyclerView downloadedVideos = host.findViewById(R.id.rv_downloaded_video);
        assertEquals(View.GONE, audio.getVisibility());
        assertEquals(1, downloadedVideos.getAdapter().getItemCount());
        assertTrue(AppHost.texts(downloadedVideos).contains(DataContainer.getInstance().getAlVideoLib().get(0).getStrTitle()));
    }

    /**
     * Swaps the EncryptDecryptUtils instance for a subclass that counts decodeConceal calls, so
     * the test can check that pressing the base player's play button with no song chosen decodes
     * the downloaded first song once.
     */
    @Test
    public void playWithNoSongChosenDecodesTheFirstSongOnceAndAnUnnamedFileIsNotCopied() throws Exception {
        AtomicInteger decodes = new AtomicInteger();
        // Installed before the host opens; the override counts each call and then runs the real
        // decodeConceal, so decoding still happens.
        EncryptDecryptUtils.instance = new EncryptDecryptUtils() {
            @Override
            public void decodeConceal(Context context, boolean isReturnFileAsFileDescriptor, String pathToFile, String fileName,
                                      String encryptionUniqueId, DecryptionCallback decryptionCallback) throws Exception {
                decodes.incrementAndGet();
                super.decodeConceal(context, isReturnFileAsFileDescriptor, pathToFile, fileName, encryptionUniqueId, decryptionCallback);
            }
        };
        BaseActivity host = AppHost.openWithFramesPaused("All Songs");
        download(host, (RecyclerView) host.findViewById(R.id.rv_song_list), 0, R.id.iv_download_item_songs_list, AppHost.song(0).getStrSLink(), true);
        host.findViewById(R.id.iv_play_pause_player_base).performClick();
        AppHost.waitFor("the first song to play", () -> AppHost.frame() && BaseActivity.mediaPlayer.isPlaying());
        assertEquals(AppHost.song(0).getStrTitle(), BaseActivity.strSongTitle);
        // One play of one song must cost a single decode; a repeated decode would raise the count
        // to 2.
        assertEquals(1, decodes.get());

        // A link with no file name is refused, not a crash.
        assertFalse(new DownloadHelper(host).CopyXmlFileFromServer("http://127.0.0.1:" + AppHost.SERVER_PORT + "/media"));
    }

    @Test
    public void theDownloadedSongsStoppedWhileTheirRowsChangeShowThemAgain() throws Exception {
        BaseActivity host = AppHost.openWithFramesPaused("All Songs");
        // After one download, the downloaded audio list holds the song whose title is checked once
        // the list has been stopped.
        download(host, (RecyclerView) host.findViewById(R.id.rv_song_list), 0, R.id.iv_download_item_songs_list, AppHost.song(0).getStrSLink(), true);
        AppHost.switchTo(host, "Downloaded");
        RecyclerView audio = host.findViewById(R.id.rv_downloaded_audio);
        AppHost.waitFor("the downloaded songs", () -> AppHost.frame() && audio.getAdapter() != null);
        AppHost.stopWhileRowsChange(audio);
        assertTrue(AppHost.texts(audio).contains(AppHost.song(0).getStrTitle()));
    }

    /**
     * Replaces the content server with one that sends half of each file and then holds the
     * connection, so the row's progress and cancel controls can be seen mid-download.
     */
    @Test
    public void aDownloadInProgressShowsInItsRowAndCanBeCancelled() throws Exception {
        BaseActivity host = AppHost.openWithFramesPaused("All Songs");
        RecyclerView songs = host.findViewById(R.id.rv_song_list);
        String song = AppHost.song(0).getStrSLink();

        // A server that sends the first half of a file and then waits.
        final CountDownLatch release = new CountDownLatch(1);
        // The regular server is stopped first so the slow one can bind the same port that the
        // app's URLs point at.
        AppHost.stop();
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", AppHost.SERVER_PORT), 0);
        slow.createContext("/", exchange -> {
            byte[] bytes;
            try {
                // The request URI holds only the path here, which served() resolves the same way
                // it resolves a full URL.
                bytes = served(exchange.getRequestURI().toString());
            } catch (Exception e) {
                // The handler may throw only IOException, so other failures are wrapped in one.
                throw new IOException(e);
            }
            // A HEAD request gets the Content-Length header and, with -1 passed to
            // sendResponseHeaders, no body.
            boolean isHead = "HEAD".equals(exchange.getRequestMethod());
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            // GET announces the full length, but only half follows at first: for 1001 bytes, 500
            // are sent, then 501 once the latch is released.
            exchange.sendResponseHeaders(200, isHead ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (!isHead) {
                    out.write(bytes, 0, bytes.length / 2);
                    out.flush();
                    // Blocks for at most 10 seconds; the finally block counts the latch down, so
                    // the handler finishes without waiting out the timeout.
                    release.await(10, TimeUnit.SECONDS);
                    out.write(bytes, bytes.length / 2, bytes.length - bytes.length / 2);
                }
            } catch (InterruptedException | IOException e) {
                // the download went away
            }
        });
        // The handler blocks, so each exchange gets its own pooled thread; with the default
        // executor, one held GET would stall every other request.
        slow.setExecutor(Executors.newCachedThreadPool());
        slow.start();
        try {
            AppHost.tap(songs, 0, R.id.iv_download_item_songs_list);
            ProgressBar progress = AppHost.row(songs, 0).findViewById(R.id.pb_item_songs_list);
            // With half the bytes received, the row's bar is expected to read 50; waitFor runs
            // frames until the row shows it.
            AppHost.waitFor("the progress in the row", () -> AppHost.frame() && progress.isShown() && progress.getProgress() == 50);
            assertEquals(View.VISIBLE, AppHost.row(songs, 0).findViewById(R.id.iv_download_cancel_item_songs_list).getVisibility());
            File file = new File(host.downloadManager.getFilePath(song));
            // The partial file is already on disk while the transfer is held.
            assertTrue(file.exists());

            // Cancelling marks the download INCOMPLETE, deletes the partial file and returns the
            // row to its download icon.
            AppHost.tap(songs, 0, R.id.iv_download_cancel_item_songs_list);
            assertEquals(DownloadManager.Status.INCOMPLETE, host.downloadManager.getStatus(song));
            assertFalse(file.exists());
            assertEquals(View.VISIBLE, AppHost.row(songs, 0).findViewById(R.id.iv_download_item_songs_list).getVisibility());
            assertEquals(View.INVISIBLE, AppHost.row(songs, 0).findViewById(R.id.pb_item_songs_list).getVisibility());
        } finally {
            // Runs even when an assertion fails, releasing the held handler; stop(0) then closes
            // the server without waiting for open exchanges.
            release.countDown();
            slow.stop(0);
        }
    }

    /**
     * Downloads one song encrypted and one plain, cuts the network and the server, then plays each
     * from the downloaded tab.
     */
    @Test
    public void aDownloadedSongPlaysFromDiskWithTheNetworkOffEncryptedOrNot() throws Exception {
        BaseActivity host = AppHost.openWithFramesPaused("All Songs");
        RecyclerView songs = host.findViewById(R.id.rv_song_list);
        String encrypted = AppHost.song(0).getStrSLink();
        download(host, songs, 0, R.id.iv_download_item_songs_list, encrypted, true);
        // As a JSON with EncodingRequired false would have it.
        AppConstants.IS_ENCODING_REQUIRED = false;
        // Encoding is off now, so download() expects this file to match the served bytes.
        download(host, songs, 1, R.id.iv_download_item_songs_list, AppHost.song(1).getStrSLink(), false);

        // With the network off and the server stopped, playback can only come from files on disk.
        AppHost.goOffline();
        AppHost.stop();
        AppHost.switchTo(host, "Downloaded");
        RecyclerView audio = host.findViewById(R.id.rv_downloaded_audio);
        AppHost.waitFor("the downloaded songs", () -> AppHost.frame() && audio.getAdapter() != null);

        // Row 1 of the audio tab holds the plain song, as the title check below confirms.
        AppHost.row(audio, 1).performClick();
        AppHost.waitFor("the plain song to play", () -> AppHost.frame() && BaseActivity.mediaPlayer.isPlaying());
        assertEquals(AppHost.song(1).getStrTitle(), BaseActivity.strSongTitle);
        assertTrue(host.isLocalFile);
        // The player's data source must be the host's local file descriptor, not a URL.
        assertEquals(DataSource.toDataSource(host.fdLocalSong), shadowOf(BaseActivity.mediaPlayer).getDataSource());

        // Encoding is turned back on so the encrypted song goes through decoding before it plays.
        AppConstants.IS_ENCODING_REQUIRED = true;
        AppHost.row(audio, 0).performClick();
        // The decoded copy is expected at temp/temp.mp3 under the app's files directory.
        File decrypted = new File(host.getFilesDir(), "temp/temp.mp3");
        AppHost.waitFor("the encrypted song to play", () -> AppHost.frame() && BaseActivity.mediaPlayer.isPlaying() && decrypted.exists()
                && DataSource.toDataSource(host.fdLocalSong).equals(shadowOf(BaseActivity.mediaPlayer).getDataSource()));
        assertEquals(AppHost.song(0).getStrTitle(), BaseActivity.strSongTitle);
        // The decoded copy must equal the served bytes, which shows the decryption restored the
        // original file.
        assertTrue(Arrays.equals(served(encrypted), Files.readAllBytes(decrypted.toPath())));
    }

    /** The device's media store: keeps the rows inserted and answers their type. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Rows are keyed by id and kept in insertion order; lastId starts at 0 and is incremented
         * before each use, so the first row gets id 1.
         */
        final Map<Long, ContentValues> rows = new LinkedHashMap<>();
        long lastId;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Returns no cursor for any query.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // The row is found by the id at the end of the URI, so a URI ending in /3 reads row
            // 3's MIME type.
            return rows.get(ContentUris.parseId(uri)).getAsString(MediaStore.MediaColumns.MIME_TYPE);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A copy is stored, so changes the caller makes to its ContentValues afterwards do not
            // reach the kept row.
            rows.put(++lastId, new ContentValues(values));
            return ContentUris.withAppendedId(uri, lastId);
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            int before = rows.size();
            // Ignores the URI and the selection text and removes every row whose TITLE equals
            // selectionArgs[0]; with two rows of the same title it removes both and returns 2.
            rows.values().removeIf(row -> row.getAsString(MediaStore.MediaColumns.TITLE).equals(selectionArgs[0]));
            return before - rows.size();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Changes nothing and reports 0 rows updated.
            return 0;
        }
    }

    /**
     * Sets a downloaded song as ringtone, first with encoding on and then with it off, and checks
     * which file the media store row points to each time.
     */
    @Test
    public void aDownloadedSongBecomesTheRingtone() throws Exception {
        MediaStoreStandIn mediaStore = new MediaStoreStandIn();
        // Rows inserted under the media authority land in this provider, where the test can read
        // them back.
        ShadowContentResolver.registerProviderInternal("media", mediaStore);
        // The ringtone setting names the row with the user it belongs to.
        ShadowContentResolver.registerProviderInternal("0@media", mediaStore);
        BaseActivity host = AppHost.openWithFramesPaused("All Songs");
        RecyclerView songs = host.findViewById(R.id.rv_song_list);
        AudioCls song = AppHost.song(0);
        download(host, songs, 0, R.id.iv_download_item_songs_list, song.getStrSLink(), true);

        AppHost.tap(songs, 0, R.id.iv_ringtone_item_songs_list);
        // The encrypted download is decoded first.
        AppHost.waitFor("the ringtone", () -> AppHost.frame()
                && Settings.System.getString(host.getContentResolver(), Settings.System.RINGTONE) != null);
        // The setting holds a content URI whose trailing id is the key of the provider row it
        // names.
        Uri ringtone = Uri.parse(Settings.System.getString(host.getContentResolver(), Settings.System.RINGTONE));
        ContentValues row = mediaStore.rows.get(ContentUris.parseId(ringtone));
        // The registered file plays the song, and stays when the temp files go with the task.
        new CodecFileUtils().deleteTempFolder(host);
        // The registered file must hold the served bytes, so the ringtone is the decoded song and
        // not the encrypted download.
        assertTrue(Arrays.equals(served(song.getStrSLink()),
                Files.readAllBytes(new File(row.getAsString(MediaStore.MediaColumns.DATA)).toPath())));
        assertEquals(song.getStrTitle(), row.getAsString(MediaStore.MediaColumns.TITLE));
        assertTrue(row.getAsBoolean(MediaStore.Audio.AudioColumns.IS_RINGTONE));
        // After one ringtone has been set, the provider holds a single row.
        assertEquals(1, mediaStore.rows.size());

        // With encoding off, the download itself is registered.
        AppConstants.IS_ENCODING_REQUIRED = false;
        AudioCls plain = AppHost.song(1);
        download(host, songs, 1, R.id.iv_download_item_songs_list, plain.getStrSLink(), false);
        AppHost.tap(songs, 1, R.id.iv_ringtone_item_songs_list);
        // The setting is read straight after the tap, with no wait, since a plain download has
        // nothing to decode.
        ringtone = Uri.parse(Settings.System.getString(host.getContentResolver(), Settings.System.RINGTONE));
        // With encoding off, the row's DATA path is the download's own path.
        assertEquals(host.downloadManager.getFilePath(plain.getStrSLink()),
                mediaStore.rows.get(ContentUris.parseId(ringtone)).getAsString(MediaStore.MediaColumns.DATA));
    }
}
