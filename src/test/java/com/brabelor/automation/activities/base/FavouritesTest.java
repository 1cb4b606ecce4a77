/*
 * Robolectric tests of favourites: tapping the heart in an All Songs row adds the song, tapping it
 * again removes it, and the Favourites screen's list is checked by row count and row texts.
 * Removals made on that screen only show after the main looper is advanced 1100 ms past the
 * heart's animation and a frame is run.
 */
package com.brabelor.automation.activities.base;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.R;
import com.brabelor.AppHost;
import com.brabelor.automation.activities.base.activity.BaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Favourites: the heart of a song's row adds or removes it, and the favourites screen lists them. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * Declared as a JUnit rule, so its setup and teardown wrap every test in this class.
     */
    @Rule
    public final AppHost appHost = new AppHost();

    /**
     * Title of the catalogue song at the index, matched against the texts of listed rows.
     */
    static String song(int index) {
        return AppHost.song(index).getStrTitle();
    }

    @Test
    public void heartsAddAndRemoveFavouritesWhichTheirScreenLists() {
        BaseActivity host = AppHost.openWithFramesPaused("All Songs");
        RecyclerView songs = host.findViewById(R.id.rv_song_list);
        AppHost.tap(songs, 0, R.id.iv_favourite_item_songs_list);
        AppHost.tap(songs, 1, R.id.iv_favourite_item_songs_list);
        AppHost.tap(songs, 2, R.id.iv_favourite_item_songs_list);
        // A second tap on a favourite removes it.
        AppHost.tap(songs, 1, R.id.iv_favourite_item_songs_list);

        AppHost.switchTo(host, "Favourites");
        RecyclerView favourites = host.findViewById(R.id.favourite_rv_favourite_songs);
        // Songs 0 and 2 remain, because song 1 was tapped twice.
        assertEquals(2, favourites.getAdapter().getItemCount());
        String listed = AppHost.texts(favourites);
        assertTrue(listed.contains(song(0)) && listed.contains(song(2)));
        assertFalse(listed.contains(song(1)));

        // The heart on the favourites screen removes the song once its animation has played.
        AppHost.tap(favourites, 0, R.id.favourite_item_iv_favourite);
        // Virtual time on the main looper is advanced 1100 ms, then a frame redraws the list
        // before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        AppHost.frame();
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertFalse(AppHost.texts(favourites).contains(song(0)));
        assertTrue(AppHost.texts(favourites).contains(song(2)));
    }

    /**
     * Two hearts tapped before the delay each remove their own song: from rows [s0, s1, s2],
     * tapping rows 0 and 1 must leave only s2, not remove s0 twice or skip to s2.
     */
    @Test
    public void twoHeartsTappedInASecondRemoveTheirOwnSongs() {
        BaseActivity host = AppHost.openWithFramesPaused("All Songs");
        RecyclerView songs = host.findViewById(R.id.rv_song_list);
        for (int i = 0; i < 3; i++) {
            AppHost.tap(songs, i, R.id.iv_favourite_item_songs_list);
        }
        AppHost.switchTo(host, "Favourites");
        RecyclerView favourites = host.findViewById(R.id.favourite_rv_favourite_songs);
        AppHost.tap(favourites, 0, R.id.favourite_item_iv_favourite);
        AppHost.tap(favourites, 1, R.id.favourite_item_iv_favourite);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        AppHost.frame();
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertTrue(AppHost.texts(favourites).contains(song(2)));
    }

    @Test
    public void theFavouritesStoppedWhileTheirRowsChangeShowThemAgain() {
        BaseActivity host = AppHost.openWithFramesPaused("All Songs");
        // One favourite is added, so the stopped list has that song's row to show again.
        AppHost.tap((RecyclerView) host.findViewById(R.id.rv_song_list), 0, R.id.iv_favourite_item_songs_list);
        AppHost.switchTo(host, "Favourites");
        RecyclerView favourites = host.findViewById(R.id.favourite_rv_favourite_songs);
        AppHost.stopWhileRowsChange(favourites);
        assertTrue(AppHost.texts(favourites).contains(song(0)));
    }
}
