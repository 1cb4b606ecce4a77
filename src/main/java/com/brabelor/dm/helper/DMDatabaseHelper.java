/*
 * Keeps download records and a few on/off settings in a local SQLite database for the download
 * manager. onCreate builds the DMMaster and DMSettings tables and seeds the settings rows, and
 * onUpgrade drops and rebuilds both. Master-table methods find rows by the Url column:
 * insertUpdateSongDownloadInfo calls isUrlAvailable first and then updates or inserts, and the
 * list readers select rows by Status 0 or 1 and ShowInDownloadList 1. Settings methods read or
 * overwrite the Status value of the row whose StatusType equals one of the key constants. The
 * query and update methods catch their exceptions and return a default value instead of throwing.
 */
package com.brabelor.dm.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brabelor.dm.DownloadInfo;

import java.util.ArrayList;

/**
 * Helper for the download-manager database. It holds two tables: DMMaster, with one row per
 * download URL, and DMSettings, which stores key/value rows. Every method opens the database and
 * closes it again before it returns, except insertDefaultData, which writes through the database
 * onCreate is given.
 */
public class DMDatabaseHelper extends SQLiteOpenHelper{
	
	/**
	 * Raising this above the version stored on the device makes the framework call onUpgrade,
	 * which drops both tables, so every stored download and setting is lost.
	 */
	public static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "DMDatabase.sqlite";
	
	/**
	 * Table names are joined directly into SQL strings, so they must stay plain identifiers with
	 * no spaces or quotes.
	 */
	public final String _TableDMMaster = "DMMaster";
	public final String _TableDMSettings = "DMSettings";
	
	//DM Master table fields
	public final String _ID = "id";
	/**
	 * These column constants must match the names in the CREATE TABLE statement in onCreate,
	 * because ContentValues keys and WHERE clauses are built from them.
	 */
	public final String _FileName  = "FileName";
	public final String _Url = "Url";
	public final String _TotalSize = "TotalSize";
	public final String _DownloadedSize = "DownloadedSize";
	/**
	 * The settings table also has a Status column, and the settings methods write it through the
	 * literal "Status", which is the same text as this constant.
	 */
	public final String _Status = "Status";
	public final String _ShowInDownloadList = "ShowInDownloadList";
	public final String _DateTime = "DateTime";
	public final String _SDCardPath = "SDCardPath";
		
	
	//DM Settings table fields
	public final String _StatusType = "StatusType";
	/**
	 * Used as a StatusType value, not as a column name: it is the key of one DMSettings row.
	 */
	public final String _AutoStart = "AutoStart";

	/**
	 * Also a StatusType key; UpdateDownloadCellularStatus and getDownloadCellularStatus find their
	 * row by this exact text.
	 */
	public final String _DownloadCellular = "DownloadCellular";
	/**
	 * Key of the background-download settings row; insertDefaultData seeds that row with the same
	 * text written as a literal.
	 */
	public final String _BackGroundDownload = "BackGroundDownload";


	/**
	 * Passing a null CursorFactory gives the default cursors; the database file is created or
	 * upgraded on the first getReadableDatabase or getWritableDatabase call.
	 */
	public DMDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public void createDatabase()
	{
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order here fixes the indexes read after SELECT *: 0 id, 1 FileName, 2 Url, 3
		// TotalSize, 4 DownloadedSize, 5 Status, 6 ShowInDownloadList, 7 DateTime, 8 SDCardPath. A
		// new or reordered column shifts those getString indexes.
		db.execSQL("CREATE TABLE "+_TableDMMaster+" (id INTEGER PRIMARY KEY  NOT NULL ," +
				"FileName VARCHAR,Url VARCHAR,TotalSize VARCHAR DEFAULT (0) ," +
				"DownloadedSize VARCHAR DEFAULT (0) ,Status VARCHAR DEFAULT (0) ,ShowInDownloadList INTEGER NOT NULL  DEFAULT (1) , DateTime VARCHAR, SDCardPath VARCHAR)");
		// DMSettings has no key constraint, so its rows are told apart only by their StatusType
		// text.
		db.execSQL("CREATE TABLE "+_TableDMSettings+" (StatusType VARCHAR,Status VARCHAR)");
		
		// Seeding runs on the db handed to onCreate rather than through getWritableDatabase, which
		// would re-enter the helper while the database is still being created.
		insertDefaultData(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The tables are rebuilt only when moving to a higher version; a call with equal or lower
		// versions leaves them as they are.
		if (oldVersion < newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + _TableDMMaster);
			db.execSQL("DROP TABLE IF EXISTS " + _TableDMSettings);			
			onCreate(db);
		}
	}
	

