/*
 * Robolectric tests of navigation inside the host activity: categories opened from the grid and
 * from the menu, Back stepping through them in reverse, pager pages kept across Back, and lists
 * that show their rows again after being stopped mid-change. The last test serves an edited copy
 * of the server folder whose catalogue makes the host the app's first screen. It then checks the
 * exit dialog, the media player reset and the process being killed.
 */
package com.brabelor.automation.activities.base;

import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.R;
import com.brabelor.AppHost;
import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.server.ContentServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host screen: a category tapped in the grid opens in it, its menu switches categories, Back walks back. */
@RunWith(RobolectricTestRunner.class)
public class HostNavigationTest {

    /**
     * Declared as a JUnit rule, so its setup and teardown wrap every test in this class.
     */
    @Rule
    public final AppHost appHost = new AppHost();

    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Presses Back, idles the main looper so the fragment change runs, then checks the category
     * title.
     */
    static void back(BaseActivity host, String title) {
        host.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(title, host.tvCategoryTitle.getText().toString());
    }

    /** Drags the list up slowly and lets go, so it scrolls and then stops. */
    static void drag(RecyclerView list, int dy) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 1000, MotionEvent.ACTION_MOVE, 100, 200 - dy * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 12000, MotionEvent.ACTION_UP, 100, 200 - dy, 0));
        // Idling lets the list settle into its stopped state before its rows are checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Row count of the list with the given view id.
     */
    static int rows(BaseActivity host, int list) {
        return ((RecyclerView) host.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void eachCategoryOpensInTheHostTheMenuSwitchesThemAndBackWalksBackToTheGrid() {
        BaseActivity host = AppHost.openCategory("Top Hits");
        // The toolbar shows the category's title alone, not the app label beside it.
        assertEquals("Top Hits\n", AppHost.texts(host.findViewById(R.id.toolbar_base)));
        AppHost.play(host, AppHost.page((ViewPager) host.findViewById(R.id.vp_english), "Hit EN 01"), 0);
        // The English pager's page label counts from 1; the right arrow moves to page 2 of 2.
        assertEquals("1/2", AppHost.text(host, R.id.tv_page_pager_english));
        AppHost.click(host.findViewById(R.id.iv_right_pager_english));
        assertEquals("2/2", AppHost.text(host, R.id.tv_page_pager_english));
        AppHost.click(host.findViewById(R.id.tv_tab_hindi));
        assertEquals(View.VISIBLE, host.findViewById(R.id.rl_pager_hindi).getVisibility());
        AppHost.click(host.findViewById(R.id.iv_right_pager_hindi));
        assertEquals("2/2", AppHost.text(host, R.id.tv_page_pager_hindi));
        AppHost.click(host.findViewById(R.id.tv_tab_english));

        AppHost.choose(host, "All Songs");
        RecyclerView songs = host.findViewById(R.id.rv_song_list);
        // The All Songs list holds 116 rows for this catalogue.
        assertEquals(116, songs.getAdapter().getItemCount());
        // Once the list stops, the ad rows ask again; with no ad to show, no row keeps its ad slot.
        drag(songs, 150);
        // Only rows currently attached to the list are checked.
        for (int i = 0; i < songs.getChildCount(); i++) {
            assertEquals(View.GONE, songs.getChildAt(i).findViewById(R.id.rl_native_view_item_songs_list).getVisibility());
        }

        AppHost.choose(host, "All Videos");
        assertEquals(2, rows(host, R.id.video_rv_list));
        AppHost.choose(host, "All Wallpapers");
        assertEquals(3, rows(host, R.id.rc_wallpapers_fragment));
        AppHost.choose(host, "Favourites");
        AppHost.choose(host, "Downloaded");
        AppHost.choose(host, "About Us");
        assertTrue(AppHost.text(host, R.id.about_us_tv_about).startsWith("Music Library brings you songs"));

        // Each Back undoes the latest menu choice, so the titles come in reverse order.
        back(host, "Downloaded");
        back(host, "Favourites");
        back(host, "All Wallpapers");
        back(host, "All Videos");
        back(host, "All Songs");
        back(host, "Top Hits");
        // The pager comes back on the pages it was left at; its tabs, arrows and rows work.
        assertEquals("2/2", AppHost.text(host, R.id.tv_page_pager_english));
        AppHost.click(host.findViewById(R.id.tv_tab_hindi));
        assertEquals("2/2", AppHost.text(host, R.id.tv_page_pager_hindi));
        // Row 0 of the Hindi page holding Hit HI 51 starts that song.
        AppHost.clickItem(AppHost.page((ViewPager) host.findViewById(R.id.vp_hindi), "Hit HI 51"), 0);
        assertEquals("Hit HI 51", BaseActivity.strSongTitle);
        AppHost.click(host.findViewById(R.id.tv_tab_english));
        AppHost.click(host.findViewById(R.id.iv_left_pager_english));
        assertEquals("1/2", AppHost.text(host, R.id.tv_page_pager_english));
        // Back from the category opened from the grid finishes the host.
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }

    @Test
    public void theSongListStoppedWhileItsRowsChangeShowsThemAgain() {
        BaseActivity host = AppHost.openWithFramesPaused("All Songs");
        RecyclerView songs = host.findViewById(R.id.rv_song_list);
        AppHost.stopWhileRowsChange(songs);
        assertTrue(AppHost.texts(songs).contains(AppHost.song(0).getStrTitle()));
    }

    @Test
    public void aPagerPageStoppedWhileItsRowsChangeShowsThemAgain() {
        BaseActivity host = AppHost.openWithFramesPaused("Top Hits");
        RecyclerView page = AppHost.page((ViewPager) host.findViewById(R.id.vp_english), "Hit EN 01");
        // The English pager's page holding Hit EN 01 is stopped while its rows change.
        AppHost.stopWhileRowsChange(page);
        assertTrue(AppHost.texts(page).contains("Hit EN 01"));
    }

    @Test
    public void whenTheHostIsTheFirstScreenBackOnItsFirstCategoryAsksAndYesEndsTheApp() throws Exception {
        // A server whose catalogue opens the song screens directly.
        AppHost.copyServerFolder(temp.getRoot());
        // The catalogue's AppType is switched from CATEGORY_SEARCH to BASE. The replace matches
        // that exact spacing, so a file spaced differently would be served unchanged.
        Path json = temp.getRoot().toPath().resolve("json/content.json");
        Files.write(json, new String(Files.readAllBytes(json), StandardCharsets.UTF_8)
                .replace("\"AppType\": \"CATEGORY_SEARCH\"", "\"AppType\": \"BASE\"").getBytes(StandardCharsets.UTF_8));
        // The edited copy is served on the same port the app reads from.
        ContentServer.start(temp.getRoot(), AppHost.SERVER_PORT);

        BaseActivity host = (BaseActivity) AppHost.launch(true);
        assertEquals("All Songs", host.tvCategoryTitle.getText().toString());
        AppHost.play(host, (RecyclerView) host.findViewById(R.id.rv_song_list), 0);
        // Playing row 0 leaves the player prepared, so the exit below has a player to reset.
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(BaseActivity.mediaPlayer).getState());
        AppHost.choose(host, "Top Hits");
        back(host, "All Songs");

        host.onBackPressed();
        AppHost.press(AppHost.waitForDialog("Are you sure you want to exit?"), "No. Continue");
        // Answering No keeps the host running.
        assertFalse(host.isFinishing());
        host.onBackPressed();
        AppHost.press(AppHost.waitForDialog("Are you sure you want to exit?"), "Yes. Exit");
        assertTrue(host.isFinishing());
        // Confirming the exit resets the player to IDLE and kills the app's own process.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(BaseActivity.mediaPlayer).getState());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
