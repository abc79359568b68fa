/*
 * Opens the SQLite file gps_doc.db and, when it is first created, builds the gpsinfo table, where
 * every column but the autoincrement integer key holds text.
 */
package com.daltalin.voyager.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

    public DBOpenHelper(Context context){
        // SQLiteOpenHelper calls onUpgrade only when a version higher than 1 is passed here.
        super(context, "gps_doc.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS gpsinfo " +
                "(gpsinfoid integer primary key autoincrement, location varchar, timeInterval varchar," +
                "distance varchar," +
                "time varchar," +
                "topspeed varchar," +
                "avgspeed varchar)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
