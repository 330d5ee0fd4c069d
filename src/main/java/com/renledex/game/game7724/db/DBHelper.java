/*
 * Defines the game.db schema and brings older copies up to version 15: onCreate makes six history
 * and mapping tables, and onUpgrade adds four of them when they are missing. Android's
 * SQLiteOpenHelper calls one or the other the first time a connection is opened. Column order in
 * these CREATE statements matters because DBManager inserts rows with positional VALUES, so a
 * reordered or added column shifts every value after it.
 */
package com.renledex.game.game7724.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renledex.game.game7724.base.Log;

/**
 * baseDbHelper<br/>
 */
public class DBHelper extends SQLiteOpenHelper {

    private final static String DATABASE_NAME = "game.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on devices that hold a lower version;
     * onUpgrade only acts when the stored version is below 15.
     */
    private final static int DATABASE_VERSION = 15;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when game.db does not exist yet; IF NOT EXISTS keeps each statement harmless if a
     * table is already present.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 游戏
        db.execSQL("CREATE TABLE IF NOT EXISTS game_his (_id INTEGER PRIMARY KEY AUTOINCREMENT, game_id VARCHAR, game_name VARCHAR, pinyin VARCHAR, game_logo VARCHAR, game_type VARCHAR, rand_visits VARCHAR, star_level VARCHAR, tag VARCHAR, game_url VARCHAR,style VARCHAR,mustlogin VARCHAR,gamekey VARCHAR,gamebackimg VARCHAR,isdownbackimg VARCHAR,isdownbackmusic VARCHAR,gtype VARCHAR)");
        //看过的部落
        db.execSQL("CREATE TABLE IF NOT EXISTS look_tribal_group_his (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_id VARCHAR, group_name VARCHAR, group_icon VARCHAR, group_bgimg VARCHAR,  member_sum VARCHAR, post_sum VARCHAR,status VARCHAR,is_member VARCHAR,chief_nickname VARCHAR)");
        //搜索辑录
        db.execSQL("CREATE TABLE IF NOT EXISTS search_his (_id INTEGER PRIMARY KEY AUTOINCREMENT,game_name VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS search_mobile_game_his (_id INTEGER PRIMARY KEY AUTOINCREMENT,mobile_game_name VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS search_tribal_group_his (_id INTEGER PRIMARY KEY AUTOINCREMENT,tribal_group_name VARCHAR)");
        //记录app的包名和url一一对应
        db.execSQL("CREATE TABLE IF NOT EXISTS mobilegame (_id INTEGER PRIMARY KEY AUTOINCREMENT,appurl VARCHAR,packgename VARCHAR)");
    }

    /**
     * Any stored version below 15 gets the four tables created if absent; game_his and search_his
     * are not touched, so their rows survive, and nothing runs for version 15 or above.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("oldVersion------------------->>", oldVersion + "");
        Log.e("newVersion------------------->>", newVersion + "");
        Log.e("onUpgrade------------------->>", "onUpgrade");

        if (oldVersion < 15) {
            //搜索辑录
            db.execSQL("CREATE TABLE IF NOT EXISTS search_mobile_game_his (_id INTEGER PRIMARY KEY AUTOINCREMENT,mobile_game_name VARCHAR)");
            db.execSQL("CREATE TABLE IF NOT EXISTS search_tribal_group_his (_id INTEGER PRIMARY KEY AUTOINCREMENT,tribal_group_name VARCHAR)");
            db.execSQL("CREATE TABLE IF NOT EXISTS mobilegame (_id INTEGER PRIMARY KEY AUTOINCREMENT,appurl VARCHAR,packgename VARCHAR)");
            //看过的部落
            db.execSQL("CREATE TABLE IF NOT EXISTS look_tribal_group_his (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_id VARCHAR, group_name VARCHAR, group_icon VARCHAR, group_bgimg VARCHAR,  member_sum VARCHAR, post_sum VARCHAR, status VARCHAR,is_member VARCHAR,chief_nickname VARCHAR)");
        }
    }

    /**
     * Reports whether tableName has columnName by reading only the column list of a query. Any
     * exception, such as a missing table, leaves the result false, and the finally block closes
     * the cursor on both paths.
     */
    private boolean checkColumnExist1(SQLiteDatabase db, String tableName
            , String columnName) {
        boolean result = false;
        Cursor cursor = null;

        try {
            //不取数据，只查列信息
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0"
                    , null);
            // LIMIT 0 returns no rows but still carries the column names; getColumnIndex gives -1
            // when the name is absent.
            result = cursor != null && cursor.getColumnIndex(columnName) != -1;
        } catch (Exception e) {

        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }
}
