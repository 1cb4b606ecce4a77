/*
 * Keeps favourite songs in one SQLite table, one row per AudioCls, with the song link as the
 * lookup key. addSong looks the link up through getSong and updates the existing row instead of
 * inserting a second one. updateSong and deleteSong also match on the link. Most methods open a
 * database handle per call and close it before returning.
 */
package com.brabelor.automation.helpers.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brabelor.automation.entities.network.AudioCls;

import java.util.ArrayList;

public class DatabaseHelperFavourites extends SQLiteOpenHelper {

  /**
   * Raising this makes onUpgrade run on existing installs, which drops the table and all stored
   * favourites rather than migrating them.
   */
  public static final int DATABASE_VERSION = 1;
  public static final String DATABASE_NAME = "Favourites";

  public DatabaseHelperFavourites(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  public final String _TableName = "Favourites";
  //Table Columns Name

  public final String _RowID = "RowID";

  public final String _SongID = "SongID";
  public final String _SongTitle = "SongTitle";
  public final String _SongAlbum = "SongAlbum";
  public final String _SongArtist = "SongArtist";
  public final String _SongComposer = "SongComposer";
  public final String _SongLink = "SongLink";
  public final String _SongThumbLink = "SongThumbLnik";
  public final String _SongDuration = "SongDuration";

  @Override
  public void onCreate(SQLiteDatabase db) {

    // Column order here fixes the indexes getAllSongs reads: the row id is column 0, and SongID
    // through SongDuration are columns 1 to 8.
    String CREATE_FAVOURITES_TABLE = "CREATE TABLE "
        + _TableName
        + "("
        + _RowID
        + "INTEGER PRIMARY KEY,"
        + _SongID
        + " INTEGER,"
        + _SongTitle
        + " VARCHAR,"
        + _SongAlbum
        + " VARCHAR,"
        + _SongArtist
        + " VARCHAR,"
        + _SongComposer
        + " VARCHAR,"
        + _SongLink
        + " VARCHAR,"
        + _SongThumbLink
        + " VARCHAR,"
        + _SongDuration + " VARCHAR" + ")";
    db.execSQL(CREATE_FAVOURITES_TABLE);

  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    // Drop older table if existed
    db.execSQL("DROP TABLE IF EXISTS " + _TableName);

    // Create tables again
    onCreate(db);

  }

  public boolean addSong(AudioCls audio) {
    boolean isAdded = false;
    // A null or empty link returns false without touching the database, since rows are keyed by
    // link.
    if (audio.getStrSLink() == null || audio.getStrSLink().equals("")) {
      return false;
    }
    AudioCls dbAudio = getSong(audio.getStrSLink());
    // When a row with the same link exists, it is overwritten through updateSong, and the result
    // is the update's outcome.
    if (dbAudio != null) {
      return updateSong(audio);
    }

    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues values = new ContentValues();
    values.put(_SongID, audio.getiId());
    values.put(_SongTitle, audio.getStrTitle());
    values.put(_SongAlbum, audio.getStrAlbum());
    values.put(_SongArtist, audio.getStrArtist());
    values.put(_SongComposer, audio.getStrComposer());
    values.put(_SongLink, audio.getStrSLink());
    values.put(_SongThumbLink, audio.getStrTlink());
    values.put(_SongDuration, audio.getStrDura());
    // Inserting Row
    long rowId = db.insert(_TableName, null, values);
    db.close();
    // insert returns -1 on failure, so only a positive row id counts as added.
    if (rowId > 0) {
      isAdded = true;
    }
    return isAdded;
  }

  public AudioCls getSong(String songLink) {
    if(songLink == null || songLink.equals(""))
    {
      return null;
    }
    SQLiteDatabase db = this.getReadableDatabase();
    // The cursor indexes below follow this projection, not the table layout: SongID is 0 and
    // SongDuration is 7.
    Cursor cursor = db.query(_TableName, new String[]{_SongID, _SongTitle, _SongAlbum, _SongArtist, _SongComposer, _SongLink, _SongThumbLink, _SongDuration}, _SongLink + "=?",
        new String[]{String.valueOf(songLink)}, null, null, null, null);
    if (cursor != null) {
      if (cursor.moveToFirst() && cursor.getCount() > 0) {
        AudioCls audio = new AudioCls();
        // SongID is read back as text and parsed to an int.
        audio.setiId(Integer.parseInt(cursor.getString(0)));
        audio.setStrTitle(cursor.getString(1));
        audio.setStrAlbum(cursor.getString(2));
        audio.setStrArtist(cursor.getString(3));
        audio.setStrComposer(cursor.getString(4));
        audio.setStrSLink(cursor.getString(5));
        audio.setStrTlink(cursor.getString(6));
        audio.setStrDura(cursor.getString(7));
        cursor.close();
        db.close();
        return audio;
      }
      cursor.close();
    }
    db.close();
    return null;
  }

  public ArrayList<AudioCls> getAllSongs() {
    ArrayList<AudioCls> alAudios = new ArrayList<>();
    // SELECT * includes the row id at column 0, so each field sits one index higher than in
    // getSong.
    String selectQuery = "SELECT  * FROM " + _TableName;
    SQLiteDatabase db = this.getWritableDatabase();
    Cursor cursor = db.rawQuery(selectQuery, null);
    // An empty table skips the loop and returns an empty list.
    if (cursor.moveToFirst()) {
      do {
        AudioCls audio = new AudioCls();
        audio.setiId(Integer.parseInt(cursor.getString(1)));
        audio.setStrTitle(cursor.getString(2));
        audio.setStrAlbum(cursor.getString(3));
        audio.setStrArtist(cursor.getString(4));
        audio.setStrComposer(cursor.getString(5));
        audio.setStrSLink(cursor.getString(6));
        audio.setStrTlink(cursor.getString(7));
        audio.setStrDura(cursor.getString(8));
        alAudios.add(audio);
      } while (cursor.moveToNext());
    }
    cursor.close();
    db.close();
    return alAudios;
  }

  public int getSongsCount() {
    // Counts by loading every row and reading the cursor's row count.
    String countQuery = "SELECT  * FROM " + _TableName;
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(countQuery, null);
    int count = cursor.getCount();
    cursor.close();
    return count;
  }

  public boolean updateSong(AudioCls audio) {
    boolean isUpdated = false;
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put(_SongID, audio.getiId());
    values.put(_SongTitle, audio.getStrTitle());
    values.put(_SongAlbum, audio.getStrAlbum());
    values.put(_SongArtist, audio.getStrArtist());
    values.put(_SongComposer, audio.getStrComposer());
    values.put(_SongLink, audio.getStrSLink());
    values.put(_SongThumbLink, audio.getStrTlink());
    values.put(_SongDuration, audio.getStrDura());

    // Matches on the link, so every row with that link gets the new values and the link is written
    // back unchanged; returns false when no row matched.
    int result = db.update(_TableName, values, _SongLink + " = ?",
        new String[]{String.valueOf(audio.getStrSLink())});

    db.close();
    if (result > 0) {
      isUpdated = true;
    }
    return isUpdated;
  }

  public boolean deleteSong(AudioCls audio) {
    boolean isDeleted = false;
    SQLiteDatabase db = this.getWritableDatabase();
    // Returns false when no row had this link.
    int result = db.delete(_TableName, _SongLink + " = ?", new String[]{String.valueOf(audio.getStrSLink())});
    db.close();
    if (result > 0) {
      isDeleted = true;
    }
    return isDeleted;
  }

  public boolean deleteAllSongs() {
    boolean isDeleted = false;
    SQLiteDatabase db = this.getWritableDatabase();
    // A null where clause deletes every row, and the count of deleted rows is returned.
    int result = db.delete(_TableName, null, null);
    db.close();
    // An empty table deletes nothing, so this returns false even though the table ends up empty.
    if (result > 0) {
      isDeleted = true;
    }
    return isDeleted;
  }
}
