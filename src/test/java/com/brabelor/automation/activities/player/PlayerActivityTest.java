package com.brabelor.automation.activities.player;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.R;
import com.brabelor.AppHost;
import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.automation.activities.player.activity.PlayerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The full player, opened from a song list in the host: it mirrors and drives the mini player. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Rule
    public final AppHost appHost = new AppHost();

    /** Taps the song's row; the host plays it and opens the full player. */
    static PlayerActivity play(BaseActivity host, int row) {
        AppHost.clickItem((RecyclerView) host.findViewById(R.id.rv_song_list), row);
        return AppHost.next(host);
    }

    /** Presses a button of the full player, which closes, and hands its result to the host. */
    static void press(BaseActivity host, PlayerActivity player, View button) {
        button.performClick();
        assertTrue(player.isFinishing());
        shadowOf(host).receiveResult(player.getIntent(), shadowOf(player).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFullPlayerShowsTheSongAndItsControlsActOnTheMiniPlayer() {
        BaseActivity host = AppHost.openWithFramesPaused("All Songs");
        String first = AppHost.song(0).getStrTitle();
        String second = AppHost.song(1).getStrTitle();

        // A stream at the lowest quality starts after its 15 s countdown.
        PlayerActivity player = play(host, 0);
        assertEquals(first, AppHost.text(player, R.id.player_tv_song_title));
        assertEquals(View.VISIBLE, player.ivDownload.getVisibility());
        AppHost.idleFor(17);
        assertEquals("00:02", AppHost.text(player, R.id.tv_current_time_base));
        assertEquals("00:30", AppHost.text(player, R.id.tv_total_time_base));
        assertEquals(2000, player.sbSongProgress.getProgress());
        assertEquals(30000, player.sbSongProgress.getMax());
        assertEquals(R.drawable.ic_pause, AppHost.icon(player.ivPlayPause));

        // A tap at two thirds of the seek bar moves the song there.
        AppHost.tapSeekBar(player.sbSongProgress, 2 / 3f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20000, BaseActivity.mediaPlayer.getCurrentPosition(), 500);
        AppHost.idleFor(1);
        assertEquals("00:20", AppHost.text(player, R.id.tv_current_time_base));

        press(host, player, player.ivPlayPause);
        assertFalse(BaseActivity.mediaPlayer.isPlaying());
        assertTrue(BaseActivity.bSongPaused);

        player = play(host, 0);
        press(host, player, player.ivNext);
        assertEquals(second, BaseActivity.strSongTitle);
        player = play(host, 1);
        press(host, player, player.ivPrevious);
        assertEquals(first, BaseActivity.strSongTitle);

        player = play(host, 0);
        press(host, player, player.ivRepeat);
        assertTrue(BaseActivity.bRepeatOne);
        player = play(host, 0);
        assertEquals(R.drawable.ic_repeat_one, AppHost.icon(player.ivRepeat));

        // The download button queues the song; once it is downloaded the player hides the button.
        press(host, player, player.ivDownload);
        AppHost.waitForDownload(host, BaseActivity.strSongURL);
        assertEquals(View.INVISIBLE, play(host, 0).ivDownload.getVisibility());
    }

    @Test
    public void theFullPlayerStopsItsProgressTickWhenItEnds() {
        BaseActivity host = AppHost.openWithFramesPaused("All Songs");
        AppHost.clickItem((RecyclerView) host.findViewById(R.id.rv_song_list), 0);
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        PlayerActivity player = controller.get();
        assertTrue(player.handlerProgress.hasCallbacks(player.runnableProgress));
        controller.pause().stop().destroy();
        assertFalse(player.handlerProgress.hasCallbacks(player.runnableProgress));
    }
}
