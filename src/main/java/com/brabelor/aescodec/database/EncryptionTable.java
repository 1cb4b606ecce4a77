/*
 * Maps each row of the "EncryptionTable" table to one string field; the helper's queries use the
 * shared constant, so their column name always matches the annotation.
 */
package com.brabelor.aescodec.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Table to be used in database.encyrption table. Provided unique key.
 * 
 * 
 */
@DatabaseTable(tableName = "EncryptionTable")
public class EncryptionTable {

	public final static String ENCRYPTION_UNIQUE_ID = "ENCRYPTION_UNIQUE_ID";

	@DatabaseField(columnName = ENCRYPTION_UNIQUE_ID)
	public String encryptionUniqueId;

	public void setEncryptionUniqueId(String encryptionUniqueId) {
		this.encryptionUniqueId = encryptionUniqueId;
	}

}
