/*
 * SQLiteOpenHelper for news.db at version 1, whose onCreate makes a single news table of three
 * text columns named by the constants. onUpgrade does nothing, so raising VERSION leaves an
 * existing table as it is.
 */
package com.ixrozo.administrator.helpmake.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDb extends SQLiteOpenHelper{
    public static final int VERSION = 1;
    public static final String NAME = "news.db";
    public static final String NAME_TABLE = "news";
    public static final String UID = "uid";
    public static final String TYPE = "type";
    public static final String IS_ONLINE = "isonline";
    public MyDb(Context context) {
        super(context, NAME, null, VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = " create table news(uid text,type text,isonline text)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
