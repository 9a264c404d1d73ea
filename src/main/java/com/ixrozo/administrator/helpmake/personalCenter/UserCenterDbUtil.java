/*
 * Caches the user-center response as a JSON string in a one-column SQLite table, through a shared
 * helper created on the first getInstance call. Callers clear the table with deleteJosn before
 * saveObj so it holds one row, and getAllObj parses that row back with Gson.
 */
package com.ixrozo.administrator.helpmake.personalCenter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ixrozo.administrator.helpmake.personalCenter.model.UserCenterMessage;

public class UserCenterDbUtil {
    private static UserCenterDbUtil dbUsercenterUtils = null;
    DbUsercenter dbUsercenter ;
    public UserCenterDbUtil(Context context) {
        dbUsercenter =new DbUsercenter(context);
    }
    /**
     * Lazily creates one shared instance; the Context from the first call is kept for the helper
     * and later contexts are ignored.
     */
    public static UserCenterDbUtil getInstance(Context context) {
        if (dbUsercenterUtils == null) {
            dbUsercenterUtils = new UserCenterDbUtil(context);
        }
        return dbUsercenterUtils;
    }
    public void  saveObj(UserCenterMessage obj){
        // Method 1 writes Gson's default field names, matching the plain Gson that getAllObj reads
        // with.
        String json=toJson(obj,1);
        SQLiteDatabase sqld = dbUsercenter.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(dbUsercenter.USERCENTER,json);
         sqld.insert(dbUsercenter.NAME_TABLE, null, values);
        sqld.close();
    }

    public UserCenterMessage getAllObj() {
        UserCenterMessage objs=null;
        SQLiteDatabase  sqld = dbUsercenter.getReadableDatabase();
        //查询
        Cursor cursor = sqld.query(dbUsercenter.NAME_TABLE, null, null,
                null, null, null, null);
       // Each row overwrites objs, so the last row wins; an empty table leaves it null.
       while (cursor.moveToNext()) {
            String usercenters = cursor.getString(cursor.getColumnIndex("data"));
           Gson gson=new Gson();
           objs=gson.fromJson(usercenters, new TypeToken<UserCenterMessage>() {}.getType());
        }
        Log.e("tag",objs+"这是查找的UserCenterMessage");
        cursor.close();
        sqld.close();
        return objs;
    }
    public void deleteJosn() {
        SQLiteDatabase sqld = dbUsercenter.getWritableDatabase();
        String sql = "delete from usercenter";
        sqld.execSQL(sql);
        sqld.close();
    }

    /**
     * Method 1 uses Gson's default field names, method 2 capitalises the first letter of each
     * name, and any other value returns an empty string.
     */
    public static String toJson(Object obj, int method) {
        String json = "";
        if (method == 1) {
            Gson gson = new Gson();
            json = gson.toJson(obj);
        } else if (method == 2) {
            Gson gson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
            json = gson.toJson(obj);
        }
        return json;
    }

    public class DbUsercenter extends SQLiteOpenHelper {
       public static final int VERSION = 1;
       public static final String NAME = "usercenter"+".db";
       public static final String NAME_TABLE = "usercenter";
        public static final String USERCENTER = "data";

        public DbUsercenter(Context context) {
            super(context, NAME, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            // Creates the table "usercenter" with the single text column "data", which getAllObj
            // reads by name.
            String sql = " create table " + NAME_TABLE + "(" + USERCENTER+ " text" + ")";
            sqLiteDatabase.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        }
    }
}
