/*
 * Keeps one user's profile (head image path, name, invite fields, QQ, WeChat, phone and invite
 * code) in a local SQLite table and reads it back as a UserInfoMsg. A lazily created shared
 * instance owns an inner SQLiteOpenHelper, which creates the table the first time the database
 * file is opened. Each of the add, search and delete methods opens the database, runs one
 * statement and closes it again. Add appends a row rather than replacing one, so calling delete
 * before add is what keeps the table down to a single profile.
 */
package com.ixrozo.administrator.helpmake.GetUserInfo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrozo.administrator.helpmake.GetUserInfo.model.UserInfoMsg;

/**
 * 我的界面 邀请码
 */

public class UserInfoDbUtil {

    /**
     * Helper for userinfo.db, built once in the constructor and reused by every read and write of
     * this instance.
     */
    DbUserInfo dbUsercenter;
    private static  UserInfoDbUtil dbUsercenterUtils=null;
    /**
     * The first call creates the shared instance from its context; later calls return that same
     * instance and ignore the context passed in.
     */
    public static UserInfoDbUtil getInstance(Context context){
        if(dbUsercenterUtils==null){
            dbUsercenterUtils = new UserInfoDbUtil(context);
        }
        return  dbUsercenterUtils;
    }
    public UserInfoDbUtil(Context context){
        dbUsercenter = new DbUserInfo(context);
    }

    /**
     * Each call inserts a new row from the model's getters, and rows already in the table remain.
     */
    public void addJosn(UserInfoMsg userinfo){
        SQLiteDatabase sqld = dbUsercenter.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUserInfo.HEADING,userinfo.getHeadimg());
        values.put(DbUserInfo.USERNAME,userinfo.getUname());
        values.put(DbUserInfo.INVITTE,userinfo.getInvate());
        values.put(DbUserInfo.TINVITE,userinfo.getTinvate());
        values.put(DbUserInfo.QQ,userinfo.getQq());
        values.put(DbUserInfo.WECHAT,userinfo.getWechat());
        values.put(DbUserInfo.PHONE,userinfo.getMobile());
        values.put(DbUserInfo.INVITE_CODE,userinfo.getInvate_code());
        sqld.insert(DbUserInfo.NAME_TABLE,null,values);
        sqld.close();
    }
    /**
     * Each loop pass overwrites userInfo, so the result is the last row the query returns, or null
     * when the table is empty. The constructor arguments run in the order username, heading,
     * invite_code, tinvite, invite, phone, qq, wechat, not in column order, and must match
     * UserInfoMsg's constructor.
     */
    public UserInfoMsg searchJosn(){
        UserInfoMsg userInfo = null;
        SQLiteDatabase sqld = dbUsercenter.getReadableDatabase();
        Cursor cursor = sqld.query(DbUserInfo.NAME_TABLE,null,null,null,null,null,null);
        while (cursor.moveToNext()){
            String heading =cursor.getString(cursor.getColumnIndex(DbUserInfo.HEADING));
            String username =cursor.getString(cursor.getColumnIndex(DbUserInfo.USERNAME));
            String invite =cursor.getString(cursor.getColumnIndex(DbUserInfo.INVITTE));
            String tinvite =cursor.getString(cursor.getColumnIndex(DbUserInfo.TINVITE));
            String qq =cursor.getString(cursor.getColumnIndex(DbUserInfo.QQ));
            String wechat =cursor.getString(cursor.getColumnIndex(DbUserInfo.WECHAT));
            String phone =cursor.getString(cursor.getColumnIndex(DbUserInfo.PHONE));
            String invite_code =cursor.getString(cursor.getColumnIndex(DbUserInfo.INVITE_CODE));
            userInfo = new UserInfoMsg(username,heading,invite_code,tinvite,invite,phone,qq,wechat);
        }
        cursor.close();
        sqld.close();
        return userInfo;
    }
    /**
     * Removes every row but keeps the table, so the next searchJosn returns null.
     */
    public void deleteJosn(){
        SQLiteDatabase sqld = dbUsercenter.getWritableDatabase();
        String sql ="delete from "+DbUserInfo.NAME_TABLE;
        sqld.execSQL(sql);//删除表里的内容
        sqld.close();
    }
    /**
     * SQLiteOpenHelper runs onCreate only when userinfo.db does not exist yet. Changing the
     * columns for an install that already has the file takes a higher VERSION, which makes the
     * helper call onUpgrade.
     */
    public  class DbUserInfo extends SQLiteOpenHelper{
        public  static  final  String NAME = "userinfo.db";
        public  static  final  int VERSION = 1;
        public  static  final  String NAME_TABLE = "userinfo"; //表
        public  static  final  String HEADING ="headimg" ;          //网络图片路径

        public  static  final  String USERNAME ="username" ;
        public  static  final  String INVITTE="invite" ;
        public  static  final  String TINVITE="tinvite" ;
        public  static  final  String QQ="qq" ;
        public  static  final  String WECHAT="wechat" ;
        public  static  final  String PHONE="phone" ;
        public  static  final  String INVITE_CODE="invite_code" ;
        public DbUserInfo(Context context) {
            super(context, NAME, null, VERSION);
        }
        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            // Every column is text, and there is no key or constraint, so duplicate rows are
            // accepted.
            String sql =" create table "+NAME_TABLE+"(" +HEADING+" text,"+
                                                        USERNAME+" text,"+
                                                        INVITTE+" text,"+
                                                        TINVITE+" text,"+
                                                        QQ+" text,"+
                                                        WECHAT+" text,"+
                                                        PHONE+" text,"+
                                                        INVITE_CODE+" text)";
            sqLiteDatabase.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        }
    }
}
