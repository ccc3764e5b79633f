/*
 * Holds the table name, column names and create statement for stored capture events, whose columns
 * mirror CaptureEvent's fields except partitionIndex. The upgrade hooks take the database and a
 * column list but do nothing with them and return false.
 */
package com.lanmetro.camera2lib.camera;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

@Deprecated
public class CaptureEventTable {
    public final static String TABLE_NAME = "capture_event_table";
    public static final String COLUMNAME_ID = "_id";
    public static final String COLUMNAME_CAPTURE_TYPE = "capture_type";
    public static final String COLUMNAME_CAPTURE_TIME = "capture_time";
    public static final String COLUMNAME_CAPTURE_GROUP = "capture_group";
    public static final String COLUMNAME_FILE_PATH = "file_path";
    public static final String COLUMNAME_STATE = "process_state";
    /**
     * The "if not exists" clause makes running this statement against an existing table a no-op,
     * and _id is filled by SQLite's autoincrement.
     */
    public static final String CREATE_TABLE
            = "CREATE TABLE if not exists "+ TABLE_NAME +" (" +
            COLUMNAME_ID +" INTEGER primary key autoincrement, " +
            COLUMNAME_CAPTURE_TYPE +" INTEGER, " +
            COLUMNAME_CAPTURE_TIME +" DATETIME, " +
            COLUMNAME_CAPTURE_GROUP +" INTEGER, " +
            COLUMNAME_FILE_PATH +" text, " +
            COLUMNAME_STATE +" INTEGER" + ");";

    boolean beforeUpgradeVersion(SQLiteDatabase db, ArrayList<HashMap<String, Object>> columns) {
        return false;
    }
    boolean afterUpgradeVersion(SQLiteDatabase db, ArrayList<HashMap<String, Object>> columns) {
        return false;
    }
}
