/*
 * Keeps a list of folder records, each with a folder name, full path, path type and root path, in
 * one of two SQLite databases chosen by device type. Each synchronized method opens a new
 * QCL_AutoUploadMonitorFolderSelectDatabaseManager, runs one query, insert or delete-all, and
 * closes it. Records travel in QCL_DeviceAlbumItem, whose album-name field holds the folder name
 * and whose full-path, folder-type and root-path fields hold the other columns.
 */
package com.lanmetro.common.library.dbcontroller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lanmetro.common.library.database.QCL_AutoUploadMonitorFolderSelectDatabaseManager;
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;

public class QCL_AutoUploadMonitorFolderSelectController
{
    public static final String DATABASENAME_SERVER_AUTOUPLOAD_MONITERFOLDER = "autouploadmonitorfolder_db";
    public static final int DATABASEVERSION_SERVER_AUTOUPLOAD_MONITERFOLDER = 1;
    public static final String DATABASENAME_SERVER_AUTOUPLOAD_MONITERFOLDER_RESUME = "autouploadmonitorfolderresume_db";

    /**
     * The constructor compares against DEVICE_NAS alone; DEVICE_NAS_RESUME and any other value
     * both select the resume database.
     */
    public static final int DEVICE_NAS = 51;
    public static final int DEVICE_NAS_RESUME = 52;

    private int databaseVersion = 1;
    private String databaseName = "";
    private Context context;

    /**
     * Any device type other than DEVICE_NAS, including codes meant for other controllers, selects
     * the resume database, and both databases use the same version constant.
     */
    public QCL_AutoUploadMonitorFolderSelectController(Context context, int deviceType) {
        this.context = context;
        if(deviceType == DEVICE_NAS) {
            this.databaseName = QCL_AutoUploadMonitorFolderSelectController.DATABASENAME_SERVER_AUTOUPLOAD_MONITERFOLDER;
            this.databaseVersion = QCL_AutoUploadMonitorFolderSelectController.DATABASEVERSION_SERVER_AUTOUPLOAD_MONITERFOLDER;
        }
        else{
            this.databaseName = QCL_AutoUploadMonitorFolderSelectController.DATABASENAME_SERVER_AUTOUPLOAD_MONITERFOLDER_RESUME;
            this.databaseVersion = QCL_AutoUploadMonitorFolderSelectController.DATABASEVERSION_SERVER_AUTOUPLOAD_MONITERFOLDER;
        }
    }

    /**
     * Returns null when the query gives no cursor, an empty list when there are no rows, and a
     * partial list if reading throws partway through. Column indexes are resolved once before the
     * loop, which works because every row of a cursor has the same columns.
     */
    synchronized public ArrayList<QCL_DeviceAlbumItem> getAlbumItemListFromDB () {
        ArrayList<QCL_DeviceAlbumItem> result = null;
        QCL_AutoUploadMonitorFolderSelectDatabaseManager server_db = new QCL_AutoUploadMonitorFolderSelectDatabaseManager(context, this.databaseName, null, this.databaseVersion);
        Cursor cursor_server = server_db.query();
        if (cursor_server != null) {
            try {
                result = new ArrayList<>();
                int server_id_idx = cursor_server.getColumnIndex("_id");
                // folder_fullpath feeds fullPath and folder_name feeds the item's album name,
                // whatever the index variable names suggest.
                int displayName_idx = cursor_server.getColumnIndex("folder_fullpath");
                int bucketID_idx = cursor_server.getColumnIndex("folder_name");
                int pathType_idx = cursor_server.getColumnIndex("path_type");
                int rootPath_idx = cursor_server.getColumnIndex("root_path");
                if (cursor_server.moveToFirst()) {
                    do {
                        String dbId;
                        String fullPath;
                        String foldername;
                        int pathType;
                        String rootPath;

                        if(server_id_idx == -1) {
                            dbId = "";
                        }
                        else {
                            dbId = String.valueOf(cursor_server.getInt(server_id_idx));
                        }

                        if(displayName_idx == -1){
                            fullPath = "";
                        }
                        else {
                            fullPath = cursor_server.getString(displayName_idx);
                        }

                        if(bucketID_idx == -1){
                            foldername = "";
                        }
                        else {
                            foldername = cursor_server.getString(bucketID_idx);
                        }

                        if(pathType_idx == -1){
                            // A missing path_type column gives folder type 0, and a missing text
                            // column gives an empty string.
                            pathType = 0;
                        }
                        else {
                            pathType = cursor_server.getInt(pathType_idx);
                        }

                        if(rootPath_idx == -1){
                            rootPath = "";
                        }
                        else {
                            rootPath = cursor_server.getString(rootPath_idx);
                        }

                        QCL_DeviceAlbumItem item = new QCL_DeviceAlbumItem();
                        item.setDbId(dbId);
                        item.setFullPath(fullPath);
                        item.setAlbumName(foldername);
                        item.setFolderType(pathType);
                        item.setRootPath(rootPath);
                        result.add(item);
                        // The cursor is advanced before the isAfterLast test, so the loop runs
                        // once per row and stops after the last one.
                        cursor_server.moveToNext();
                    } while (!cursor_server.isAfterLast());
                }
            } catch (java.lang.Exception e) {
                DebugLog.log(e);
            }
            finally {
                // Closes the cursor even after a caught exception, and before server_db is closed
                // below.
                cursor_server.close();
            }

        }
        server_db.close();
        return result;
    }

    /**
     * The inner finally closes the manager even when deleteAll throws; the exception then reaches
     * the outer catch, which logs it and returns false.
     */
    synchronized public boolean deleteAllMonitorFolderFromDB()
    {
        try {
            QCL_AutoUploadMonitorFolderSelectDatabaseManager server_db = new QCL_AutoUploadMonitorFolderSelectDatabaseManager(context, this.databaseName, null, this.databaseVersion);
            try {
                server_db.deleteAll();
            }
            finally {
                server_db.close();
            }
            return true;
        }
        catch (java.lang.Exception e) {
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * A null item returns false without opening the database. No _id is written, and true reports
     * only that insert returned without throwing.
     */
    synchronized public boolean newMonitorFolderToDB(QCL_DeviceAlbumItem albumItem) {
        try
        {
            if (albumItem == null) {
                return false;
            }
            ContentValues values = new ContentValues();
            values.put("folder_name", albumItem.getAlbumName());
            values.put("folder_fullpath", albumItem.getFullPath());
            // path_type is stored as an int, the same type the list method reads back with getInt.
            values.put("path_type", albumItem.getFolderType());
            values.put("root_path", albumItem.getRootPath());
            QCL_AutoUploadMonitorFolderSelectDatabaseManager server_db = new QCL_AutoUploadMonitorFolderSelectDatabaseManager(context, this.databaseName, null, this.databaseVersion);
            try {
                server_db.insert(values);
            }
            finally {
                server_db.close();
            }
            return true;
        }
        catch (java.lang.Exception e) {
            DebugLog.log(e);
        }
        return false;
    }
}
