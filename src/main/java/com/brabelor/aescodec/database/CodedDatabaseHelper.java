/*
 * Keeps a table of string IDs in a local SQLite file through OrmLite, with calls to add, delete,
 * list and check an ID against the ENCRYPTION_UNIQUE_ID column. encryptAdd calls isEncrypted
 * first, so it inserts an ID only when it is not already stored. The data methods catch every
 * exception and print it, so a failure shows up only as no change, a null list or false. A version
 * change drops and rebuilds the table, so stored rows are lost.
 */
package com.brabelor.aescodec.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Management of data in local database. To read,write and remove encrtypted
 * data database table.
 * 
 * 
 */
public class CodedDatabaseHelper extends OrmLiteSqliteOpenHelper {

	public CodedDatabaseHelper(Context context) {
		// The database file name and schema version 1 are fixed here; raising the version makes
		// the framework call onUpgrade.
		super(context, "CodedDatabaseHelper.db", null, 1);
	}

	private Dao<EncryptionTable, String> getSimpleDao(
			Class<EncryptionTable> myObjClass) throws java.sql.SQLException {
		return getDao(myObjClass);
	}

	/**
	 * add encrypted entry to database
	 * 
	 * @param encryption
	 *            Table object to insert in database table
	 */
	public void encryptAdd(EncryptionTable encryption) {
		try {
			Dao<EncryptionTable, String> dao = null;

			dao = getDao(EncryptionTable.class);
			// Repeats are kept out only by this check, since the column carries no unique setting.
			if (!isEncrypted(encryption.encryptionUniqueId))
				dao.create(encryption);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * delete belongs to provided uniqueId
	 * 
	 * @param uniqueId
	 */
	public void encryptDelete(String uniqueId) {
		try {
			Dao<EncryptionTable, String> dao = getSimpleDao(EncryptionTable.class);
			DeleteBuilder<EncryptionTable, String> deleteBuilder = dao
					.deleteBuilder();
			// Deletes every row whose ID equals uniqueId; with no match, nothing is removed.
			deleteBuilder.where().eq(EncryptionTable.ENCRYPTION_UNIQUE_ID,
					uniqueId);
			dao.delete(deleteBuilder.prepare());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * get all encrypted entries
	 * 
	 * @return {@link ArrayList<EncryptionTable>}
	 */
	public ArrayList<EncryptionTable> getAllEncryptedList() {
		try {
			Dao<EncryptionTable, String> dao = getSimpleDao(EncryptionTable.class);
			return (ArrayList<EncryptionTable>) dao
					.queryForAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception, so callers must handle null.
		return null;
	}

	public boolean isEncrypted(String uniqueId) {
		try {
			Dao<EncryptionTable, String> dao = getSimpleDao(EncryptionTable.class);
			QueryBuilder<EncryptionTable, String> subQueryBuilder = dao
					.queryBuilder();
			subQueryBuilder.where().eq(EncryptionTable.ENCRYPTION_UNIQUE_ID,
					uniqueId);

			QueryBuilder<EncryptionTable, String> mainQueryBuilder = dao
					.queryBuilder();
			// EXISTS does not refer to the outer row, so this returns either every row or none:
			// with three rows, one of them matching, three rows come back and the size is over
			// zero.
			mainQueryBuilder.where().exists(subQueryBuilder);

			PreparedQuery<EncryptionTable> preparedQuery = mainQueryBuilder
					.prepare();
			if (dao.query(preparedQuery).size() > 0)
				return true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		// False also covers a failed query, not only a missing ID.
		return false;
	}

	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource connectionSource) {
		try {
			// Runs when the database file is first created.
			TableUtils.createTable(connectionSource, EncryptionTable.class);

		} catch (SQLException e) {
			Log.e(EncryptionTable.class.getName(),
					"Unable to create encryption database", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// The true flag ignores errors, so a missing table does not stop the rebuild.
			TableUtils.dropTable(connectionSource, EncryptionTable.class, true);
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			Log.e(EncryptionTable.class.getName(),
					"Unable to upgrade database from version " + oldVersion
							+ " to new " + newVersion, e);
		}
	}

}
