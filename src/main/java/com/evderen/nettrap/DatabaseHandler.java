/*
 * Keeps a local SQLite log of bale records in a single table, with every column stored as text.
 * Each inserted row is flagged 'pending' until update_column marks it 'success'. Callers read
 * either all rows or only pending rows, newest first by ID, as raw Cursors that the caller then
 * owns. The schema is at version 2, and any version change drops and recreates the table.
 */
package com.evderen.nettrap;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "balelog.db";
    public static final String TABLE_NAME = "baledata";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, (SQLiteDatabase.CursorFactory) null, 2);
    }

    public Cursor getAlldata() {
        // Opens the writable database even though it only reads. Sorting by the autoincrement ID
        // descending puts the newest row first.
        return getWritableDatabase().rawQuery("select * from baledata ORDER BY ID DESC", null);
    }

    public Cursor getneeddata() {
        return getWritableDatabase().rawQuery("select * from baledata WHERE `uploaded` = 'pending' ORDER BY ID DESC ", null);
    }

    /**
     * Arguments map by position: str is the date-time, str2 total_bale, str3 location, str4
     * Longitude, str5 Lattitude, str6 current_bale, str7 baler_time and str8 the model number. The
     * method returns false only when SQLiteDatabase.insert reports -1.
     */
    public boolean insertdata(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8) {
        System.out.println(str8);
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("current_date_time", str);
        contentValues.put("total_bale", str2);
        contentValues.put("current_location", str3);
        contentValues.put("Longitude", str4);
        contentValues.put("Lattitude", str5);
        contentValues.put("current_bale", str6);
        contentValues.put("baler_time", str7);
        // Every new row starts as 'pending', which is the value getneeddata filters on.
        contentValues.put("uploaded", "pending");
        contentValues.put("Baler_Model_No", str8);
        return writableDatabase.insert(TABLE_NAME, null, contentValues) != -1;
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("create table baledata (ID INTEGER PRIMARY KEY AUTOINCREMENT,current_date_time TEXT,total_bale TEXT,current_location TEXT,Longitude TEXT,Lattitude TEXT,current_bale TEXT,baler_time TEXT,uploaded TEXT,Baler_Model_No TEXT)");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i2, int i3) {
        // An upgrade from any older version discards all logged rows, including those still
        // pending.
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS baledata");
        onCreate(sQLiteDatabase);
    }

    /**
     * Matches rows by their exact current_date_time text. Every row sharing that timestamp string
     * is marked 'success', and a timestamp with no match changes nothing.
     */
    public void update_column(String str) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        String selection = "current_date_time = ?";
        contentValues.put("uploaded", "success");
        writableDatabase.update(TABLE_NAME, contentValues, selection, new String[]{String.valueOf(str)});
    }
}
