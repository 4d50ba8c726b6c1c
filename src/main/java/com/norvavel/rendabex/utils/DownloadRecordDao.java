/*
 * SQLite helper for one table, download_record, keyed by app name and holding a downloaded byte
 * count. insert adds a row, and update rewrites the count of an existing row.
 */
package com.norvavel.rendabex.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The download records: how many bytes of each app's file have been downloaded.
 */
public class DownloadRecordDao extends SQLiteOpenHelper {

	public DownloadRecordDao(Context context) {
		super(context, "download.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE download_record (app_name TEXT PRIMARY KEY, downloaded INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * app_name is the primary key, so a second insert for the same name fails; later counts must
	 * go through update.
	 */
	public void insert(String appName, int downloaded) {
		getWritableDatabase().execSQL("INSERT INTO download_record (app_name, downloaded) VALUES (?, ?)", new Object[] { appName, downloaded });
	}

	public void update(String appName, int downloaded) {
		getWritableDatabase().execSQL("UPDATE download_record SET downloaded = ? WHERE app_name = ?", new Object[] { downloaded, appName });
	}
}
