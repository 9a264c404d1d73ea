/*
 * Keeps local login records in the news table of MyDb and answers which user is online. addNews
 * inserts a row only when isEmptyOrContains allows it, the upDeat methods rewrite the isonline and
 * type columns, and getUid and getWay scan the rows returned by searchNews. Each method that
 * touches the database opens its own handle and closes it before returning.
 */
package com.ixrozo.administrator.helpmake.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DbUtils {
    MyDb myDb;
    /**
     * flag and flag2 hold the latest results of getUid and getWay; each call overwrites them
     * before returning.
     */
    String flag ="";
    String flag2 ="";
    public DbUtils(Context context) {
        myDb = new MyDb(context);
    }


    public void addNews(String uid, String type,String isonline ){
        // The check runs searchNews first, which opens and closes its own readable handle before
        // the writable one below is opened.
        if (isEmptyOrContains(uid)){                                  //判断新闻是否存在于数据库
            SQLiteDatabase sqld = myDb.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(MyDb.UID,uid);
            Log.e("tag",uid+"=========================");
            values.put(MyDb.TYPE,type);
            values.put(MyDb.IS_ONLINE,isonline);
            sqld.insert(MyDb.NAME_TABLE,null,values);
            sqld.close();
        }
    }
    public List<UserLoginInfo> searchNews(){
        List<UserLoginInfo> list = new ArrayList<>();
        SQLiteDatabase sqld = myDb.getReadableDatabase();
        Cursor cursor = sqld.query(MyDb.NAME_TABLE,null,null,null,null,null,null);
        while (cursor.moveToNext()){
            String uid = cursor.getString(cursor.getColumnIndex(MyDb.UID));
            String type = cursor.getString(cursor.getColumnIndex(MyDb.TYPE));
            String isonline = cursor.getString(cursor.getColumnIndex(MyDb.IS_ONLINE));
            list.add(new UserLoginInfo(uid,type,isonline));
        }
        Log.e("tag",""+list);
        cursor.close();
        sqld.close();
        return list;
    }

    public void upDeat2(String online) {
        SQLiteDatabase sqld = myDb.getWritableDatabase();
        // Marks every row whose isonline is '1' as '0', so afterwards no record reports an online
        // user.
        String sql = "update news set isonline='0' where isonline ='1'";
        sqld.execSQL(sql);
        sqld.close();
    }
    public void upDeat1(String uid) {
        Log.e("tag",uid+"/////////////");
        SQLiteDatabase sqld = myDb.getWritableDatabase();
        String sql = "update news set isonline='1' where uid =?";
        // The uid is bound as a parameter, so it reaches SQL as a value; every row with that uid
        // is marked online, and other rows keep their flag.
        sqld.execSQL(sql, new Object[]{uid});
        sqld.close();
    }
    public void upDeat3(String way,String uid) {
        Log.e("tag",way+"/////////////");
        SQLiteDatabase sqld = myDb.getWritableDatabase();
        String sql = "update news set type=? where uid =?";
        // Bind order matches the placeholders: way fills type and uid fills the where clause.
        sqld.execSQL(sql, new Object[]{way, uid});
        sqld.close();
    }
    /**
     * Returns true when the table is empty or no stored uid contains the given one as a substring.
     * Example: a stored "123" blocks adding "12", because "123".contains("12").
     */
    private boolean isEmptyOrContains(String uid) {
        boolean result = true;
        List<UserLoginInfo> favoriteNewses = searchNews();
        if(!favoriteNewses.isEmpty()){
            for (UserLoginInfo news:favoriteNewses){
                if (news.getUid().contains(uid)){
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    public String getUid() {
        // Each row overwrites flag, so the result comes from the last row returned: its uid when
        // that row's isonline equals "1", otherwise "-1". An empty table also gives "-1".
        List<UserLoginInfo> userLoginInfos = searchNews();
        if (userLoginInfos.isEmpty()){
            flag ="-1";
        }else {
            for (UserLoginInfo a:userLoginInfos){
                if (a.getIsonline().equals("1")){
                    flag = a.getUid();
                }else {
                    flag = "-1";
                }
            }
        }
        return flag;
    }


    public String getWay() {
        // Same scan as getUid, yielding the last row's type when that row is online, else "-1".
        List<UserLoginInfo> userLoginInfos = searchNews();
        if (userLoginInfos.isEmpty()){
            flag2 ="-1";
        }else {
            for (UserLoginInfo a:userLoginInfos){
                if (a.getIsonline().equals("1")) {
                    flag2 = a.getType();
                }else {
                    flag2 = "-1";
                }
            }
        }
        return flag2;
    }

    public void clear() {
        SQLiteDatabase sqld = myDb.getWritableDatabase();
        // Deletes every row but keeps the table, so later inserts work without onCreate running
        // again.
        String sql = "delete from news";
        sqld.execSQL(sql);
        sqld.close();
    }
}
