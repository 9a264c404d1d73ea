/*
 * Caches NewsInfo responses as JSON text in the SQLite table newsInfo, with one column for the
 * JSON and one for the category id carid. A single shared instance wraps the DbNewsInfo helper,
 * and every method opens the database, runs one statement or query, then closes it. saveObj only
 * inserts, so callers that want one row per carid delete that carid first, as
 * NewsFragment.showSuccess does. getAllObj and getItemObj parse each row back with Gson into
 * NewsInfoCarid pairs.
 */
package com.ixrozo.administrator.helpmake.getNews;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrozo.administrator.helpmake.adapter.NewsInfoCarid;
import com.ixrozo.administrator.helpmake.getNews.model.NewsInfo;
import com.ixrozo.administrator.helpmake.personalCenter.UserCenterDbUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsInfoDbUtil {
    private static NewsInfoDbUtil newsInfoDbUtil = null;
    DbNewsInfo dbNewsInfo;

    public NewsInfoDbUtil(Context context) {

        dbNewsInfo = new DbNewsInfo(context);
    }

    /**
     * The context passed on the first call builds the helper. Later calls return that instance and
     * ignore their context.
     */
    public static NewsInfoDbUtil getInstance(Context context) {
        if (newsInfoDbUtil == null) {
            newsInfoDbUtil = new NewsInfoDbUtil(context);
        }
        return newsInfoDbUtil;
    }

    public void saveObj(NewsInfo obj,int carid) {
        //转换成String类型
        String json = UserCenterDbUtil.toJson(obj,1);
        SQLiteDatabase sqld = dbNewsInfo.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("data", json);
        values.put("carid",carid);
        // This is a plain insert: an existing row for the same carid stays, so rows accumulate
        // unless deleteJosn(carid) ran first.
        sqld.insert("newsInfo", null, values);
        sqld.close();

    }

    public List<NewsInfoCarid> getAllObj() {
        List<NewsInfoCarid> list = new ArrayList<>();
        SQLiteDatabase sqld = dbNewsInfo.getReadableDatabase();
        // Reads every row for every carid, leaving callers such as NewsFragment to filter by
        // carid.
        Cursor cursor = sqld.query("newsInfo", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String usercenters = cursor.getString(cursor.getColumnIndex("data"));
            int carid = cursor.getInt(cursor.getColumnIndex("carid"));
            //使用Gson
            Gson gson = new Gson();
            NewsInfo objs = gson.fromJson(usercenters, new TypeToken<NewsInfo>() {
            }.getType());
            list.add(new NewsInfoCarid(objs,carid));
        }
        Log.e("tag", list + "这是查找的UserCenterMessage");
        cursor.close();
        sqld.close();
        return list;
    }
    public List<NewsInfoCarid> getItemObj(int carid) {
        List<NewsInfoCarid> list = new ArrayList<>();
        SQLiteDatabase sqld = dbNewsInfo.getReadableDatabase();
        String sql = "select * from newsInfo where carid=?";
        // The carid is passed as a bound argument, converted to text.
        Cursor cursor = sqld.rawQuery(sql, new String[]{carid+""});
        while (cursor.moveToNext()) {
            String usercenters = cursor.getString(cursor.getColumnIndex("data"));
            cursor.getInt(cursor.getColumnIndex("carid"));
            //使用Gson
            Gson gson = new Gson();
            NewsInfo objs = gson.fromJson(usercenters, new TypeToken<NewsInfo>() {
            }.getType());
            list.add(new NewsInfoCarid(objs,carid));
        }
        Log.e("tag", list + "这是查找的UserCenterMessage");
        cursor.close();
        sqld.close();
        return list;
    }

    /**
     * 删除
     */
    public void deleteJosn() {
        // Clears cached rows for all carids.
        SQLiteDatabase sqld = dbNewsInfo.getWritableDatabase();
        String sql = "delete from newsInfo";
        sqld.execSQL(sql);
        sqld.close();

    }

    public void deleteJosn(int caid) {
        SQLiteDatabase sqld = dbNewsInfo.getWritableDatabase();
        String sql = "delete from newsInfo where carid =" + caid;
        sqld.execSQL(sql);
        sqld.close();

    }

    /**
     * The schema has no key or uniqueness constraint on carid, so several rows can share one
     * carid. onUpgrade does nothing at VERSION 1.
     */
    public class DbNewsInfo extends SQLiteOpenHelper {
        public static final String NAME_TABLE = "newsInfo";
        public static final String NEWSINFO = "data";
        public static final String CARID = "carid";
        public static final String NAME = "newsInfo.db";
        public static final int VERSION = 1;
        public DbNewsInfo (Context context) {
            super(context, NAME, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String sql = " create table newsInfo(data text,carid int)";
            db.execSQL(sql);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
