/*
 * Records map search results as history in search_history.db, using the same columns as the
 * favourites store. insert saves an item's title, detail and place id as text, delete removes rows
 * by row id or by place id, and select returns a cursor over all rows. Nothing prevents
 * duplicates, so repeated searches for one place add repeated rows.
 */
package com.daltalin.voyager.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daltalin.voyager.bean.MapSearchResultItem;

/**
 * History store; each instance opens its own writable handle, and each call reopens it.
 */
public class SearchHistorySave {


	private SearchHistoryDBOpenHelper dbOpenHelper;
	private SQLiteDatabase db;

	public SearchHistorySave(Context context) {
		dbOpenHelper = new SearchHistoryDBOpenHelper(context);
		db = dbOpenHelper.getWritableDatabase();
	}


	public void insert(MapSearchResultItem mapSearchResultItem) {
		ContentValues values = new ContentValues();
		// A null getter result becomes the text "null" through String.valueOf, not a SQL NULL.
		values.put("address_title", String.valueOf(mapSearchResultItem.getAddress_title()));
		values.put("address_detail", String.valueOf(mapSearchResultItem.getAddress_detail()));
		values.put("place_id", String.valueOf(mapSearchResultItem.getPlace_id()));
		// The handle is closed after this call; every call reopens it before use.
		db = dbOpenHelper.getWritableDatabase();
		db.insert("info", null, values);
		db.close();
	}



	public void delete(Integer id) {
		db = dbOpenHelper.getWritableDatabase();
		// Targets the autoincrement id, so at most one row goes.
		db.execSQL("delete from info where id=?",
				new Object[] { id });
	}

	public void delete(MapSearchResultItem mapSearchResultItem) {
		db = dbOpenHelper.getWritableDatabase();
		// Every row with the given place_id is removed, duplicates included.
		db.delete("info", "place_id=?", new String[]{String.valueOf(mapSearchResultItem.getPlace_id())});
		db.close();
	}

	public Cursor select() {

		db = dbOpenHelper.getReadableDatabase();
		String[] columns = {"id", "address_title", "address_detail", "place_id"};//具体有哪些列
		String selection = null;//选择条件   "char = ?";
		String[] selectionArgs = null; //对应于selection语句中占位符的值
		String groupBy = null; //分组
		String having = null;//过滤
		String orderBy = null;//排序
		// No filter or ordering is applied, so all rows come back in SQLite's own order; the
		// caller owns the returned cursor and should close it.
		Cursor cursor = db.query("info", columns, selection, selectionArgs, groupBy, having, orderBy);
		return cursor;
	}



}
