/*
 * Maps GPSInfo objects onto gpsinfo rows. insert turns an object's six text fields into a new row.
 * The two delete overloads and deletea remove rows matched by key, location or timeInterval. find
 * and select read rows back. Each method first fetches a handle from DBOpenHelper into the db
 * field before it touches the table.
 */
package com.daltalin.voyager.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Gives row access to the gpsinfo table through one shared SQLiteDatabase handle, opened when the
 * service is built and reopened by each call, since the writes close it.
 */
public class GPSInfoService {

    private DBOpenHelper dbOpenHelper;

    private SQLiteDatabase db;

    public GPSInfoService(Context context){

        dbOpenHelper = new DBOpenHelper(context);

        db = dbOpenHelper.getWritableDatabase();
    }

    public void insert(GPSInfo gpsinfo){
        db = dbOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // String concatenation stores a null field as the text "null" rather than SQL NULL; the
        // key is left out so the table's autoincrement assigns it.
        values.put("location", ""+gpsinfo.getLocation());
        values.put("timeInterval", ""+gpsinfo.getTimeInterval());
        values.put("distance", ""+gpsinfo.getDistance());
        values.put("time", ""+gpsinfo.getTime());
        values.put("topspeed", ""+gpsinfo.getTopspeed());
        values.put("avgspeed", ""+gpsinfo.getAvgspeed());


        db.insert("gpsinfo", null, values);
        Log.i("gpsInfo", "插入成功？");
        // Closes the shared handle after each insert; every call reopens it before use.
        db.close();
    }

    public void delete(Integer gpsinfoid){
        db = dbOpenHelper.getWritableDatabase();
        // Deletes by primary key through a bound argument, so at most one row is removed.
        db.execSQL("delete from gpsinfo where gpsinfoid=?", new Object[]{gpsinfoid});
    }

    public void delete(GPSInfo gpsinfo){
        db = dbOpenHelper.getWritableDatabase();
        // Removes every row whose location text equals this object's; a null location matches the
        // rows that insert stored as "null".
        db.delete("gpsinfo", "location=?", new String[]{""+gpsinfo.getLocation()});
        db.close();
    }

    public void deletea(GPSInfo gpsinfo){
        // Reopens the handle first, because insert and the deletes close it.
        db = dbOpenHelper.getWritableDatabase();
        db.delete("gpsinfo", "timeInterval=?", new String[]{""+gpsinfo.getTimeInterval()});
        db.close();
    }

    public GPSInfo find(Integer gpsinfoid){
        GPSInfo gpsinfo = null;
        db = dbOpenHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("select * from gpsinfo where gpsinfoid=?", new String[]{String.valueOf(gpsinfoid)});

        // The result stays null when no row has this key; moveToFirst reads only the first row,
        // which is the only match on a primary key.
        if(cursor.moveToFirst()){
            int infoId = cursor.getInt(cursor.getColumnIndex("gpsinfoid"));
            String location = cursor.getString(cursor.getColumnIndex("location"));
            String timeInterval = cursor.getString(cursor.getColumnIndex("timeInterval"));
            String distance = cursor.getString(cursor.getColumnIndex("distance"));
            String time = cursor.getString(cursor.getColumnIndex("time"));
            String topspeed = cursor.getString(cursor.getColumnIndex("topspeed"));
            String avgspeed = cursor.getString(cursor.getColumnIndex("avgspeed"));
            gpsinfo = new GPSInfo(infoId, location, timeInterval, distance, time, topspeed,avgspeed);
        }

        cursor.close();
        return gpsinfo;

    }

    /**
     * Returns a cursor over every row and column; the caller must close it.
     */
    public Cursor select(){
        db = dbOpenHelper.getReadableDatabase();

        Cursor cursor = db.query("gpsinfo", null, null,
                null, null, null, null, null);

        return cursor;
    }
}
