/*
 * Maps a device-type code to a SQLite database name and version, then reads and writes album rows
 * through a new QCL_AutoUploadAlbumSelectDatabaseManager built inside each method. Each data
 * method opens its manager, runs one query, insert, update or delete, and closes it on its normal
 * path, so no connection is kept between calls. Every data method is synchronized on the instance,
 * so calls on one controller run one at a time. Rows carry the columns _id, display_name,
 * bucket_id and album_id, which are copied to and from QCL_DeviceAlbumItem, and exceptions caught
 * in a method are logged through DebugLog and reported as a null or false result.
 */
package com.lanmetro.common.library.dbcontroller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lanmetro.common.library.database.QCL_AutoUploadAlbumSelectDatabaseManager;
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;

public class QCL_AutoUploadAlbumSelectController
{
    /**
     * Each of the two device kinds has a main database and a resume database, and the constructor
     * picks one of the four names from the device code.
     */
    public static final String DATABASENAME_SERVER_AUTOUPLOAD_SELECTALBUM = "serverautouploadalbum_db";
    public static final String DATABASENAME_QGENIE_AUTOUPLOAD_SELECTALBUM = "genieautouploadalbum_db";
    public static final int DATABASEVERSION_SERVER_AUTOUPLOAD_SELECTALBUM = 1;
    public static final int DATABASEVERSION_QGEINE_AUTOUPLOAD_SELECTALBUM = 1;

    public static final String DATABASENAME_SERVER_AUTOUPLOAD_SELECTALBUM_RESUME = "serverautouploadalbumresume_db";
    public static final String DATABASENAME_QGENIE_AUTOUPLOAD_SELECTALBUM_RESUME = "genieautouploadalbumresume_db";;

    /**
     * Codes 11 to 14 are distinct, so each code accepted by the constructor selects exactly one
     * database.
     */
    public static final int DEVICE_NAS = 11;
    public static final int DEVICE_QGENIE = 12;
    public static final int DEVICE_NAS_RESUME = 13;
    public static final int DEVICE_QGENIE_RESUME = 14;

    /**
     * These defaults are kept when the constructor gets a code outside 11 to 14, because no branch
     * then assigns them.
     */
    private int databaseVersion = 1;
    private String databaseName = "";
    private Context context;
    /**
     * The resume variants take their own names but reuse the version constant of the matching main
     * database, so changing a main version constant changes the resume database's version too.
     */
    public QCL_AutoUploadAlbumSelectController(Context context, int deviceType) {
        this.context = context;
        if(deviceType == DEVICE_NAS) {
            this.databaseName = QCL_AutoUploadAlbumSelectController.DATABASENAME_SERVER_AUTOUPLOAD_SELECTALBUM;
            this.databaseVersion = QCL_AutoUploadAlbumSelectController.DATABASEVERSION_SERVER_AUTOUPLOAD_SELECTALBUM;
        }
        else if(deviceType == DEVICE_QGENIE) {
            this.databaseName = QCL_AutoUploadAlbumSelectController.DATABASENAME_QGENIE_AUTOUPLOAD_SELECTALBUM;
            this.databaseVersion = QCL_AutoUploadAlbumSelectController.DATABASEVERSION_QGEINE_AUTOUPLOAD_SELECTALBUM;
        }
        else if(deviceType == DEVICE_NAS_RESUME) {
            this.databaseName = QCL_AutoUploadAlbumSelectController.DATABASENAME_SERVER_AUTOUPLOAD_SELECTALBUM_RESUME;
            this.databaseVersion = QCL_AutoUploadAlbumSelectController.DATABASEVERSION_SERVER_AUTOUPLOAD_SELECTALBUM;
        }
        else if(deviceType == DEVICE_QGENIE_RESUME) {
            this.databaseName = QCL_AutoUploadAlbumSelectController.DATABASENAME_QGENIE_AUTOUPLOAD_SELECTALBUM_RESUME;
            this.databaseVersion = QCL_AutoUploadAlbumSelectController.DATABASEVERSION_QGEINE_AUTOUPLOAD_SELECTALBUM;
        }
    }

