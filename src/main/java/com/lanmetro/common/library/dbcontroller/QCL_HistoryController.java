/*
 * Keeps a list of recent history entries for each server in two places: an in-memory
 * QCL_HistoryCache keyed by file id, and a database row whose historyItem column holds the whole
 * list as JSON. A single shared instance comes from getInstance. initialize must run before
 * addHistoryItem, because it creates the cache and fills it from the server's stored row. Each
 * addHistoryItem puts the entry in the cache and then writes the full cache list back, inserting a
 * row the first time a server is seen and updating it afterward. clearCache drops both the cache
 * and the shared instance, so the next getInstance builds a new one.
 */
package com.lanmetro.common.library.dbcontroller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanmetro.common.library.database.QCL_HistoryListDatabaseManager;
import com.lanmetro.common.library.database.data.QCL_HistoryCache;
import com.lanmetro.common.library.database.data.QCL_HistoryEntry;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.debugtools.DebugLog;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class QCL_HistoryController {
    private static final String TAG = "[QCL_HistoryController]---";
    /**
     * Keeps its default unless the app package name matches in the constructor.
     */
    private String databaseName = "";
    private int databaseVersion = 1;
    private Context context;
    /**
     * Created by getInstance under the class lock and set back to null by clearCache.
     */
    private static QCL_HistoryController sInstance = null;
    /**
     * Null until initialize runs and again after clearCache, so addHistoryItem depends on
     * initialize having been called.
     */
    private QCL_HistoryCache<String, QCL_HistoryEntry> historyCache ;
    private int cacheSize = 3;


    /**
     * Version 4 is set for every package; only the database name depends on the package check.
     */
    private QCL_HistoryController(Context context){
        this.context = context;
        String pkgName = QCL_HelperUtil.getVlinkAppPackageName(context);
        if(pkgName.equalsIgnoreCase("com.zendavel.qvideo")) {
            this.databaseName = "qvideo_db";
        }
        this.databaseVersion = 4;
    }

    /**
     * The context from the call that creates the instance is kept, and contexts passed to later
     * calls are ignored until clearCache resets the instance.
     */
    static public synchronized QCL_HistoryController getInstance(Context context){
        if(sInstance == null) {
            DebugLog.log(TAG + "New instance of QCL_HistoryController is created");
            sInstance = new QCL_HistoryController(context);
        }
        return sInstance;
    }

    /**
     * A null server logs an error and leaves any earlier cache, or null, in place. Otherwise a new
     * cache built with cache_size replaces any old one and is filled from the stored list in list
     * order, keyed by file id.
     */
    public void initialize(QCL_Server mediaServer, int cache_size){
        if(mediaServer == null){
            DebugLog.logE("Server can't be null");
            return;
        }
        this.cacheSize = cache_size;
        String serverId = mediaServer.getUniqueID();
        historyCache = new QCL_HistoryCache<>(this.cacheSize);
        ArrayList<QCL_HistoryEntry> historyList = this.getHistoryList(serverId);
        for(QCL_HistoryEntry entry : historyList){
            DebugLog.log(TAG + "entry name:" + entry.getFileName());
            DebugLog.log(TAG + "entry id:" + entry.getFileId());
            historyCache.put(entry.getFileId(), entry);
        }

    }

    /**
     * The cache is updated first, so the list that insert or update serializes already contains
     * the new entry.
     */
    public void addHistoryItem(QCL_Server mediaServer, QCL_HistoryEntry entry){
        historyCache.put(entry.getFileId(), entry);
        if(checkIsDataAlreadyInDBorNot(mediaServer.getUniqueID()) == false){
            this.insert(mediaServer);
        }else{
            this.update(mediaServer);
        }

    }

    /**
     * Any reference still held to the old instance now has a null cache, and a second call throws
     * a NullPointerException because historyCache is already null.
     */
    public void clearCache(){
        historyCache.clear();
        historyCache = null;
        sInstance = null;
    }

    private boolean insert(QCL_Server mediaServer)
    {
        DebugLog.log(TAG + "insert()");
        try {
            ContentValues values = new ContentValues();
            values.put("time_used", this.getDateTimeNow());
            values.put("server_id", mediaServer.getUniqueID());
            // The whole cache list is serialized rather than just the newest entry, so the row
            // holds the cache's full contents at the time of writing.
            ArrayList<QCL_HistoryEntry> historyList = historyCache.getHistoryList();
            String historyListString = new Gson().toJson(historyList);
            values.put("historyItem", historyListString);
            QCL_HistoryListDatabaseManager server_db = new QCL_HistoryListDatabaseManager(context, this.databaseName, null, this.databaseVersion);
            server_db.insert(values);
            server_db.close();
            return true;
        }
        catch (java.lang.Exception e) {
            DebugLog.log(e);
        }
        return false;
    }

    private boolean update(QCL_Server mediaServer) {
        DebugLog.log(TAG + "update()");
        try {
            ContentValues values = new ContentValues();
            values.put("time_used", this.getDateTimeNow());

            values.put("server_id", mediaServer.getUniqueID());
            ArrayList<QCL_HistoryEntry> historyList = historyCache.getHistoryList();
            String historyListString = new Gson().toJson(historyList);
            values.put("historyItem", historyListString);
            QCL_HistoryListDatabaseManager server_db = new QCL_HistoryListDatabaseManager(context, this.databaseName, null, this.databaseVersion);
            // The row to change is chosen by the server's unique id, the same id this class passes
            // to query and delete.
            server_db.update(values,mediaServer.getUniqueID());
            server_db.close();
            return true;
        }
        catch (java.lang.Exception e) {
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * Returns an empty list for a null or empty id or when no row comes back, and only the first
     * row is read. The list is whatever Gson builds from the historyItem JSON, which reverses the
     * serialization done in insert and update.
     */
    public ArrayList<QCL_HistoryEntry> getHistoryList(String serverID){
        ArrayList<QCL_HistoryEntry> result = new ArrayList<>();
        if(serverID == null || serverID.equals("")){
            return result;
        }else{
            String historyDataSet = "";
            QCL_HistoryListDatabaseManager server_db = new QCL_HistoryListDatabaseManager(context, this.databaseName, null, this.databaseVersion);
            Cursor history_cursor = server_db.query(serverID);
            try {
                if (history_cursor != null) {
                    if (history_cursor.moveToFirst()) {
                        int historyItem_idx = history_cursor.getColumnIndex("historyItem");
                        if (historyItem_idx != -1) {
                            historyDataSet = history_cursor.getString(historyItem_idx);
                        }
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds QCL_HistoryEntry objects rather than generic maps.
                        Type typeOfHashMap = new TypeToken<ArrayList<QCL_HistoryEntry>>() {
                        }.getType();
                        result = new Gson().fromJson(historyDataSet, typeOfHashMap); // This type must match TypeToken
                    }
                }
            } catch (java.lang.Exception e) {
                DebugLog.log(e);
            } finally {
                if (history_cursor != null) {
                    history_cursor.close();
                }
                server_db.close();
            }
        }
        return result;
    }

    /**
     * A null cursor or a caught exception counts as no row, which makes addHistoryItem choose
     * insert.
     */
    private boolean checkIsDataAlreadyInDBorNot(String serverID) {
        QCL_HistoryListDatabaseManager server_db = new QCL_HistoryListDatabaseManager(context, this.databaseName, null, this.databaseVersion);
        Cursor cursor_server = null;
        boolean bDataExistInDB = false;
        try {
            cursor_server = server_db.query(serverID);
            if (cursor_server != null) {
                if (cursor_server.getCount() > 0) {
                    bDataExistInDB = true;
                }
            }
        } catch (java.lang.Exception e) {
            DebugLog.log(e);
        }
        finally {
            if (cursor_server != null) {
                cursor_server.close();
            }
            server_db.close();
        }
        return bDataExistInDB;
    }

    /**
     * Deletes only the server's database row; the in-memory cache is left unchanged.
     */
    public boolean delete(String serverID)
    {
        try {
            QCL_HistoryListDatabaseManager server_db = new QCL_HistoryListDatabaseManager(context, this.databaseName, null, this.databaseVersion);
            server_db.delete(serverID);
            server_db.close();
            return true;
        }
        catch (java.lang.Exception e) {
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * The pattern gives year-month-day and 24-hour time with seconds, so 3:05 pm is written as
     * 15:05:00, and Locale.US keeps the digits ASCII whatever the device locale.
     */
    private String getDateTimeNow()
    {
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String currentTimeString = df.format(date);
        return currentTimeString;
    }
}
