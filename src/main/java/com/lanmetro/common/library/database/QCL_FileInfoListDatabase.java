/*
 * Describes the fileinfolist table: one row per file entry of a server, with type, extension, link
 * and song ids, image path, audio tags, a favorite flag and a time_used stamp. It also carries the
 * table's rows across a schema upgrade. beforeUpgradeVersion copies every row into a
 * caller-supplied list of column-to-string maps, reading only the columns the old table actually
 * has, and then drops the table. afterUpgradeVersion replays that same list as inserts, so the
 * table has to be created from CREATE_TABLE_SQL between the two calls. Both return true on success
 * and false on null input or a caught exception.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class QCL_FileInfoListDatabase implements QCL_IDatabaseInterface
{
    /**
     * The same constants name the schema columns, the cursor lookups and the map keys. The map
     * built before an upgrade is therefore keyed by exactly the strings the inserts read back.
     */
    public static final String TABLENAME_FILEINFOTABLE = "fileinfolist";
    public static final String COLUMNNAME_ID = "_id";
    public static final String COLUMNNAME_SERVER_ID = "server_id";
    public static final String COLUMNNAME_FILE_NAME = "FileName";
    public static final String COLUMNNAME_FILE_TYPE = "FileType";
    public static final String COLUMNNAME_EXTENSION = "Extension";
    public static final String COLUMNNAME_LINK_ID = "LinkID";
    public static final String COLUMNNAME_SONG_ID = "SongID";
    public static final String COLUMNNAME_IMAGE_PATH = "ImagePath";
    public static final String COLUMNNAME_AUDIO_PLAYTIME = "audio_playtime";
    public static final String COLUMNNAME_TITLE = "Title";
    public static final String COLUMNNAME_ARTIST = "Artist";
    public static final String COLUMNNAME_ALBUM = "Album";
    public static final String COLUMNNAME_TRACK_NUMBER = "Tracknumber";
    public static final String COLUMNNAME_GENRE = "Genre";
    public static final String COLUMNNAME_YEAR = "Year";
    public static final String COLUMNNAME_FAVORITE = "favorite";
    public static final String COLUMNNAME_TIMEUSED = "time_used";

    /**
     * Not executed here. The trailing " not null" binds to time_used, so server_id, FileName,
     * FileType, Extension and time_used are the required columns.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " + TABLENAME_FILEINFOTABLE + " (" +
            COLUMNNAME_ID + " INTEGER primary key autoincrement, " +
            COLUMNNAME_SERVER_ID + " text not null, " +
            COLUMNNAME_FILE_NAME + " text not null, " +
            COLUMNNAME_FILE_TYPE + " text not null, " +
            COLUMNNAME_EXTENSION + " text not null, " +
            COLUMNNAME_LINK_ID + " text, " +
            COLUMNNAME_SONG_ID + " text, " +
            COLUMNNAME_IMAGE_PATH + " text, " +
            COLUMNNAME_AUDIO_PLAYTIME + " text, " +
            COLUMNNAME_TITLE + " text, " +
            COLUMNNAME_ARTIST + " text, " +
            COLUMNNAME_ALBUM + " text, " +
            COLUMNNAME_TRACK_NUMBER + " text, " +
            COLUMNNAME_GENRE + " text," +
            COLUMNNAME_YEAR + " text," +
            COLUMNNAME_FAVORITE + " text," +
            COLUMNNAME_TIMEUSED + " DATETIME" +
            " not null);";

    @Override
    public boolean beforeUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion) {
        // Without a database there is nothing to read, and without a list the rows would be lost
        // once the table is dropped. In either case the method returns false and leaves the table
        // untouched.
        if(db != null && arrayData != null) {
            Cursor cursor = null;
            try {
                // Rows come out most recently used first, and the list keeps that order for
                // afterUpgradeVersion.
                cursor = db.query(TABLENAME_FILEINFOTABLE, null, null, null, null, null, COLUMNNAME_TIMEUSED + " DESC");
                if (cursor != null) {
                    // getColumnIndex returns -1 for a column the old schema lacks, so each index
                    // is resolved once here and checked per row. An older table without Genre, for
                    // instance, yields maps with no Genre key.
                    int iColumn_server_id = cursor.getColumnIndex(COLUMNNAME_SERVER_ID);
                    int iColumn_FileName = cursor.getColumnIndex(COLUMNNAME_FILE_NAME);
                    int iColumn_FileType = cursor.getColumnIndex(COLUMNNAME_FILE_TYPE);
                    int iColumn_Extension = cursor.getColumnIndex(COLUMNNAME_EXTENSION);
                    int iColumn_LinkID = cursor.getColumnIndex(COLUMNNAME_LINK_ID);
                    int iColumn_SongID = cursor.getColumnIndex(COLUMNNAME_SONG_ID);
                    int iColumn_ImagePath = cursor.getColumnIndex(COLUMNNAME_IMAGE_PATH);
                    int iColumn_audio_playtime = cursor.getColumnIndex(COLUMNNAME_AUDIO_PLAYTIME);
                    int iColumn_Title = cursor.getColumnIndex(COLUMNNAME_TITLE);
                    int iColumn_Artist = cursor.getColumnIndex(COLUMNNAME_ARTIST);
                    int iColumn_Album = cursor.getColumnIndex(COLUMNNAME_ALBUM);
                    int iColumn_Tracknumber = cursor.getColumnIndex(COLUMNNAME_TRACK_NUMBER);
                    int iColumn_Genre = cursor.getColumnIndex(COLUMNNAME_GENRE);
                    int iColumn_Year = cursor.getColumnIndex(COLUMNNAME_YEAR);
                    int iColumn_favorite = cursor.getColumnIndex(COLUMNNAME_FAVORITE);
                    int iColumn_timeused = cursor.getColumnIndex(COLUMNNAME_TIMEUSED);
                    // moveToFirst is false on an empty table and skips the loop. Otherwise the
                    // do-while adds one map per row until the cursor passes the last row.
                    if (cursor.moveToFirst()) {
                        do {
                            HashMap<String, Object> hm = new HashMap<String, Object>();
                            if (iColumn_server_id != -1) {
                                // Every value is read with getString whatever its stored type,
                                // which is why afterUpgradeVersion can cast each entry to String.
                                hm.put(COLUMNNAME_SERVER_ID, cursor.getString(iColumn_server_id));
                            }
                            if (iColumn_FileName != -1) {
                                hm.put(COLUMNNAME_FILE_NAME, cursor.getString(iColumn_FileName));
                            }
                            if (iColumn_FileType != -1) {
                                hm.put(COLUMNNAME_FILE_TYPE, cursor.getString(iColumn_FileType));
                            }
                            if (iColumn_Extension != -1) {
                                hm.put(COLUMNNAME_EXTENSION, cursor.getString(iColumn_Extension));
                            }
                            if (iColumn_LinkID != -1) {
                                hm.put(COLUMNNAME_LINK_ID, cursor.getString(iColumn_LinkID));
                            }
                            if (iColumn_SongID != -1) {
                                hm.put(COLUMNNAME_SONG_ID, cursor.getString(iColumn_SongID));
                            }
                            if (iColumn_ImagePath != -1) {
                                hm.put(COLUMNNAME_IMAGE_PATH, cursor.getString(iColumn_ImagePath));
                            }
                            if (iColumn_audio_playtime != -1) {
                                hm.put(COLUMNNAME_AUDIO_PLAYTIME, cursor.getString(iColumn_audio_playtime));
                            }
                            if (iColumn_Title != -1) {
                                hm.put(COLUMNNAME_TITLE, cursor.getString(iColumn_Title));
                            }
                            if (iColumn_Artist != -1) {
                                hm.put(COLUMNNAME_ARTIST, cursor.getString(iColumn_Artist));
                            }
                            if (iColumn_Album != -1) {
                                hm.put(COLUMNNAME_ALBUM, cursor.getString(iColumn_Album));
                            }
                            if (iColumn_Tracknumber != -1) {
                                hm.put(COLUMNNAME_TRACK_NUMBER, cursor.getString(iColumn_Tracknumber));
                            }
                            if (iColumn_Genre != -1) {
                                hm.put(COLUMNNAME_GENRE, cursor.getString(iColumn_Genre));
                            }
                            if (iColumn_Year != -1) {
                                hm.put(COLUMNNAME_YEAR, cursor.getString(iColumn_Year));
                            }
                            if (iColumn_favorite != -1) {
                                hm.put(COLUMNNAME_FAVORITE, cursor.getString(iColumn_favorite));
                            }
                            if (iColumn_timeused != -1) {
                                hm.put(COLUMNNAME_TIMEUSED, cursor.getString(iColumn_timeused));
                            }
                            arrayData.add(hm);
                            cursor.moveToNext();
                        } while (!cursor.isAfterLast());
                    }
                }
                // The drop runs only after every row is copied. If reading throws, control jumps
                // to the catch, the table stays in place and false is returned, while the rows
                // read so far remain in arrayData.
                db.execSQL("DROP TABLE IF EXISTS " + TABLENAME_FILEINFOTABLE);
                return true;
            } catch (Exception e) {
                DebugLog.log(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return false;
    }//public boolean beforeUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion);

    /**
     * Expects the list filled by beforeUpgradeVersion and an existing fileinfolist table; this
     * method does not create the table itself.
     */
    @Override
    public boolean afterUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion) {
        if(db != null && arrayData != null) {
            try {
                if (arrayData != null && arrayData.size() > 0) {
                    for (int i = 0; i < arrayData.size(); i++) {
                        HashMap<String, Object> hm = arrayData.get(i);
                        // _id is not copied, so each row gets a fresh autoincrement id. Because
                        // rows are inserted in list order, the most recently used row receives the
                        // smallest new id.
                        ContentValues contentValues = new ContentValues();
                        // A key absent from the map puts null. For a not-null column that makes
                        // the row's insert fail, and db.insert reports this by returning -1 rather
                        // than throwing, so the loop goes on with the next row.
                        contentValues.put(QCL_FileInfoListDatabase.COLUMNNAME_SERVER_ID, (String) hm.get(QCL_FileInfoListDatabase.COLUMNNAME_SERVER_ID));
                        contentValues.put(QCL_FileInfoListDatabase.COLUMNNAME_FILE_NAME, (String) hm.get(QCL_FileInfoListDatabase.COLUMNNAME_FILE_NAME));
                        contentValues.put(QCL_FileInfoListDatabase.COLUMNNAME_FILE_TYPE, (String) hm.get(QCL_FileInfoListDatabase.COLUMNNAME_FILE_TYPE));
                        contentValues.put(QCL_FileInfoListDatabase.COLUMNNAME_EXTENSION, (String) hm.get(QCL_FileInfoListDatabase.COLUMNNAME_EXTENSION));
                        contentValues.put(QCL_FileInfoListDatabase.COLUMNNAME_LINK_ID, (String) hm.get(QCL_FileInfoListDatabase.COLUMNNAME_LINK_ID));
                        contentValues.put(QCL_FileInfoListDatabase.COLUMNNAME_SONG_ID, (String) hm.get(QCL_FileInfoListDatabase.COLUMNNAME_SONG_ID));
                        contentValues.put(QCL_FileInfoListDatabase.COLUMNNAME_IMAGE_PATH, (String) hm.get(QCL_FileInfoListDatabase.COLUMNNAME_IMAGE_PATH));
                        contentValues.put(QCL_FileInfoListDatabase.COLUMNNAME_AUDIO_PLAYTIME, (String) hm.get(QCL_FileInfoListDatabase.COLUMNNAME_AUDIO_PLAYTIME));
                        contentValues.put(QCL_FileInfoListDatabase.COLUMNNAME_TITLE, (String) hm.get(QCL_FileInfoListDatabase.COLUMNNAME_TITLE));
                        contentValues.put(QCL_FileInfoListDatabase.COLUMNNAME_ARTIST, (String) hm.get(QCL_FileInfoListDatabase.COLUMNNAME_ARTIST));
                        contentValues.put(QCL_FileInfoListDatabase.COLUMNNAME_ALBUM, (String) hm.get(QCL_FileInfoListDatabase.COLUMNNAME_ALBUM));
                        contentValues.put(QCL_FileInfoListDatabase.COLUMNNAME_TRACK_NUMBER, (String) hm.get(QCL_FileInfoListDatabase.COLUMNNAME_TRACK_NUMBER));
                        contentValues.put(QCL_FileInfoListDatabase.COLUMNNAME_GENRE, (String) hm.get(QCL_FileInfoListDatabase.COLUMNNAME_GENRE));
                        contentValues.put(QCL_FileInfoListDatabase.COLUMNNAME_YEAR, (String) hm.get(QCL_FileInfoListDatabase.COLUMNNAME_YEAR));
                        contentValues.put(QCL_FileInfoListDatabase.COLUMNNAME_FAVORITE, (String) hm.get(QCL_FileInfoListDatabase.COLUMNNAME_FAVORITE));
                        // time_used is the one column given a fallback. A missing key or null
                        // value becomes "", which meets the not-null rule; a map from a table
                        // without time_used thus inserts "".
                        contentValues.put(QCL_FileInfoListDatabase.COLUMNNAME_TIMEUSED, hm.get(QCL_FileInfoListDatabase.COLUMNNAME_TIMEUSED) != null ? (String) hm.get(QCL_FileInfoListDatabase.COLUMNNAME_TIMEUSED) : "");
                        db.insert(QCL_FileInfoListDatabase.TABLENAME_FILEINFOTABLE, null, contentValues);
                    }
                }
                // True means the loop ended without an exception, including when the list was
                // empty or some inserts returned -1.
                return true;
            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
        return false;
    }
}