    /**
     * Builds one QCL_DeviceAlbumItem per row, in cursor order. It returns null when the manager's
     * query gives no cursor and an empty list when the cursor has no rows. If an exception is
     * thrown while reading, it returns the items collected before the failure.
     */
    synchronized public ArrayList<QCL_DeviceAlbumItem> getAlbumItemListFromDB () {
        ArrayList<QCL_DeviceAlbumItem> result = null;
        QCL_AutoUploadAlbumSelectDatabaseManager server_db = new QCL_AutoUploadAlbumSelectDatabaseManager(context, this.databaseName, null, this.databaseVersion);
        Cursor cursor_server = server_db.query();
        if (cursor_server != null) {
            try {
                result = new ArrayList<>();
                int server_id_idx = -1;
                int displayName_idx = -1;
                int bucketID_idx = -1;
                int albumId_idx = -1;
                // moveToFirst returns false on an empty cursor, which skips the do-while loop
                // whose body assumes a current row.
                if (cursor_server.moveToFirst()) {
                    do {
                        String dbId;
                        String albumName;
                        String bucketId;
                        String albumId;
                        // Column indexes are looked up again on every row; a missing column gives
                        // -1 and that field falls back to an empty string instead of throwing.
                        server_id_idx = cursor_server.getColumnIndex("_id");
                        if(server_id_idx != -1) {
                            // _id is read as an integer and converted to text, so a row whose _id
                            // is 7 gives the dbId "7".
                            dbId = String.valueOf(cursor_server.getInt(server_id_idx));
                        }
                        else {
                            dbId = "";
                        }
                        displayName_idx = cursor_server.getColumnIndex("display_name");
                        if(displayName_idx != -1) {
                            albumName = cursor_server.getString(displayName_idx);
                        }
                        else {
                            albumName = "";
                        }
                        bucketID_idx = cursor_server.getColumnIndex("bucket_id");
                        if(bucketID_idx != -1) {
                            bucketId = cursor_server.getString(bucketID_idx);
                        }
                        else {
                            bucketId = "";
                        }
                        albumId_idx = cursor_server.getColumnIndex("album_id");
                        if(albumId_idx != -1) {
                            albumId = cursor_server.getString(albumId_idx);
                        }
                        else {
                            albumId = "";
                        }

                        QCL_DeviceAlbumItem item = new QCL_DeviceAlbumItem();
                        item.setDbId(dbId);
                        item.setAlbumName(albumName);
                        item.setBucketId(bucketId);
                        item.setAlbumId(albumId);
                        result.add(item);
                        // The cursor is advanced before the isAfterLast test; with two rows, the
                        // second moveToNext moves past the last row and the loop stops after two
                        // items.
                        cursor_server.moveToNext();
                    } while (!cursor_server.isAfterLast());
                }
            } catch (java.lang.Exception e) {
                DebugLog.log(e);
            }
            finally {
                if (cursor_server != null) {
                    cursor_server.close();
                }
            }

        }
        // Reached after the finally block has closed the cursor, so the manager is closed last.
        server_db.close();
        return result;
    }

    /**
     * Looks up one album by bucket id. It returns null for a null or empty argument, when the
     * query gives no cursor or no rows, when the first row's bucket id does not match, or after a
     * logged exception.
     */
    synchronized public QCL_DeviceAlbumItem getAlbumSelectFromDB(String bucket_id) {
        QCL_DeviceAlbumItem result = null;
        if(bucket_id == null || bucket_id.equals("")) {
            return null;
        }
        QCL_AutoUploadAlbumSelectDatabaseManager server_db = new QCL_AutoUploadAlbumSelectDatabaseManager(context, this.databaseName, null, this.databaseVersion);
        Cursor cursor_server = server_db.query(bucket_id);
        if (cursor_server != null) {
            try {
                int server_id_idx = -1;
                int bucketID_idx = -1;
                int displayName_idx = -1;
                int albumId_idx = -1;

                // Only the first row of the query result is checked
                if (cursor_server.moveToFirst()) {
                    String  bucketId = "";
                    String dbId = "";
                    String albumName = "";
                    String albumId = "";

                    bucketID_idx = cursor_server.getColumnIndex("bucket_id");
                    if(bucketID_idx != -1) {
                        // bucket_id is read with getInt and turned back into text, so the test
                        // below compares decimal strings: a stored 42 matches the argument "42"
                        // but not "042", and an argument containing letters cannot match.
                        bucketId = String.valueOf(cursor_server.getInt(bucketID_idx));
                    }

                    // The item gets this re-formatted bucketId rather than the caller's string,
                    // and any field whose column is missing keeps its empty default.
                    if(bucketId.equals(bucket_id)) {
                        server_id_idx = cursor_server.getColumnIndex("_id");
                        if (server_id_idx != -1) {
                            // Unlike the list method, _id is read here with getString.
                            dbId = cursor_server.getString(server_id_idx);
                        }
                        displayName_idx = cursor_server.getColumnIndex("display_name");
                        if (displayName_idx != -1) {
                            albumName = cursor_server.getString(displayName_idx);
                        }
                        albumId_idx = cursor_server.getColumnIndex("album_id");
                        if (albumId_idx != -1) {
                            albumId = cursor_server.getString(albumId_idx);
                        }
                        QCL_DeviceAlbumItem item = new QCL_DeviceAlbumItem();
                        item.setBucketId(bucketId);
                        item.setAlbumName(albumName);
                        item.setDbId(dbId);
                        item.setAlbumId(albumId);
                        result = item;
                    }
                }
            } catch (java.lang.Exception e) {
                DebugLog.log(e);
            }
            finally {
                if (cursor_server != null) {
                    cursor_server.close();
                }
            }

        }
        server_db.close();
        return result;
    }

