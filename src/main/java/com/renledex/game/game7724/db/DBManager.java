/*
 * Keeps the app's local histories in game.db through DBHelper: recently opened games, recently
 * viewed tribal groups, three kinds of search terms, and a mapping from app URL to package name;
 * it also deletes rows from the download provider's separate database. Each history add opens a
 * transaction, removes any row with the same key, then inserts, so a key appears once and its
 * newest copy has the highest _id. The query methods read in descending _id order, which makes
 * that order most-recent-first. Both connections open in the constructor and stay open until
 * closeDB.
 */
package com.renledex.game.game7724.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renledex.game.downloads.DownloadProvider;
import com.renledex.game.game7724.model.RecommendationModel;
import com.renledex.game.newfram.model.GameDetailModel;
import com.renledex.game.newfram.model.TribalGroupDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作类
 * <p>
 */

public class DBManager {
    /**
     * Helper and connection for game.db; every method except deleteDownloadGame works through db.
     */
    private DBHelper helper;
    /**
     * Helper and connection for the download provider's database, written only by
     * deleteDownloadGame and closed in closeDB.
     */
    private DownloadProvider.DatabaseHelper downhelper;
    private SQLiteDatabase db;
    private SQLiteDatabase downdb;

    /**
     * Opens both databases for writing at once; getWritableDatabase creates or upgrades game.db
     * through DBHelper on first use, so constructing this can run schema work.
     */
    public DBManager(Context context) {
        helper = new DBHelper(context);
        db = helper.getWritableDatabase();
        downhelper = new DownloadProvider.DatabaseHelper(context);
        downdb = downhelper.getWritableDatabase();
    }

    /**
     * Deletes every download row whose game_id matches and returns how many rows went; 0 means
     * none matched.
     */
    public int deleteDownloadGame(String id) {
        //数据库不一样
        int downloads = downdb.delete("downloads", "game_id = ?", new String[] { id });
        return downloads;
    }

