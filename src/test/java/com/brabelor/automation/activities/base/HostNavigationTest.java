package com.brabelor.automation.activities.base;

import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.R;
import com.brabelor.AppHost;
import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.automation.activities.player.activity.PlayerActivity;
import com.brabelor.automation.basecontainer.DataContainer;
import com.brabelor.automation.fragments.pager.adapter.SongsListPagerItemAdapter;
import com.brabelor.code.activities.category.activity.CategoryActivity;
import com.brabelor.dm.DownloadManager;
import com.brabelor.server.ContentServer;

import org.junit.After;
import org.junit.Before;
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
import java.nio.file.Paths;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host screen: a category tapped in the grid opens in it, its menu switches categories, Back walks back. */
@RunWith(RobolectricTestRunner.class)
public class HostNavigationTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /** Launches the app, taps the category in the grid and returns the host it opens. */
    public static BaseActivity open(String category) {
        CategoryActivity grid = (CategoryActivity) AppHost.launch(false);
        RecyclerView categories = grid.findViewById(R.id.rv_categories);
        for (int i = 0; i < categories.getAdapter().getItemCount(); i++) {
            if (DataContainer.getInstance().getAlCategories().get(i).getTitle().equals(category)) {
                AppHost.clickItem(categories, i);
                BaseActivity host = AppHost.next(grid);
                shadowOf(Looper.getMainLooper()).idle();
                return host;
            }
        }
        throw new AssertionError("no category " + category);
    }

    /** Picks the entry with the title in the host's menu. */
    public static void choose(BaseActivity host, String title) {
        Menu menu = ((Toolbar) host.findViewById(R.id.toolbar_base)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /**
     * Plays the row's song, which opens the full player; a song is loaded before the clock runs,
     * since the player stand-in cannot tell the duration of a player with nothing loaded.
     */
    public static void play(BaseActivity host, RecyclerView list, int position) {
        AppHost.clickItem(list, position);
        assertEquals(PlayerActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The built page of the pager whose first song is the given one. */
    public static RecyclerView page(ViewPager pager, String firstSong) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.rv_pager_item_song_pager);
            if (((SongsListPagerItemAdapter) list.getAdapter()).getSongsList().get(0).getStrTitle().equals(firstSong)) {
                return list;
            }
        }
        throw new AssertionError("no page starting with " + firstSong);
    }

    static String text(BaseActivity host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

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
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the download icon of the row and waits until the file is downloaded. */
    static void download(BaseActivity host, RecyclerView list, int position, int icon, String url) {
        AppHost.clickItem(list, position);
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(icon));
        AppHost.waitFor("the download of " + url, () -> host.downloadManager.getStatus(url) == DownloadManager.Status.COMPLETE);
    }

    static int rows(BaseActivity host, int list) {
        return ((RecyclerView) host.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void eachCategoryOpensInTheHostTheMenuSwitchesThemAndBackWalksBackToTheGrid() {
        BaseActivity host = open("Top Hits");
        assertEquals("Top Hits", host.tvCategoryTitle.getText().toString());
        play(host, page((ViewPager) host.findViewById(R.id.vp_english), "Hit EN 01"), 0);
        assertEquals("1/2", text(host, R.id.tv_page_pager_english));
        click(host.findViewById(R.id.iv_right_pager_english));
        assertEquals("2/2", text(host, R.id.tv_page_pager_english));
        click(host.findViewById(R.id.tv_tab_hindi));
        assertEquals(View.VISIBLE, host.findViewById(R.id.rl_pager_hindi).getVisibility());
        click(host.findViewById(R.id.iv_right_pager_hindi));
        assertEquals("2/2", text(host, R.id.tv_page_pager_hindi));
        click(host.findViewById(R.id.tv_tab_english));

        choose(host, "All Songs");
        RecyclerView songs = host.findViewById(R.id.rv_song_list);
        assertEquals(116, songs.getAdapter().getItemCount());
        // Once the list stops, the ad rows ask again; with no ad to show, no row keeps its ad slot.
        drag(songs, 150);
        for (int i = 0; i < songs.getChildCount(); i++) {
            assertEquals(View.GONE, songs.getChildAt(i).findViewById(R.id.rl_native_view_item_songs_list).getVisibility());
        }
        click(songs.getChildAt(0).findViewById(R.id.iv_favourite_item_songs_list));
        download(host, songs, 0, R.id.iv_download_item_songs_list, DataContainer.getInstance().getAlAudioLib().get(0).getStrSLink());

        choose(host, "All Videos");
        assertEquals(2, rows(host, R.id.video_rv_list));
        download(host, (RecyclerView) host.findViewById(R.id.video_rv_list), 0, R.id.video_iv_download,
                DataContainer.getInstance().getAlVideoLib().get(0).getStrVLink());
        choose(host, "All Wallpapers");
        assertEquals(3, rows(host, R.id.rc_wallpapers_fragment));
        choose(host, "Favourites");
        assertEquals(1, rows(host, R.id.favourite_rv_favourite_songs));
        choose(host, "Downloaded");
        AppHost.waitFor("the downloads", () -> ((RecyclerView) host.findViewById(R.id.rv_downloaded_audio)).getAdapter() != null);
        assertEquals(View.VISIBLE, host.findViewById(R.id.rl_tab_container_download).getVisibility());
        assertEquals("Morning Light", AppHost.texts(host.findViewById(R.id.rv_downloaded_audio)).split("\n")[0]);
        click(host.findViewById(R.id.tv_tab_video_download));
        assertEquals(View.GONE, host.findViewById(R.id.rv_downloaded_audio).getVisibility());
        assertEquals("Blue Clip", AppHost.texts(host.findViewById(R.id.rv_downloaded_video)).split("\n")[0]);
        choose(host, "About Us");
        assertTrue(text(host, R.id.about_us_tv_about).startsWith("Music Library brings you songs"));

        back(host, "Downloaded");
        back(host, "Favourites");
        back(host, "All Wallpapers");
        back(host, "All Videos");
        back(host, "All Songs");
        back(host, "Top Hits");
        // The pager comes back on the pages it was left at; its tabs, arrows and rows work.
        assertEquals("2/2", text(host, R.id.tv_page_pager_english));
        click(host.findViewById(R.id.tv_tab_hindi));
        assertEquals("2/2", text(host, R.id.tv_page_pager_hindi));
        AppHost.clickItem(page((ViewPager) host.findViewById(R.id.vp_hindi), "Hit HI 51"), 0);
        assertEquals("Hit HI 51", BaseActivity.strSongTitle);
        click(host.findViewById(R.id.tv_tab_english));
        click(host.findViewById(R.id.iv_left_pager_english));
        assertEquals("1/2", text(host, R.id.tv_page_pager_english));
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }

    @Test
    public void whenTheHostIsTheFirstScreenBackOnItsFirstCategoryAsksAndYesEndsTheApp() throws Exception {
        // A server whose catalogue opens the song screens directly.
        Path folder = temp.getRoot().toPath();
        try (Stream<Path> files = Files.walk(Paths.get(AppHost.SERVER_FOLDER.getPath()))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = folder.resolve(AppHost.SERVER_FOLDER.toPath().relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy);
                }
            }
        }
        Path json = folder.resolve("json/content.json");
        Files.write(json, new String(Files.readAllBytes(json), StandardCharsets.UTF_8)
                .replace("\"AppType\": \"CATEGORY_SEARCH\"", "\"AppType\": \"BASE\"").getBytes(StandardCharsets.UTF_8));
        ContentServer.stop();
        ContentServer.start(folder.toFile(), AppHost.SERVER_PORT);

        BaseActivity host = (BaseActivity) AppHost.launch(true);
        assertEquals("All Songs", host.tvCategoryTitle.getText().toString());
        play(host, (RecyclerView) host.findViewById(R.id.rv_song_list), 0);
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(BaseActivity.mediaPlayer).getState());
        choose(host, "Top Hits");
        back(host, "All Songs");

        host.onBackPressed();
        AppHost.press(AppHost.waitForDialog("Are you sure you want to exit?"), "No. Continue");
        assertFalse(host.isFinishing());
        host.onBackPressed();
        AppHost.press(AppHost.waitForDialog("Are you sure you want to exit?"), "Yes. Exit");
        assertTrue(host.isFinishing());
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(BaseActivity.mediaPlayer).getState());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
