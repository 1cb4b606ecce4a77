/*
 * Drives the host's mini player under Robolectric: a row tap starts a song, then its title,
 * play/pause icon, total time, notification, seek bar, next, previous and repeat buttons are
 * checked against the static state BaseActivity exposes (mediaPlayer, strSongTitle, bRepeatAll,
 * bRepeatOne). The helpers share one pattern: act on a view, then let time pass with AppHost.frame
 * or AppHost.idleFor before asserting, since a stream only starts after its countdown. Repeat mode
 * is checked again after a new process, and a reflective walk of the main queue counts the seek
 * bar's pending ticks.
 */
package com.brabelor.automation.activities.base;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;

import com.R;
import com.brabelor.AppHost;
import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.code.activities.splash.activity.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mini player of the host: a tapped song plays, and the player's controls act on it. */
@RunWith(RobolectricTestRunner.class)
public class MiniPlayerTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own AppHost rule.
     */
    @Rule
    public final AppHost appHost = new AppHost();

    /**
     * Compares against the catalogue's titles as AppHost reports them rather than fixed strings.
     */
    static String song(int index) {
        return AppHost.song(index).getStrTitle();
    }

    /**
     * Clicks the view with that id, then calls AppHost.frame so that work the click posts can run
     * before the caller asserts.
     */
    static void press(BaseActivity host, int id) {
        host.findViewById(id).performClick();
        AppHost.frame();
    }

    /** Taps the song's row; a stream at the lowest quality starts after its 15 s countdown. */
    static void play(BaseActivity host, int row) {
        AppHost.row(host.findViewById(R.id.rv_song_list), row).performClick();
        // idleFor(16) outlasts the 15 s countdown by one, so the song is already playing when play
        // returns.
        AppHost.idleFor(16);
    }

    static Notification nowPlaying() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted under id 888 through the Robolectric shadow; it is null
        // once cancelled, which the pause check relies on.
        return shadowOf(manager).getNotification(888);
    }

    @Test
    public void aTappedSongPlaysInTheMiniPlayerWithItsControlsAndNotification() throws Exception {
        BaseActivity host = AppHost.openWithFramesPaused("All Songs");

        play(host, 0);
        assertEquals(song(0), AppHost.text(host, R.id.tv_song_title_player_base));
        assertTrue(BaseActivity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause, AppHost.icon(host.findViewById(R.id.iv_play_pause_player_base)));
        // The served song lasts 30 s, hence 00:30; the seek check below uses the same length.
        assertEquals("00:30", AppHost.text(host, R.id.tv_total_time_base));

        // The notification names the song; tapping it opens the splash marked as a notification click.
        assertEquals("Now Playing - " + song(0), nowPlaying().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sending the content intent starts the activity; getNextStartedActivity then takes that
        // intent from the application's shadow.
        nowPlaying().contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("NOTIFICATION_CLICK", false));

        // Dragging the seek bar to two thirds moves the song there.
        AppHost.tapSeekBar((SeekBar) host.findViewById(R.id.sb_player_base), 2 / 3f);
        AppHost.frame();
        // Two thirds of 30000 ms is 20000 ms; the 500 ms tolerance allows for playback running on
        // between the tap and the read.
        assertEquals(20000, BaseActivity.mediaPlayer.getCurrentPosition(), 500);

        // The same button toggles: the first press pauses, swaps the icon to play and cancels the
        // notification, and the second resumes.
        press(host, R.id.iv_play_pause_player_base);
        assertFalse(BaseActivity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_player, AppHost.icon(host.findViewById(R.id.iv_play_pause_player_base)));
        assertNull(nowPlaying());
        press(host, R.id.iv_play_pause_player_base);
        assertTrue(BaseActivity.mediaPlayer.isPlaying());

        // Next and previous each start a new stream, so each needs another 16 of idle to pass its
        // countdown before isPlaying holds.
        press(host, R.id.iv_next_player_base);
        AppHost.idleFor(16);
        assertEquals(song(1), AppHost.text(host, R.id.tv_song_title_player_base));
        assertTrue(BaseActivity.mediaPlayer.isPlaying());
        press(host, R.id.iv_previous_player_base);
        AppHost.idleFor(16);
        assertEquals(song(0), AppHost.text(host, R.id.tv_song_title_player_base));
        assertTrue(BaseActivity.mediaPlayer.isPlaying());
    }

    @Test
    public void theRepeatModeIsKeptAndDecidesWhatPlaysWhenASongEnds() throws Exception {
        BaseActivity host = AppHost.openCategory("All Songs");
        // Each press moves the mode from off to one to all, and the icon follows as ic_repeat_off,
        // ic_repeat_one, ic_repeat.
        assertEquals(R.drawable.ic_repeat_off, AppHost.icon(host.findViewById(R.id.iv_repeat_player_base)));
        press(host, R.id.iv_repeat_player_base);
        assertEquals(R.drawable.ic_repeat_one, AppHost.icon(host.findViewById(R.id.iv_repeat_player_base)));
        press(host, R.id.iv_repeat_player_base);
        assertEquals(R.drawable.ic_repeat, AppHost.icon(host.findViewById(R.id.iv_repeat_player_base)));

        // The mode is restored when the app starts again.
        host.finish();
        // After newProcess, the flags read below can only hold their values if the host saved them
        // and restored them on opening.
        AppHost.newProcess();
        host = AppHost.openWithFramesPaused("All Songs");
        assertTrue(BaseActivity.bRepeatAll);
        assertFalse(BaseActivity.bRepeatOne);
        assertEquals(R.drawable.ic_repeat, AppHost.icon(host.findViewById(R.id.iv_repeat_player_base)));

        // All: after the last song comes the first.
        play(host, BaseActivity.alHomeItems.get(1).getAlAudio().size() - 1);
        // 30 of idle lets the 30 s song finish; with repeat all the title switches to the first
        // song, and the 16 that follows lets its countdown pass.
        AppHost.idleFor(30);
        assertEquals(song(0), BaseActivity.strSongTitle);
        AppHost.idleFor(16);

        // Off: the next song follows.
        press(host, R.id.iv_repeat_player_base);
        // Pressing from all wraps the cycle back to off; song(0) is now playing, so its end leads
        // to song(1).
        assertFalse(BaseActivity.bRepeatAll || BaseActivity.bRepeatOne);
        assertEquals(R.drawable.ic_repeat_off, AppHost.icon(host.findViewById(R.id.iv_repeat_player_base)));
        AppHost.idleFor(30);
        assertEquals(song(1), BaseActivity.strSongTitle);
        AppHost.idleFor(16);
        assertTrue(BaseActivity.mediaPlayer.isPlaying());

        // One: the song plays again.
        press(host, R.id.iv_repeat_player_base);
        // From off the next press gives one, so when song(1) ends the same title loads again and
        // plays after its countdown.
        assertTrue(BaseActivity.bRepeatOne);
        AppHost.idleFor(30);
        assertEquals(song(1), BaseActivity.strSongTitle);
        AppHost.idleFor(16);
        assertTrue(BaseActivity.mediaPlayer.isPlaying());
    }

    /** The seek bar's ticks waiting in the main thread's queue. */
    static int seekTicks() throws Exception {
        // MessageQueue keeps pending messages as a singly linked list from mMessages through each
        // Message's next field; both are private, hence the reflection.
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        int ticks = 0;
        // Reads the queue as it stands without removing anything.
        for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
            // getEnclosingMethod is non-null only for anonymous or local classes, so only
            // runnables built inside a method can match, and of those only ones from
            // seekbarPlayingTimeUpdater are counted.
            Method maker = m.getCallback() == null ? null : m.getCallback().getClass().getEnclosingMethod();
            if (maker != null && maker.getName().equals("seekbarPlayingTimeUpdater")) {
                ticks++;
            }
        }
        return ticks;
    }

    @Test
    public void theSeekBarTicksOnceHoweverOftenTheHostResumes() throws Exception {
        // Only the grid is launched; the host is then built by hand from the intent the grid
        // started, so its controller can drive the lifecycle.
        Activity grid = AppHost.launch(false);
        AppHost.clickItem((RecyclerView) grid.findViewById(R.id.rv_categories), AppHost.position("All Songs"));
        ActivityController<BaseActivity> host = Robolectric.buildActivity(BaseActivity.class,
                shadowOf(grid).getNextStartedActivity()).setup();
        // setup already resumed once; with two more resumes, three ticks would be queued if each
        // resume posted its updater without removing the earlier one.
        host.pause().resume().pause().resume();
        assertEquals(1, seekTicks());
    }
}