    //add items
    public void add(RecommendationModel model) {
        // The delete of an older row with the same game_id runs inside this transaction, so delete
        // and insert commit together. Example: adding game 42 twice leaves one row, with the
        // newer, larger _id, so query lists it first.
        db.beginTransaction();
        deleteSameGameId(model.game_id);
        try {
            // VALUES are positional: null lets AUTOINCREMENT assign _id, and the 16 arguments must
            // follow the game_his column order in DBHelper.onCreate, from game_id to gtype.
            db.execSQL("INSERT INTO game_his VALUES(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
                    , new Object[]{model.game_id, model.game_name, model.pinyin, model.game_logo, model.game_type, model.rand_visits, model.getStar_level(), model.tag, model.url, model.style, model.mustlogin, model.gamekey, model.gamebackimg, model.isdownbackimg, model.isdownbackmusic, model.gtype});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
    //add items
    public void add(GameDetailModel.DataBean model) {
        db.beginTransaction();
        deleteSameGameId(model.getGame_id());
        try {
            // Maps a detail model onto the same 16 columns: the star_level slot receives
            // getStyle(), mustlogin is fixed to "1", gamekey through isdownbackmusic are empty
            // strings, and gtype repeats getGame_type().
            db.execSQL("INSERT INTO game_his VALUES(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
                    , new Object[]{model.getGame_id(), model.getGame_name(), model.getPinyin(), model.getGame_logo(), model.getGame_type(), model.getRand_visits(), model.getStyle(), model.getTag(), model.getGame_url(), model.getStyle(),"1","","","","",model.getGame_type()});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
    //add items
    public void addLookTribalGroup(TribalGroupDetailModel.DataBean model) {
        db.beginTransaction();
        // The old row is matched by getGroup_id(), and the nine values inserted after it follow
        // the look_tribal_group_his column order.
        deleteTribalGroupSameGameId(model.getGroup_id());
        try {
            db.execSQL("INSERT INTO look_tribal_group_his VALUES(null,?,?,?,?,?,?,?,?,?)"
                    , new Object[]{model.group_id, model.group_name, model.group_icon, model.group_bgimg, model.member_sum, model.post_sum, model.status,model.is_member,model.chief_nickname});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
    //add items
    public void addSearchHis(String name) {
        db.beginTransaction();
        // Removing an equal term first moves a repeated search to the top instead of listing it
        // twice; matching is exact, since SQLite compares text case-sensitively by default.
        deleteSearchHisSameGameId(name);
        try {
            db.execSQL("INSERT INTO search_his VALUES(null,?)"
                    , new Object[]{name});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
    //add items
    public void addSearchMobileGameHis(String name) {
        db.beginTransaction();
        // Same move-to-top rule as addSearchHis, applied to mobile game search terms.
        deleteSearchMobileGameHisSameGameId(name);
        try {
            db.execSQL("INSERT INTO search_mobile_game_his VALUES(null,?)"
                    , new Object[]{name});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
    //add items
    public void addSearchTribalGroupHis(String name) {
        db.beginTransaction();
        // Same move-to-top rule, applied to tribal group search terms.
        deleteSearchTribalGroupSameGameId(name);
        try {
            db.execSQL("INSERT INTO search_tribal_group_his VALUES(null,?)"
                    , new Object[]{name});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
    //add PackageName
    public void addPackageName(String appurl, String packgename) {
        // Unlike the history adds, nothing is removed first, so calling this twice with the same
        // appurl stores two rows.
        db.beginTransaction();
        try {
            db.execSQL("insert into mobilegame (appurl,packgename) values (?,?)", new Object[]{appurl, packgename});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    //query recent games, return list
    public List<RecommendationModel> query() {
        // Builds one RecommendationModel per row, at most 10 because of the LIMIT in
        // queryTheCursor, newest first; an empty table yields an empty list.
        ArrayList<RecommendationModel> recommendationModels = new ArrayList<RecommendationModel>();
        RecommendationModel recommendationModel;
        Cursor c = queryTheCursor();
        while (c.moveToNext()) {
            recommendationModel = new RecommendationModel();
            recommendationModel.game_id = c.getString(c.getColumnIndex("game_id"));
            recommendationModel.game_name = c.getString(c.getColumnIndex("game_name"));
            recommendationModel.pinyin = c.getString(c.getColumnIndex("pinyin"));
            recommendationModel.game_logo = c.getString(c.getColumnIndex("game_logo"));
            recommendationModel.game_type = c.getString(c.getColumnIndex("game_type"));
            recommendationModel.rand_visits = c.getString(c.getColumnIndex("rand_visits"));
            recommendationModel.setStar_level(c.getString(c.getColumnIndex("star_level")));
            recommendationModel.tag = c.getString(c.getColumnIndex("tag"));
            recommendationModel.url = c.getString(c.getColumnIndex("game_url"));
            recommendationModel.style = c.getString(c.getColumnIndex("style"));
            recommendationModel.mustlogin = c.getString(c.getColumnIndex("mustlogin"));

            recommendationModel.gamekey = c.getString(c.getColumnIndex("gamekey"));
            recommendationModel.gamebackimg = c.getString(c.getColumnIndex("gamebackimg"));
            recommendationModel.isdownbackimg = c.getString(c.getColumnIndex("isdownbackimg"));
            recommendationModel.isdownbackmusic = c.getString(c.getColumnIndex("isdownbackmusic"));
            // getColumnIndex returns -1 for an absent column; _id sits at index 0 and gtype is the
            // last of 17 columns (index 16), so this test only skips the read when gtype is
            // missing, leaving the model's default.
            if (c.getColumnIndex("gtype") > 0) {
                recommendationModel.gtype = c.getString(c.getColumnIndex("gtype"));
            }

            recommendationModels.add(recommendationModel);
        }
        c.close();
        return recommendationModels;
    }
    //query recently viewed tribal groups, return list
    public List<TribalGroupDetailModel.DataBean> queryLookTribalGroup() {
        // Returns at most 4 groups, newest first, as capped by queryTheLookTribalGroupCursor.
        ArrayList<TribalGroupDetailModel.DataBean> mHotGroupModelModels = new ArrayList<TribalGroupDetailModel.DataBean>();
        TribalGroupDetailModel.DataBean hotGroupModel;
        Cursor c = queryTheLookTribalGroupCursor();
        while (c.moveToNext()) {
            hotGroupModel = new TribalGroupDetailModel.DataBean();
            hotGroupModel.group_id = c.getString(c.getColumnIndex("group_id"));
            hotGroupModel.group_name = c.getString(c.getColumnIndex("group_name"));
            hotGroupModel.group_icon = c.getString(c.getColumnIndex("group_icon"));
            hotGroupModel.group_bgimg = c.getString(c.getColumnIndex("group_bgimg"));
            hotGroupModel.member_sum = c.getString(c.getColumnIndex("member_sum"));
            hotGroupModel.post_sum = c.getString(c.getColumnIndex("post_sum"));
            hotGroupModel.status = c.getString(c.getColumnIndex("status"));
            hotGroupModel.is_member = c.getString(c.getColumnIndex("is_member"));
            hotGroupModel.chief_nickname = c.getString(c.getColumnIndex("chief_nickname"));
            mHotGroupModelModels.add(hotGroupModel);
        }
        c.close();
        return mHotGroupModelModels;
    }
    //query game search history, return list
    public List<String> querySearchHis() {
        // Returns every stored game search term, newest first, with no cap.
        ArrayList<String> recommendationModels = new ArrayList<String>();
        String his;
        Cursor c = querySearchHisCursor();
        while (c.moveToNext()) {
            his = new String();
            his = c.getString(c.getColumnIndex("game_name"));
            recommendationModels.add(his);
        }
        c.close();
        return recommendationModels;
    }
    //query mobile game search history, return list
    public List<String> querySearchMobileGameHis() {
        ArrayList<String> recommendationModels = new ArrayList<String>();
        String his;
        Cursor c = querySearchMobileGameHisCursor();
        while (c.moveToNext()) {
            his = new String();
            his = c.getString(c.getColumnIndex("mobile_game_name"));
            recommendationModels.add(his);
        }
        c.close();
        return recommendationModels;
    }
    //query tribal group search history, return list
    public List<String> querySearchTribalGroupHis() {
        ArrayList<String> recommendationModels = new ArrayList<String>();
        String his;
        Cursor c = querySearchTribalGroupHisCursor();
        while (c.moveToNext()) {
            his = new String();
            his = c.getString(c.getColumnIndex("tribal_group_name"));
            recommendationModels.add(his);
        }
        c.close();
        return recommendationModels;
    }
    //query stored package names, return list
    public List<String> queryMobileGame() {
        // Returns only the package names, newest first, and the list can repeat a name because
        // addPackageName does not remove duplicates.
        ArrayList<String> recommendationModels = new ArrayList<String>();
        String his;
        Cursor c = queryMobileGameCursor();
        while (c.moveToNext()) {
            his = new String();
            his = c.getString(c.getColumnIndex("packgename"));
            recommendationModels.add(his);
        }
        c.close();
        return recommendationModels;
    }
    /**
     * 根据appurl查询对应的包名
     * @param name appurl
     * @return 包名，没有记录时为null
     */
    public String alterDate(String name){
        // Returns the package name of the first row matching appurl, or null when none exists;
        // without an ORDER BY, which row wins among duplicates is not fixed by this query.
        String phone=null;
        Cursor cursor = db.query("mobilegame", new String[]{"packgename"}, "appurl=?",
                new String[]{name}, null, null, null);
        if (cursor.moveToNext()){
            phone =cursor.getString(0);
        }cursor.close();
        return phone;
    }
    /*判断表中是否含有该appurl的记录**/
    public boolean findPackage(String appname){
        // True when at least one mapping row exists for appname; only the first row is fetched.
        Cursor cursor = db.rawQuery("select * from mobilegame where appurl=?", new String[]{appname});
        boolean result = cursor.moveToNext();
        cursor.close();
        return result;
    }
    private Cursor queryTheCursor() {
        // Highest _id first means most recently added, because each add deletes the old copy and
        // inserts a fresh row; the limit caps the recent-games list at 10.
        Cursor c = db.rawQuery("SELECT * FROM game_his order by _id desc limit 10", null);
        return c;
    }
    private Cursor queryTheLookTribalGroupCursor() {
        // Capped at 4 rows, matching the short recently-viewed list.
        Cursor c = db.rawQuery("SELECT * FROM look_tribal_group_his order by _id desc limit 4", null);
        return c;
    }
    private Cursor querySearchHisCursor() {
        // No limit, so this history grows until deleteSearchHisAll clears it.
        Cursor c = db.rawQuery("SELECT * FROM search_his order by _id desc", null);
        return c;
    }
    private Cursor querySearchMobileGameHisCursor() {
        Cursor c = db.rawQuery("SELECT * FROM search_mobile_game_his order by _id desc", null);
        return c;
    }
    private Cursor querySearchTribalGroupHisCursor() {
        Cursor c = db.rawQuery("SELECT * FROM search_tribal_group_his order by _id desc", null);
        return c;
    }
    private Cursor queryMobileGameCursor() {
        Cursor c = db.rawQuery("SELECT * FROM mobilegame order by _id desc", null);
        return c;
    }

    /**
     * Returns true whether or not any row was deleted, so the result cannot tell a caller if the
     * game was present.
     */
    public boolean deleteSameGameId(String game_id) {
        db.delete("game_his", "game_id = ?", new String[] { game_id });
        return true;
    }
    public boolean deleteTribalGroupSameGameId(String group_id) {
        db.delete("look_tribal_group_his", "group_id = ?", new String[] { group_id });
        return true;
    }
    private void deleteSearchHisSameGameId(String game_name) {
        db.delete("search_his", "game_name = ?", new String[] { game_name });
    }
    /**
     * Clears the whole table; AUTOINCREMENT keeps its counter, so later rows still get ids above
     * the cleared ones.
     */
    public void deleteSearchHisAll() {
        db.execSQL("delete FROM search_his");
    }
    public void deleteLookTribalGroupHisAll() {
        db.execSQL("delete FROM look_tribal_group_his");
    }
    private void deleteSearchMobileGameHisSameGameId(String game_name) {
        db.delete("search_mobile_game_his", "mobile_game_name = ?", new String[] { game_name });
    }
    public void deleteSearchMobileGameHisAll() {
        db.execSQL("delete FROM search_mobile_game_his");
    }
    private void deleteSearchTribalGroupSameGameId(String game_name) {
        db.delete("search_tribal_group_his", "tribal_group_name = ?", new String[] { game_name });
    }
    public void deleteSearchTribalGroupHisAll() {
        db.execSQL("delete FROM search_tribal_group_his");
    }

    //close database
    public void closeDB() {
        // Closes both connections; later calls on this instance would use closed databases, so a
        // new DBManager is needed afterwards.
        db.close();
        downdb.close();
    }
}
