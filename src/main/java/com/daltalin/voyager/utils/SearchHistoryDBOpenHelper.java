/*
 * Creates the SQLite file search_history.db at version 1, with one info table of searched places
 * keyed by an autoincrement id. SearchHistorySave reads and writes it through this helper.
 */
package com.daltalin.voyager.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchHistoryDBOpenHelper extends SQLiteOpenHelper {

	public SearchHistoryDBOpenHelper(Context context) {
		super(context, "search_history.db", null, 1);
	}


	@Override
	public void onCreate(SQLiteDatabase db) {

		// IF NOT EXISTS leaves an existing table untouched.
		String sql = "CREATE TABLE IF NOT EXISTS info (id integer primary key autoincrement, address_title varchar,address_detail varchar,place_id varchar)";
		db.execSQL(sql);
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