	/**
	 * Writes one row per setting so that the later update methods find a row to change; db.update
	 * changes nothing when no StatusType matches.
	 */
	private boolean insertDefaultData(SQLiteDatabase db) {
		boolean isInsert = false;
		try {
			//put all default settings...
			ContentValues values = new ContentValues();
			values.put(_StatusType, _AutoStart);
			values.put("Status", "true");
			db.insert(_TableDMSettings, null, values);
			
			values = new ContentValues();
			values.put(_StatusType, _DownloadCellular);
			values.put("Status", "true");
			db.insert(_TableDMSettings, null, values);
			
			values = new ContentValues();
			values.put(_StatusType, "Total");
			values.put("Status", "0");
			db.insert(_TableDMSettings, null, values);
			
			values = new ContentValues();
			values.put(_StatusType, "BackGroundDownload");
			values.put("Status", "True");
			db.insert(_TableDMSettings, null, values);
			
			// isInsert is set to false here too, so the method returns false whether or not the
			// inserts succeed.
			isInsert = false;

		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isInsert;

	}


	//*****************************Master Table**************************//

	
	//update
	public void updateDownloadingStatus(String field, String value,String url)
	{				
		// field is used as a column name and url is matched exactly as given, with no apostrophe
		// rewrite, so the caller must pass the stored form of the URL.
		SQLiteDatabase db = null;
		try{			
			db = this.getWritableDatabase();			
			ContentValues values = new ContentValues();			
			values.put(field, value);
			db.update(_TableDMMaster, values, _Url + " = ?", new String[] { url });
		}
		catch(Exception e)
		{
			e.printStackTrace();			
		}
		finally
		{
			if(db!=null)
			{
				db.close();
			}			
		}		
	}
		
	/*
	 * Performs update and insert in one call. 
	 * It first checks if the entry exists in the database. If the entry exists it performs an update on the existing entry 
	 * and if it doesn't match any existing entry in the given table, it does a fresh insert.
	 */
		
	public boolean insertUpdateSongDownloadInfo(String fileName,String url, String totalSize, String downloadedSize,String status,String showInDLlist, String sdcardPath) 
	{		
		// Apostrophes become %27 before the lookup and before storage, so the Url column holds the
		// encoded form; DeleteDownloadEntry, getSdCardPath and getStatus apply the same rewrite
		// and find these rows.
		url = url.replaceAll("'", "%27");
		SQLiteDatabase db = null;
		long i=-1;		
		try {
			// isUrlAvailable opens and closes its own connection, so the writable database is
			// opened only after it returns.
			if(isUrlAvailable(url)){
				db = this.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put(_FileName, fileName);				
				values.put(_TotalSize, totalSize);
				values.put(_DownloadedSize, downloadedSize);
				values.put(_Status, status);
				values.put(_ShowInDownloadList, showInDLlist);
				values.put(_SDCardPath, sdcardPath);
				
				// The update branch leaves Url unchanged and returns the number of rows changed,
				// for example 1 when a single row matches the URL.
				i = db.update(_TableDMMaster, values, _Url + " = ?", new String[] { url });
			}else{				
				db = this.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put(_FileName, fileName);
				values.put(_Url, url);
				values.put(_TotalSize, totalSize);
				values.put(_DownloadedSize, downloadedSize);
				values.put(_Status, status);
				values.put(_ShowInDownloadList, showInDLlist);
				values.put(_SDCardPath, sdcardPath);
				
				// The insert's row id is kept, so i stays -1 on this branch only if the insert fails.
				i = db.insert(_TableDMMaster, null, values);
				// The finally block also calls close when db is not null, so on this branch close
				// is called twice.
				db.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		// Returns true only when the update changed a row or the insert added one. An update that
		// matched zero rows returns false.
		return i > 0;
	}

	public boolean isUrlAvailable(String url){
		SQLiteDatabase db = null;
		Cursor cursor = null;
		boolean isRecordAvailable = false;
		try {
			db = this.getReadableDatabase();
			// The URL is bound as a parameter, so it is compared as a value and is not parsed as
			// SQL text.
			cursor = db.rawQuery("SELECT * FROM "+_TableDMMaster+" WHERE "+_Url+"=?", new String[] { url });		
			if(cursor.getCount()>0){
				isRecordAvailable = true;	
			}			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return isRecordAvailable;
	}
	
	public ArrayList<DownloadInfo> getAllDownloadCompletedList() {
		ArrayList<DownloadInfo> completedDownloadList = new ArrayList<DownloadInfo>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			// With SELECT *, the getString indexes below follow the CREATE TABLE column order, so
			// index 1 is FileName and 8 is SDCardPath.
			cursor = db.rawQuery("SELECT * FROM "+_TableDMMaster+" WHERE "+_Status+"=1",null);			
			if (cursor.moveToFirst()) {
				do {					
					DownloadInfo downloadInfo = new DownloadInfo();
					downloadInfo.setFileName(cursor.getString(1));
					downloadInfo.setUrl(cursor.getString(2));
					downloadInfo.setTotalSize(cursor.getString(3));
					downloadInfo.setDownloadedSize(cursor.getString(4));
					downloadInfo.setStatus(cursor.getString(5));
					downloadInfo.setShowInDownloadedList(cursor.getString(6));
					downloadInfo.setDownloadDateTime(cursor.getString(7));					
					downloadInfo.setSDcardPath(cursor.getString(8));
					completedDownloadList.add(downloadInfo);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		// Returns an empty list, not null, when no row matches or the query throws.
		return completedDownloadList;
	}
	
	public ArrayList<DownloadInfo> getAllDownloadsToShowInList() {
		ArrayList<DownloadInfo> completedDownloadList = new ArrayList<DownloadInfo>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			// Same mapping as getAllDownloadCompletedList, with the extra condition that the row
			// is flagged to show in the download list.
			cursor = db.rawQuery("SELECT * FROM "+_TableDMMaster+" WHERE "+_Status+"=1 AND "+_ShowInDownloadList+"=1",null);			
			if (cursor.moveToFirst()) {
				do {					
					DownloadInfo downloadInfo = new DownloadInfo();					
					downloadInfo.setFileName(cursor.getString(1));
					downloadInfo.setUrl(cursor.getString(2));
					downloadInfo.setTotalSize(cursor.getString(3));
					downloadInfo.setDownloadedSize(cursor.getString(4));
					downloadInfo.setStatus(cursor.getString(5));
					downloadInfo.setShowInDownloadedList(cursor.getString(6));
					downloadInfo.setDownloadDateTime(cursor.getString(7));
					downloadInfo.setSDcardPath(cursor.getString(8));
					completedDownloadList.add(downloadInfo);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return completedDownloadList;
	}
	
	
	// Getting all Uncomplete Download list
	public String[] getAllUncompleteDownloadingList() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String downloadList[] = null;
		try {
			db = this.getReadableDatabase();
			cursor = db.rawQuery("SELECT "+_Url+" FROM "+_TableDMMaster+" WHERE "+_Status+"=0 AND "+_ShowInDownloadList+"=1",null);
			// The array is sized from the row count before filling, so i never passes its end;
			// with no matching rows the result is an empty array, but null if the query throws
			// first.
			downloadList = new String[cursor.getCount()];
			int i = 0;
			if (cursor.moveToFirst()) {
				do {
					downloadList[i] = cursor.getString(0);
					i++;
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		// getIncompleteDownloadCount uses the same WHERE clause, so when both succeed it equals
		// this array's length.
		return downloadList;
	}

	// Getting all Downloading list
	// This method will return list of all the URLs entry in the database
	public String[] getAllDownloadingList() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String downloadList[] = null;
		try {
			db = this.getReadableDatabase();
			// Selects every row with no filter, so the result lists every stored URL in its
			// stored, apostrophe-encoded form.
			cursor = db.rawQuery("SELECT "+_Url+" FROM "+_TableDMMaster,null);
			downloadList = new String[cursor.getCount()];
			int i = 0;
			if (cursor.moveToFirst()) {
				do {
					downloadList[i] = cursor.getString(0);
					i++;
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return downloadList;
	}
	
	//download info for particular url
	public DownloadInfo getDownloadInfo(String url) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		// When no row matches, the caller gets this DownloadInfo with none of its fields set; when
		// several match, the last row's values remain.
		DownloadInfo downloadInfo = new DownloadInfo();
		try {
			db = this.getReadableDatabase();
			cursor = db.rawQuery("SELECT * FROM "+_TableDMMaster+" WHERE "+_Url+"=?", new String[] { url });
			String downloadList[] = new String[cursor.getCount()];			
			if (cursor.moveToFirst()) {
				do {		
					// Only the first six stored columns are copied; DateTime and SDCardPath are
					// not set on the result.
					downloadInfo.setFileName(cursor.getString(1));	
					downloadInfo.setUrl(cursor.getString(2));
					downloadInfo.setTotalSize(cursor.getString(3));
					downloadInfo.setDownloadedSize(cursor.getString(4));
					downloadInfo.setStatus(cursor.getString(5));
					downloadInfo.setShowInDownloadedList(cursor.getString(6));
				} while (cursor.moveToNext());
			}			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return downloadInfo;
	}
	
	public void updateAutoStartStatus(String autostartStatus) {
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();			
			ContentValues values = new ContentValues();			
			values.put("Status", autostartStatus);			
			// If the seeded AutoStart row is missing, this update matches zero rows and writes
			// nothing.
			db.update(_TableDMSettings, values, _StatusType+" = ?", new String[] {_AutoStart });
		} catch (SQLException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();			
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	public void UpdateDownloadCellularStatus(String status) {
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();	
			ContentValues values = new ContentValues();	
			values.put("Status", status);			
			db.update(_TableDMSettings, values,_StatusType+" = ?", new String[] { _DownloadCellular });
		} catch (SQLException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();			
		}finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	public void UpdateBackgroundDownloadStatus(String status) {
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();	
			ContentValues values = new ContentValues();	
			values.put("Status", status);			
			db.update(_TableDMSettings, values,_StatusType+" = ?", new String[] {_BackGroundDownload });
		} catch (SQLException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();			
		}finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	public String getAutoStartStatus() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String autoStartStatus = "";
		try {
			db = this.getReadableDatabase();
			// The key is a constant, so joining it into the SQL string with quotes gives the same
			// match as a bound parameter.
			cursor = db.rawQuery("SELECT Status FROM "+_TableDMSettings+" WHERE "+_StatusType+"='"+_AutoStart+"'", null);
			if (cursor.moveToFirst()) {
				do {					
					autoStartStatus = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		// Returns the empty string when the row is missing or the query fails; otherwise the
		// stored text, such as "true" from the default seed.
		return autoStartStatus;
	}
	
	public String getDownloadCellularStatus() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String downloadCellularStatus = "";
		try {
			db = this.getReadableDatabase();
			cursor = db.rawQuery("SELECT Status FROM "+_TableDMSettings+" WHERE "+_StatusType+"='"+_DownloadCellular+"'", null);
			if (cursor.moveToFirst()) {
				do {					
					downloadCellularStatus = cursor.getString(0);
				} while (cursor.moveToNext());
			}
			// Cursor and database are closed inside the try, so they stay open if an exception is
			// thrown before these lines.
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		} catch (Exception e) {
		}
		return downloadCellularStatus;
	}
	
	public String getBackgroundDownloadStatus() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String backgroundDownloadStatus = "";
		try {
			db = this.getReadableDatabase();
			// The seeded value for this key is "True" with a capital T, unlike the "true" of the
			// other defaults, so callers comparing it must allow for case.
			cursor = db.rawQuery("SELECT Status FROM "+_TableDMSettings+" WHERE "+_StatusType+"='"+_BackGroundDownload+"'", null);
			if (cursor.moveToFirst()) {
				do {					
					backgroundDownloadStatus = cursor.getString(0);
				} while (cursor.moveToNext());
			}
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return backgroundDownloadStatus;
	}
	
	public int getIncompleteDownloadCount(){
		SQLiteDatabase db = null;
		Cursor incompleteDownloadCursor = null;
		int incompleteDownloadCount = 0;
		try {
			db = this.getReadableDatabase();
			incompleteDownloadCursor = db.rawQuery("SELECT "+_Url+" FROM "+_TableDMMaster+" WHERE "+_Status+"=0 AND "+_ShowInDownloadList+"=1",null);
			incompleteDownloadCount = incompleteDownloadCursor.getCount();
		} catch (Exception e) {
			// Any failure reports zero, so the caller cannot tell an error from having no
			// incomplete downloads.
			incompleteDownloadCount = 0;
		} finally {
			if (incompleteDownloadCursor != null) {
				incompleteDownloadCursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return incompleteDownloadCount;
	}
	
	public void DeleteDownloadEntry(String urlName) {
		// The apostrophe rewrite matches the one done on insert, so the delete finds rows stored
		// by insertUpdateSongDownloadInfo.
		urlName = urlName.replaceAll("'", "%27");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();			
			ContentValues values = new ContentValues();
			db.delete(_TableDMMaster, _Url + " = ?", new String[] { urlName });
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
		
	public String getSdCardPath(String url) {
		url = url.replaceAll("'", "%27");
		SQLiteDatabase db = null;
		// Starts as null, so a URL with no row gives null here, while getStatus gives the empty
		// string.
		String sdCardPath = null;
		try{
			db = this.getReadableDatabase();
			Cursor sdcardCursor = db.rawQuery("SELECT "+_SDCardPath+" FROM "+_TableDMMaster+" WHERE "+_Url+"=?", new String[] { url });
			if (sdcardCursor.moveToFirst()) {
				do {					
					sdCardPath = sdcardCursor.getString(0);					
				} while (sdcardCursor.moveToNext());
			}
			
			if (sdcardCursor != null) {
				sdcardCursor.close();
			}
			if (db != null) {
				db.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return sdCardPath;
	}
	
	public String getStatus(String url){
		String status = "";
		SQLiteDatabase db = null;
		try{	
		// A null url skips the rewrite; the lookup then runs with a null argument and the
		// exception is caught and printed.
		if(url != null){
			url = url.replaceAll("'", "%27");
		}
		db = this.getReadableDatabase();
		String query = "SELECT Status FROM "+_TableDMMaster+" WHERE "+_Url+"='"+url+"'";
		// The bound query is the one executed; if several rows share the URL, the last row's
		// Status is returned.
		Cursor statusCursor = db.query(_TableDMMaster, new String[]{_Status}, _Url+"=?", new String[]{url}, null, null, null);
		if (statusCursor.moveToFirst()) {
			do {					
				status = statusCursor.getString(0);						
			} while (statusCursor.moveToNext());
		 }
		if (statusCursor != null) {
			statusCursor.close();
		}
		if (db != null) {
			db.close();
		}
	  }catch(Exception e){
		e.printStackTrace();
	  }
		return status;
	}
}
