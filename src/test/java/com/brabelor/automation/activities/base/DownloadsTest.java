package com.brabelor.automation.activities.base;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.R;
import com.brabelor.AppHost;
import com.brabelor.aescodec.utility.EncryptDecryptUtils;
import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.automation.basecontainer.DataContainer;
import com.brabelor.automation.activities.photoactivity.activity.PhotoViewerActivity;
import com.brabelor.automation.activities.photoactivity.adapter.PhotoViewAdapter;
import com.brabelor.automation.entities.network.AudioCls;
import com.brabelor.dm.DownloadManager;
import com.brabelor.mvp.constants.AppConstants;
import com.brabelor.server.ContentServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloads from the host's lists: to disk, encrypted at rest when the JSON says so, listed in the downloaded tabs. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.newProcess();
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /**
     * One frame. The tests pause frames, as looping animations (a playing row, the shimmer of a
     * thumbnail) would otherwise run the clock on whenever the looper idles; a pending layout then
     * holds the queue, and changed rows are laid out, until the next frame.
     */
    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** AppHost.waitFor, with a frame per round: with frames paused, a pending layout holds the queue. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("Timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(10);
            frame();
        }
    }

    /** Chooses the category in the host's menu; its screen is made at the next frame, laid out at the one after. */
    static void open(BaseActivity host, String title) {
        AppHost.choose(host, title);
        frame();
        frame();
    }

    static View row(RecyclerView list, int row) {
        list.scrollToPosition(row);
        frame();
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    static void tap(RecyclerView list, int row, int id) {
        row(list, row).findViewById(id).performClick();
        frame();
    }

    static byte[] served(String url) throws Exception {
        return Files.readAllBytes(new File(AppHost.SERVER_FOLDER, Uri.parse(url).getPath()).toPath());
    }

    static byte[] onDisk(BaseActivity host, String url) throws Exception {
        return Files.readAllBytes(new File(host.downloadManager.getFilePath(url)).toPath());
    }

    /** Waits for the download to finish and, for a song or a video, to be encrypted in place. */
    static void downloaded(BaseActivity host, String url, boolean isEncrypted) throws InterruptedException {
        waitFor("the download of " + url, () -> host.downloadManager.getStatus(url) == DownloadManager.Status.COMPLETE);
        if (isEncrypted) {
            // The encryption starts 100 ms after the download ends.
            waitFor("the encryption of " + url, () -> EncryptDecryptUtils.getInstance().checkIfAlreadyEncoded(url)
                    && !host.progressDialog.isShowing());
        }
    }

    @Test
    public void aSongAVideoAndAWallpaperDownloadAndShowInTheDownloadedTabs() throws Exception {
        BaseActivity host = AppHost.openCategory("All Songs");
        ShadowChoreographer.setPaused(true);
        RecyclerView songs = host.findViewById(R.id.rv_song_list);
        String song = BaseActivity.alHomeItems.get(1).getAlAudio().get(0).getStrSLink();

        tap(songs, 0, R.id.iv_download_item_songs_list);
        downloaded(host, song, true);
        assertFalse(Arrays.equals(served(song), onDisk(host, song)));
        assertEquals(View.VISIBLE, row(songs, 0).findViewById(R.id.iv_ringtone_item_songs_list).getVisibility());
        assertEquals(View.INVISIBLE, row(songs, 0).findViewById(R.id.iv_download_item_songs_list).getVisibility());

        // A video is encrypted like a song; a wallpaper is kept as it came.
        open(host, "All Videos");
        RecyclerView videos = host.findViewById(R.id.video_rv_list);
        String video = DataContainer.getInstance().getAlVideoLib().get(0).getStrVLink();
        tap(videos, 0, R.id.video_iv_download);
        downloaded(host, video, true);
        assertFalse(Arrays.equals(served(video), onDisk(host, video)));
        assertEquals(View.VISIBLE, row(videos, 0).findViewById(R.id.video_iv_play_pause).getVisibility());

        open(host, "All Wallpapers");
        RecyclerView wallpapers = host.findViewById(R.id.rc_wallpapers_fragment);
        String wallpaper = DataContainer.getInstance().getAlWallpaperLib().get(0).getStrWLink();
        tap(wallpapers, 0, R.id.iv_download_wallpaper_item);
        downloaded(host, wallpaper, false);
        assertTrue(Arrays.equals(served(wallpaper), onDisk(host, wallpaper)));

        // Back in the song list, a new download still shows in its row.
        host.onBackPressed();
        host.onBackPressed();
        frame();
        songs = host.findViewById(R.id.rv_song_list);
        String second = BaseActivity.alHomeItems.get(1).getAlAudio().get(1).getStrSLink();
        tap(songs, 1, R.id.iv_download_item_songs_list);
        downloaded(host, second, true);
        assertEquals(View.VISIBLE, row(songs, 1).findViewById(R.id.iv_ringtone_item_songs_list).getVisibility());

        // The downloaded screen lists the songs in its audio tab and the video in its video tab.
        open(host, "Downloaded");
        RecyclerView audio = host.findViewById(R.id.rv_downloaded_audio);
        waitFor("the downloaded songs", () -> audio.getAdapter() != null);
        assertEquals(View.VISIBLE, host.findViewById(R.id.rl_tab_container_download).getVisibility());
        assertEquals(View.VISIBLE, audio.getVisibility());
        assertEquals(2, audio.getAdapter().getItemCount());
        assertTrue(AppHost.texts(audio).contains(BaseActivity.alHomeItems.get(1).getAlAudio().get(0).getStrTitle()));
        host.findViewById(R.id.tv_tab_video_download).performClick();
        frame();
        RecyclerView downloadedVideos = host.findViewById(R.id.rv_downloaded_video);
        assertEquals(View.GONE, audio.getVisibility());
        assertEquals(1, downloadedVideos.getAdapter().getItemCount());
        assertTrue(AppHost.texts(downloadedVideos).contains(DataContainer.getInstance().getAlVideoLib().get(0).getStrTitle()));
    }

    @Test
    public void aDownloadInProgressShowsInItsRowAndCanBeCancelled() throws Exception {
        BaseActivity host = AppHost.openCategory("All Songs");
        ShadowChoreographer.setPaused(true);
        RecyclerView songs = host.findViewById(R.id.rv_song_list);
        String song = BaseActivity.alHomeItems.get(1).getAlAudio().get(0).getStrSLink();

        // A server that sends the first half of a file and then waits.
        final CountDownLatch release = new CountDownLatch(1);
        AppHost.stop();
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", AppHost.SERVER_PORT), 0);
        slow.createContext("/", exchange -> {
            byte[] bytes;
            try {
                bytes = served(exchange.getRequestURI().toString());
            } catch (Exception e) {
                throw new IOException(e);
            }
            boolean isHead = "HEAD".equals(exchange.getRequestMethod());
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            exchange.sendResponseHeaders(200, isHead ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (!isHead) {
                    out.write(bytes, 0, bytes.length / 2);
                    out.flush();
                    release.await(10, TimeUnit.SECONDS);
                    out.write(bytes, bytes.length / 2, bytes.length - bytes.length / 2);
                }
            } catch (InterruptedException | IOException e) {
                // the download went away
            }
        });
        slow.setExecutor(Executors.newCachedThreadPool());
        slow.start();
        try {
            tap(songs, 0, R.id.iv_download_item_songs_list);
            ProgressBar progress = row(songs, 0).findViewById(R.id.pb_item_songs_list);
            waitFor("the progress in the row", () -> progress.isShown() && progress.getProgress() == 50);
            assertEquals(View.VISIBLE, row(songs, 0).findViewById(R.id.iv_download_cancel_item_songs_list).getVisibility());
            File file = new File(host.downloadManager.getFilePath(song));
            assertTrue(file.exists());

            tap(songs, 0, R.id.iv_download_cancel_item_songs_list);
            assertEquals(DownloadManager.Status.INCOMPLETE, host.downloadManager.getStatus(song));
            assertFalse(file.exists());
            assertEquals(View.VISIBLE, row(songs, 0).findViewById(R.id.iv_download_item_songs_list).getVisibility());
            assertEquals(View.INVISIBLE, row(songs, 0).findViewById(R.id.pb_item_songs_list).getVisibility());
        } finally {
            release.countDown();
            slow.stop(0);
        }
    }

    @Test
    public void aDownloadedSongPlaysFromDiskWithTheNetworkOffEncryptedOrNot() throws Exception {
        BaseActivity host = AppHost.openCategory("All Songs");
        ShadowChoreographer.setPaused(true);
        RecyclerView songs = host.findViewById(R.id.rv_song_list);
        String encrypted = BaseActivity.alHomeItems.get(1).getAlAudio().get(0).getStrSLink();
        String plain = BaseActivity.alHomeItems.get(1).getAlAudio().get(1).getStrSLink();
        tap(songs, 0, R.id.iv_download_item_songs_list);
        downloaded(host, encrypted, true);
        // As a JSON with EncodingRequired false would have it.
        AppConstants.IS_ENCODING_REQUIRED = false;
        tap(songs, 1, R.id.iv_download_item_songs_list);
        downloaded(host, plain, false);
        assertTrue(Arrays.equals(served(plain), onDisk(host, plain)));

        ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppHost.stop();
        open(host, "Downloaded");
        RecyclerView audio = host.findViewById(R.id.rv_downloaded_audio);
        waitFor("the downloaded songs", () -> audio.getAdapter() != null);

        row(audio, 1).performClick();
        waitFor("the plain song to play", () -> BaseActivity.mediaPlayer.isPlaying());
        assertEquals(BaseActivity.alHomeItems.get(1).getAlAudio().get(1).getStrTitle(), BaseActivity.strSongTitle);
        assertTrue(host.isLocalFile);
        assertEquals(DataSource.toDataSource(host.strLocalSongURL), shadowOf(BaseActivity.mediaPlayer).getDataSource());

        AppConstants.IS_ENCODING_REQUIRED = true;
        row(audio, 0).performClick();
        File decrypted = new File(host.getFilesDir(), "temp/temp.mp3");
        waitFor("the encrypted song to play", () -> BaseActivity.mediaPlayer.isPlaying() && decrypted.exists()
                && DataSource.toDataSource(host.strLocalSongURL).equals(shadowOf(BaseActivity.mediaPlayer).getDataSource()));
        assertEquals(BaseActivity.alHomeItems.get(1).getAlAudio().get(0).getStrTitle(), BaseActivity.strSongTitle);
        assertTrue(Arrays.equals(served(encrypted), Files.readAllBytes(decrypted.toPath())));
    }

    @Test
    public void theViewerOpensAtTheTappedWallpaperAmongAllDownloadedOnes() throws Exception {
        // A catalogue with one more wallpaper, last in the library, in a category of its own.
        File folder = Files.createTempDirectory("content").toFile();
        try (Stream<Path> files = Files.walk(AppHost.SERVER_FOLDER.toPath())) {
            for (Path from : (Iterable<Path>) files::iterator) {
                Path to = folder.toPath().resolve(AppHost.SERVER_FOLDER.toPath().relativize(from).toString());
                if (!Files.isDirectory(from)) {
                    Files.createDirectories(to.getParent());
                    Files.copy(from, to);
                }
            }
        }
        File json = new File(folder, "json/content.json");
        JSONObject content = new JSONObject(new String(Files.readAllBytes(json.toPath()), "UTF-8"));
        JSONArray categories = content.getJSONArray("Category");
        categories.put(new JSONObject(categories.getJSONObject(6).toString()).put("Id", 10).put("Title", "Nature"));
        JSONArray wallpapers = content.getJSONArray("Wallpapers");
        wallpapers.put(new JSONObject(wallpapers.getJSONObject(0).toString()).put("Id", 4).put("Category", "Nature")
                .put("WLink", "http://127.0.0.1:18086/media/wallpaper/nature.png"));
        Files.write(json.toPath(), content.toString().getBytes("UTF-8"));
        Files.copy(new File(folder, "media/wallpaper/wall1.png").toPath(), new File(folder, "media/wallpaper/nature.png").toPath());
        ContentServer.start(folder, AppHost.SERVER_PORT);

        RecyclerView grid = AppHost.launch(true).findViewById(R.id.rv_activity_category_search);
        AppHost.clickItem(grid, DataContainer.getInstance().getAlCategories().size() - 1);
        BaseActivity host = AppHost.next((Activity) grid.getContext());
        ShadowChoreographer.setPaused(true);
        open(host, "All Wallpapers");
        tap(host.findViewById(R.id.rc_wallpapers_fragment), 0, R.id.iv_download_wallpaper_item);
        downloaded(host, DataContainer.getInstance().getAlWallpaperLib().get(0).getStrWLink(), false);

        open(host, "Nature");
        RecyclerView tiles = host.findViewById(R.id.rc_wallpapers_fragment);
        String nature = DataContainer.getInstance().getAlWallpaperLib().get(3).getStrWLink();
        tap(tiles, 0, R.id.iv_download_wallpaper_item);
        downloaded(host, nature, false);
        tap(tiles, 0, R.id.iv_wallpaper_thumb_wallpaper_item);
        PhotoViewerActivity viewer = AppHost.next(host);
        assertEquals(1, viewer.vpPhoto.getCurrentItem());
        assertEquals(host.downloadManager.getFilePath(nature),
                ((PhotoViewAdapter) viewer.vpPhoto.getAdapter()).wallpapersDownloadedList.get(1).getStrWLink());
    }

    /** The device's media store: keeps the rows inserted and answers their type. */
    public static class MediaStoreStandIn extends ContentProvider {
        final Map<Long, ContentValues> rows = new LinkedHashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return rows.get(ContentUris.parseId(uri)).getAsString(MediaStore.MediaColumns.MIME_TYPE);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long id = rows.size() + 1;
            rows.put(id, new ContentValues(values));
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            int before = rows.size();
            rows.values().removeIf(row -> row.getAsString(MediaStore.MediaColumns.TITLE).equals(selectionArgs[0]));
            return before - rows.size();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void aDownloadedSongBecomesTheRingtone() throws Exception {
        MediaStoreStandIn mediaStore = new MediaStoreStandIn();
        ShadowContentResolver.registerProviderInternal("media", mediaStore);
        // The ringtone setting names the row with the user it belongs to.
        ShadowContentResolver.registerProviderInternal("0@media", mediaStore);
        BaseActivity host = AppHost.openCategory("All Songs");
        ShadowChoreographer.setPaused(true);
        RecyclerView songs = host.findViewById(R.id.rv_song_list);
        AudioCls song = BaseActivity.alHomeItems.get(1).getAlAudio().get(0);
        tap(songs, 0, R.id.iv_download_item_songs_list);
        downloaded(host, song.getStrSLink(), true);

        tap(songs, 0, R.id.iv_ringtone_item_songs_list);
        Uri ringtone = Uri.parse(Settings.System.getString(host.getContentResolver(), Settings.System.RINGTONE));
        ContentValues row = mediaStore.rows.get(ContentUris.parseId(ringtone));
        assertEquals(host.downloadManager.getFilePath(song.getStrSLink()), row.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(song.getStrTitle(), row.getAsString(MediaStore.MediaColumns.TITLE));
        assertTrue(row.getAsBoolean(MediaStore.Audio.AudioColumns.IS_RINGTONE));
        assertEquals(1, mediaStore.rows.size());
    }
}
