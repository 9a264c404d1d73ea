/*
 * Caches a NewsInfo as JSON in a one-column SQLite table. saveObj serialises the object with Gson
 * and appends a row, getAllObj reads the rows back and returns the last one decoded, and
 * deleteJosn empties the table. Each of these calls opens and then closes its own database handle.
 */
package com.ixrozo.administrator.helpmake.getNews;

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
import com.ixrozo.administrator.helpmake.getNews.model.NewsInfo;

public class CardIdInfoDbUtil {

    DbCardId dbCardId;

    private static  CardIdInfoDbUtil cardIdInfoDbUtil=null;

    public CardIdInfoDbUtil(Context context){
        dbCardId = new DbCardId(context);
    }

    /**
     * Created lazily on the first call; later calls return that same instance and ignore the
     * context they pass.
     */
    public static CardIdInfoDbUtil getInstance(Context context){

        if (cardIdInfoDbUtil==null){
            cardIdInfoDbUtil=new CardIdInfoDbUtil(context);
        }
        return cardIdInfoDbUtil;
    }

    //方法1
    public void saveObj(NewsInfo obj){
        String usercenters = toJson(obj, 1);

        SQLiteDatabase sqld = dbCardId.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(dbCardId.USERCENTER, usercenters );
        sqld.insert(dbCardId.NAME_TABLE,null,values);
        sqld.close();
    }

    // 方法2：取得所有Usercenter数据
    public NewsInfo getAllObj() {
        // Stays null when the table has no rows, and null is then what the method returns.
        NewsInfo objs = null;
        SQLiteDatabase sqld = dbCardId.getReadableDatabase();
        Cursor cursor = sqld.query(dbCardId.NAME_TABLE, null, null, null, null, null, null);
        // Every row is decoded, but each one overwrites objs, so with rows A then B only B is
        // returned.
        while (cursor.moveToNext()) {
            String usercenters = cursor.getString(cursor.getColumnIndex(dbCardId.USERCENTER));
            Gson gson=new Gson();
            objs = gson.fromJson(usercenters,new TypeToken<NewsInfo>(){}.getType());        }
        Log.e("tag",objs+"这是查找的UserCenterMessage");
        cursor.close();
        sqld.close();
        return objs;
    }

    public void deleteJosn(){

        SQLiteDatabase sqld = dbCardId.getWritableDatabase();
        String sql="delete from "+dbCardId.NAME_TABLE;
        sqld.execSQL(sql);
        sqld.close();

    }

    /**
     * Method 1 uses default Gson field names, method 2 upper-camel-cases them (title becomes
     * Title), and any other value returns the empty string.
     */
    public static String toJson(Object obj, int method) {
        String json = "";
        if (method == 1) {
            Gson gson = new Gson();
            json = gson.toJson(obj);
        } else if (method == 2) {
            Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
            json = gson.toJson(obj);
        }
        return json;
    }

    public class DbCardId extends SQLiteOpenHelper {
        public final static String USERCENTER = "data";

        public final static int VERSION = 1;
        public final static String NAME = "cardid.db";
        public final static String NAME_TABLE="cardid";

        public DbCardId(Context context) {
            super(context, NAME, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // A single text column named data holds the JSON; there is no id column.
            String sql = " create table "+NAME_TABLE+"(" + USERCENTER + " text" + ")";
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

}
