/*
 * Opens videos from the host's All Videos grid, served by the local content server, and checks
 * what each player is given: the path of VideoPlayerActivity's VideoView, read from its
 * Robolectric shadow, and the video id inside the YouTube player, read by reflection. The tests
 * cover streaming online, refusal and messages offline, downloads kept plain or encrypted
 * according to AppConstants.IS_ENCODING_REQUIRED, and the YouTube player's two failure paths.
 */
package com.brabelor.automation.activities.videoplayer;

import android.support.v7.widget.RecyclerView;
import android.widget.VideoView;

import com.R;
import com.brabelor.AppHost;
import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.automation.activities.videoplayer.activity.VideoPlayerActivity;
import com.brabelor.automation.activities.youtubeplayer.activity.YouTubePlayerActivity;
import com.brabelor.mvp.constants.AppConstants;
import com.google.android.youtube.player.YouTubeInitializationResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video and YouTube players, opened from the video grid of the host. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayersTest {

    @Rule
    public final AppHost appHost = new AppHost();

    /**
     * The first grid item's clip on the test content server; it is both the stream path and the
     * key for the download manager.
     */
    static final String CLIP = "http://127.0.0.1:" + AppHost.SERVER_PORT + "/media/video/clip1.mp4";

    static RecyclerView grid(BaseActivity host) {
        return host.findViewById(R.id.video_rv_list);
    }

    /**
     * Null until the player sets a path, which the offline and decoding checks rely on.
     */
    static String videoPath(VideoPlayerActivity player) {
        return shadowOf((VideoView) player.findViewById(R.id.vv_video_player)).getVideoPath();
    }

    @Test
    public void aVideoStreamsWhenOnlineAndOfflineTheAppSaysSo() {
        BaseActivity host = AppHost.openWithFramesPaused("All Videos");
        AppHost.clickItem(grid(host), 0);
        VideoPlayerActivity player = AppHost.next(host);
        // Online and not downloaded, the player is handed the server link itself.
        assertEquals(CLIP, videoPath(player));

        // Offline, the grid does not open a video that is not downloaded, and the player says so.
        AppHost.goOffline();
        AppHost.clickItem(grid(host), 0);
        // Offline, the tap starts nothing, and the message appears in the host's view tree
        // instead.
        assertNull(shadowOf(host).getNextStartedActivity());
        AppHost.waitFor("the offline message", () -> AppHost.frame()
                && AppHost.texts(host.getWindow().getDecorView()).contains(AppConstants.NetworkNotAvailable));
        // A second player built from the first one's intent shows that the player itself handles
        // being offline, without the grid.
        final VideoPlayerActivity offline = Robolectric.buildActivity(VideoPlayerActivity.class, player.getIntent()).setup().get();
        AppHost.waitFor("the player's offline message", () -> AppHost.frame()
                && AppHost.texts(offline.getWindow().getDecorView()).contains(AppConstants.NetworkNotAvailable));
        assertNull(videoPath(offline));
    }

    @Test
    public void aDownloadedVideoPlaysFromItsFileDecodedWhenKeptEncrypted() throws Exception {
        // The bytes as served, the reference for both the plain download and the decoded copy.
        byte[] served = Files.readAllBytes(new File(AppHost.SERVER_FOLDER, "media/video/clip1.mp4").toPath());
        BaseActivity host = AppHost.openWithFramesPaused("All Videos");
        // First as a catalogue that keeps downloads as they are.
        AppConstants.IS_ENCODING_REQUIRED = false;
        // With encoding off, the stored file must match the served bytes exactly.
        AppHost.tap(grid(host), 0, R.id.video_iv_download);
        AppHost.waitForDownload(host, CLIP);
        File file = new File(host.downloadManager.getFilePath(CLIP));
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));

        AppHost.clickItem(grid(host), 0);
        assertEquals(file.getPath(), videoPath(AppHost.next(host)));

        // With encoding asked for, the file is encrypted on its first play and the player gets a
        // decoded copy, also offline.
        AppConstants.IS_ENCODING_REQUIRED = true;
        // Being offline rules out streaming, so the decoded copy can only come from the stored
        // file.
        AppHost.goOffline();
        AppHost.clickItem(grid(host), 0);
        final VideoPlayerActivity player = AppHost.next(host);
        AppHost.waitFor("the decoded video", () -> AppHost.frame() && videoPath(player) != null);
        // The decoded copy sits at another path, while the stored file has been encrypted, so its
        // bytes now differ from what was served.
        assertFalse(videoPath(player).equals(file.getPath()));
        assertArrayEquals(served, Files.readAllBytes(new File(videoPath(player)).toPath()));
        assertFalse(Arrays.equals(served, Files.readAllBytes(file.toPath())));
    }

    @Test
    public void theYouTubePlayerLoadsTheItemsVideoAndAFailureShowsItsMessage() throws Exception {
        BaseActivity host = AppHost.openWithFramesPaused("All Videos");
        AppHost.clickItem(grid(host), 1);
        final YouTubePlayerActivity youTube = AppHost.next(host);
        AppHost.waitFor("the player", () -> AppHost.frame() && youTube.youTubePlayer != null);
        // videoId is a private field of the player object's class, read by reflection.
        Field videoId = youTube.youTubePlayer.getClass().getDeclaredField("videoId");
        videoId.setAccessible(true);
        // Grid item 1 is the second video of the second home item.
        assertEquals(BaseActivity.alHomeItems.get(1).getAlVideo().get(1).getStrVLink(), videoId.get(youTube.youTubePlayer));

        // One the user can mend shows the player's dialog; any other closes the screen with a message.
        youTube.onInitializationFailure(youTube.youTubePlayerFragment, YouTubeInitializationResult.SERVICE_MISSING);
        assertNotNull(AppHost.dialogShowing("This video needs the YouTube app"));
        assertFalse(youTube.isFinishing());
        // INTERNAL_ERROR cannot be fixed by the user, so the activity finishes and shows its error
        // message.
        youTube.onInitializationFailure(youTube.youTubePlayerFragment, YouTubeInitializationResult.INTERNAL_ERROR);
        assertTrue(youTube.isFinishing());
        AppHost.waitFor("the message", () -> AppHost.frame()
                && AppHost.texts(youTube.getWindow().getDecorView()).contains("Error Occurred While Initializing Player"));
    }
}
