package com.brabelor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.R;
import com.brabelor.aescodec.utility.EncryptDecryptUtils;
import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.automation.activities.base.model.BaseModel;
import com.brabelor.automation.activities.player.activity.PlayerActivity;
import com.brabelor.automation.basecontainer.DataContainer;
import com.brabelor.automation.entities.network.AudioCls;
import com.brabelor.automation.fragments.pager.adapter.SongsListPagerItemAdapter;
import com.brabelor.code.activities.categorysearch.activity.CategorySearchActivity;
import com.brabelor.code.activities.splash.activity.SplashActivity;
import com.brabelor.dm.DownloadManager;
import com.brabelor.server.ContentServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests and the start example: it grants the permissions a user grants,
 * runs the content server stand-in, runs the main looper while the app's worker threads work, and
 * follows the screens the app opens, pressing what a user presses. As a test's rule, it starts
 * before each test and stops after it.
 */
public class AppHost extends ExternalResource {

    public static final File SERVER_FOLDER = new File("stubs/content-server");
    public static final int SERVER_PORT = 18086;

    /** Starts the host for a new process of the app (see newProcess). */
    public static void start() throws Exception {
        newProcess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS);
        ContentServer.start(SERVER_FOLDER, SERVER_PORT);
        // The device's media player: every song and video plays for 30 seconds.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource dataSource) -> new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    public static void stop() {
        ContentServer.stop();
    }

    @Override
    protected void before() throws Exception {
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The drawable resource an image view shows. */
    public static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** All texts shown in a view tree, one per line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                sb.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    sb.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return sb.toString();
    }

    /** The showing dialog that shows the text, or null. */
    public static Dialog dialogShowing(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    /** Waits for a dialog that shows the text. */
    public static Dialog waitForDialog(final String text) {
        waitFor("a dialog showing \"" + text + "\"", () -> dialogShowing(text) != null);
        return dialogShowing(text);
    }

    /** Presses the button of a showing dialog that has the given text. */
    public static void press(Dialog dialog, String button) {
        View view = find(dialog.getWindow().getDecorView(), button);
        assertNotNull("no button \"" + button + "\"", view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row at the position, as a user does once it is scrolled into view. */
    public static void clickItem(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not shown", holder);
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " opened no screen", intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Launches the app as the launcher does and follows it to its first screen: the new-content
     * question is answered as given when it is asked, and the privacy policy is accepted.
     */
    public static Activity launch(boolean takeNewContent) {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the splash to ask or go on", () -> dialogShowing("Yes. View") != null
                || dialogShowing("Accept") != null || shadowOf(splash).peekNextStartedActivity() != null);
        if (dialogShowing("Yes. View") != null) {
            press(dialogShowing("Yes. View"), takeNewContent ? "Yes. View" : "No. Continue");
        }
        Dialog policy = waitForDialog("Accept");
        policy.findViewById(R.id.dialog_btn_accept).performClick();
        waitFor("the first screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash);
    }

    /** The item with the given title in the host's toolbar menu, or null. */
    public static MenuItem menuItem(Activity host, String title) {
        Menu menu = ((Toolbar) host.findViewById(R.id.toolbar_base)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    /** Chooses the item with the given title in the host's toolbar menu, as a user does. */
    public static void choose(Activity host, String title) {
        MenuItem item = menuItem(host, title);
        assertNotNull("no menu item \"" + title + "\"", item);
        ((Toolbar) host.findViewById(R.id.toolbar_base)).getMenu().performIdentifierAction(item.getItemId(), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app's process-wide state as a new process has it: the player, its playlist and modes,
     * the download manager and the codec (each test runs in a new application, but statics stay).
     */
    public static void newProcess() throws Exception {
        BaseActivity.handlerBase.removeCallbacksAndMessages(null);
        BaseActivity.mediaPlayer = new MediaPlayer();
        BaseActivity.strSongTitle = " ";
        BaseActivity.strSongURL = null;
        BaseActivity.bSongPaused = true;
        BaseActivity.bSongPlaying = false;
        BaseActivity.iPosition = 0;
        BaseActivity.bRepeatOne = false;
        BaseActivity.bRepeatAll = false;
        BaseActivity.alBaseAudio = null;
        BaseActivity.isInterstitialAdStarted = false;
        BaseModel.mInstance = null;
        EncryptDecryptUtils.instance = null;
        Field manager = DownloadManager.class.getDeclaredField("downloadManager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    /** The position of the category in the grid. */
    public static int position(String title) {
        for (int i = 0; i < DataContainer.getInstance().getAlCategories().size(); i++) {
            if (DataContainer.getInstance().getAlCategories().get(i).getTitle().equals(title)) {
                return i;
            }
        }
        throw new AssertionError("no category " + title);
    }

    /** From the splash to the host showing the category, as a user taps it in the grid. */
    public static BaseActivity openCategory(String title) {
        return openCategory(launch(false), title);
    }

    /** From the category grid (with or without its search) to the host showing the category. */
    public static BaseActivity openCategory(Activity grid, String title) {
        clickItem((RecyclerView) grid.findViewById(grid instanceof CategorySearchActivity
                ? R.id.rv_activity_category_search : R.id.rv_categories), position(title));
        return next(grid);
    }

    /**
     * openCategory, with frames paused from then on: looping animations (a playing row, the shimmer
     * of a thumbnail) would otherwise run the clock on whenever the looper idles. See frame().
     */
    public static BaseActivity openWithFramesPaused(String title) {
        BaseActivity host = openCategory(title);
        ShadowChoreographer.setPaused(true);
        return host;
    }

    /** Lets the clock run on by the given seconds, a second at a time. */
    public static void idleFor(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /**
     * Lets a frame pass. With frames paused (ShadowChoreographer.setPaused), a view waiting to be
     * laid out holds back the main thread's other messages until the next frame.
     */
    public static boolean frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    /** The row at the position, scrolled into view and laid out (with frames paused). */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        frame();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view of the row that has the id (with frames paused). */
    public static void tap(RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
        frame();
    }

    /**
     * Chooses the category in the host's menu (with frames paused): its screen is made at the next
     * frame and laid out at the one after.
     */
    public static void switchTo(BaseActivity host, String title) {
        choose(host, title);
        frame();
        frame();
    }

    /** Waits, a frame per round, until the host has downloaded the url. */
    public static void waitForDownload(final BaseActivity host, final String url) {
        waitFor("the download of " + url, () -> frame() && host.downloadManager.getStatus(url) == DownloadManager.Status.COMPLETE);
    }

    /** Clicks the view and runs the main looper. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the screen's text view with the id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps the row's song, which plays it and opens the full player; a song is loaded before the
     * clock runs, since the player stand-in cannot tell the duration of a player with nothing loaded.
     */
    public static void play(BaseActivity host, RecyclerView list, int position) {
        clickItem(list, position);
        assertEquals(PlayerActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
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

    /** The song at the index in the list of the category the host opened with. */
    public static AudioCls song(int index) {
        return BaseActivity.alHomeItems.get(1).getAlAudio().get(index);
    }

    /** Flings the list and stops it with a tap while a change of its rows waits for the next layout. */
    public static void stopWhileRowsChange(RecyclerView list) {
        list.fling(0, 5000);
        list.getAdapter().notifyDataSetChanged();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
        frame();
    }

    /** Taps the seek bar at the fraction of its length. */
    public static void tapSeekBar(SeekBar bar, float fraction) {
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    /** Takes the device off the network. */
    public static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Copies the server's folder into the given one, to be changed and served in its place. */
    public static void copyServerFolder(File to) throws IOException {
        try (Stream<Path> files = Files.walk(SERVER_FOLDER.toPath())) {
            for (Path from : (Iterable<Path>) files::iterator) {
                Path copy = to.toPath().resolve(SERVER_FOLDER.toPath().relativize(from).toString());
                if (Files.isDirectory(from)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(from, copy);
                }
            }
        }
    }
}
