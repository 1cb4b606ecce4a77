/*
 * Exercises the favourites database on Robolectric's application context. Songs built by the song
 * helper are added, read back in the order they were added, looked up by their link, deleted and
 * counted. The second test expects a repeated link to overwrite the stored row instead of adding
 * one, and an empty link to be refused with false. Each test builds its own helper, and the
 * expected counts of 2 and 1 rely on each test starting with an empty store.
 */
package com.brabelor.automation.helpers.db;

import com.brabelor.automation.entities.network.AudioCls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The favourites store: songs are kept by their link. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperFavouritesTest {

    /**
     * Fills every field the assertions read. The thumbnail link is the song link plus ".jpg", so a
     * stored thumbnail can be checked against its song's link.
     */
    static AudioCls song(int id, String title, String link) {
        AudioCls audio = new AudioCls();
        audio.setiId(id);
        audio.setStrTitle(title);
        audio.setStrArtist("Artist " + id);
        audio.setStrSLink(link);
        audio.setStrTlink(link + ".jpg");
        return audio;
    }

    @Test
    public void addReadBackAndDelete() {
        DatabaseHelperFavourites db = new DatabaseHelperFavourites(RuntimeEnvironment.getApplication());
        assertTrue(db.addSong(song(1, "One", "http://127.0.0.1:18086/media/one.mp3")));
        assertTrue(db.addSong(song(2, "Two", "http://127.0.0.1:18086/media/two.mp3")));

        ArrayList<AudioCls> all = db.getAllSongs();
        assertEquals(2, all.size());
        assertEquals("One", all.get(0).getStrTitle());
        assertEquals("Artist 2", all.get(1).getStrArtist());
        // The lookup goes by song link alone, and the row stored under that link gives back id 2.
        assertEquals(2, db.getSong("http://127.0.0.1:18086/media/two.mp3").getiId());
        assertEquals("http://127.0.0.1:18086/media/two.mp3.jpg", all.get(1).getStrTlink());

        // Deletes with the object read back from the store, not the one that was added.
        assertTrue(db.deleteSong(all.get(0)));
        assertNull(db.getSong("http://127.0.0.1:18086/media/one.mp3"));
        assertEquals(1, db.getSongsCount());
    }

    @Test
    public void theSameLinkIsStoredOnceAndAnEmptyLinkNotAtAll() {
        DatabaseHelperFavourites db = new DatabaseHelperFavourites(RuntimeEnvironment.getApplication());
        assertTrue(db.addSong(song(1, "One", "http://127.0.0.1:18086/media/one.mp3")));
        // The same link with a new title still returns true, and the later title is the one kept,
        // as the title check below shows.
        assertTrue(db.addSong(song(1, "One again", "http://127.0.0.1:18086/media/one.mp3")));
        // An empty link is refused, so the count stays at 1.
        assertFalse(db.addSong(song(3, "No link", "")));

        assertEquals(1, db.getSongsCount());
        assertEquals("One again", db.getAllSongs().get(0).getStrTitle());
        assertEquals("http://127.0.0.1:18086/media/one.mp3.jpg", db.getAllSongs().get(0).getStrTlink());
    }
}