    /**
     * rowID is passed to the manager's delete unchanged; true means only that no exception was
     * thrown, because the result of delete is not checked.
     */
    synchronized public boolean deleteAlbumItemFromDB(String rowID)
    {
        QCL_AutoUploadAlbumSelectDatabaseManager server_db = null;
        try {
            server_db = new QCL_AutoUploadAlbumSelectDatabaseManager(context, this.databaseName, null, this.databaseVersion);
            server_db.delete(rowID);
            return true;
        }
        catch (java.lang.Exception e) {
            DebugLog.log(e);
        }
        finally {
            // server_db is still null if its constructor threw, and this check keeps the finally
            // block from calling close on null.
            if (server_db != null) {
                server_db.close();
            }
        }
        return false;
    }

    /**
     * Calls the manager's deleteAll; as with the single delete, true reports only that no
     * exception reached this method.
     */
    synchronized public boolean deleteAllAlbumItemFromDB()
    {
        QCL_AutoUploadAlbumSelectDatabaseManager server_db = null;
        try {
            server_db = new QCL_AutoUploadAlbumSelectDatabaseManager(context, this.databaseName, null, this.databaseVersion);
            server_db.deleteAll();
            return true;
        }
        catch (java.lang.Exception e) {
            DebugLog.log(e);
        }
        finally {
            if (server_db != null) {
                server_db.close();
            }
        }
        return false;
    }

    /**
     * A null or empty rowID or a null item is rejected before the database is opened. Only
     * display_name, bucket_id and album_id are written; the row is chosen by rowID, so the item's
     * dbId is not used. isSYNCHRONISTATUS is passed to the manager's update unchanged.
     */
    synchronized public boolean updateAlbumItemToDB(String rowID, QCL_DeviceAlbumItem albumItem, boolean isSYNCHRONISTATUS) {
        QCL_AutoUploadAlbumSelectDatabaseManager server_db = null;
        try
        {
            if((rowID == null || rowID.equals("") || albumItem == null)) {
                return false;
            }
            ContentValues values = new ContentValues();
            values.put("display_name", albumItem.getAlbumName());
            values.put("bucket_id", albumItem.getBucketId());
            values.put("album_id", albumItem.getAlbumId());
            server_db = new QCL_AutoUploadAlbumSelectDatabaseManager(context, this.databaseName, null, this.databaseVersion);
            server_db.update(values, rowID, isSYNCHRONISTATUS);
            return true;
        }
        catch (java.lang.Exception e) {
            DebugLog.log(e);
        }
        finally {
            if (server_db != null) {
                server_db.close();
            }
        }
        return false;
    }

    /**
     * Writes the same three album columns as the update method and puts no _id value. A null item
     * returns false without opening the database, and true means the insert call returned without
     * throwing.
     */
    synchronized public boolean newAlbumItemToDB(QCL_DeviceAlbumItem albumItem) {
        QCL_AutoUploadAlbumSelectDatabaseManager server_db = null;
        try
        {
            if (albumItem == null) {
                return false;
            }
            ContentValues values = new ContentValues();
            values.put("display_name", albumItem.getAlbumName());
            values.put("bucket_id", albumItem.getBucketId());
            values.put("album_id", albumItem.getAlbumId());
            server_db = new QCL_AutoUploadAlbumSelectDatabaseManager(context, this.databaseName, null, this.databaseVersion);
            server_db.insert(values);
            return true;
        }
        catch (java.lang.Exception e) {
            DebugLog.log(e);
        }
        finally {
            if (server_db != null) {
                server_db.close();
            }
        }
        return false;
    }
}
