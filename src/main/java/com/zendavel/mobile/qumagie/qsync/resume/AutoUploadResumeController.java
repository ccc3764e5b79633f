/*
 * Stores and restores saved auto-upload settings as rows in a SQLite database opened through
 * AutoUploadResumeDatabaseManager, with a new manager opened and closed in each call.
 * addAutoUploadResumeData copies the fields of an AutoUploadResumeData into ContentValues and
 * inserts them. getResumeData finds the first row whose data type matches and rebuilds the object
 * through its validating setters, and deleteAutoUploadResumeData removes rows by type. All three
 * methods are synchronized on the controller, catch and log exceptions, and report failure as
 * false or null rather than throwing.
 */
package com.zendavel.mobile.qumagie.qsync.resume;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lanmetro.debugtools.DebugLog;

public class AutoUploadResumeController {

    public static final String DATABASENAME_NAS_AUTOUPLOADSETTING_RESUME = "nasautouploadsettingresume_db";//NAS Backup - Auto Upload Setting Resume

    public static final String DATABASENAME_NAS_MONITORSETTING_RESUME = "nasmonitorsettingresume_db";//NAS Monitor - Task Setting Resume

    public static final String DATABASENAME_QGENIE_AUTOUPLOADSETTING_RESUME = "genieautouploadsettingresume_db";//Genie Auto Upload Setting Resume

    /**
     * Schema versions handed to the database manager together with the matching name; a
     * constructed controller always uses the NAS auto-upload name and version.
     */
    public static final int DATABASEVERSION_NAS_AUTOUPLOADSETTING_RESUME = 1;
    public static final int DATABASEVERSION_NAS_MONITORSETTING_RESUME = 1;
    public static final int DATABASEVERSION_QGENIE_AUTOUPLOADSETTING_RESUME = 1;

    private String databaseName;
    private int databaseVersion;
    private Context context;

    public AutoUploadResumeController(Context context) {
        this.context = context;
        this.databaseName = DATABASENAME_NAS_AUTOUPLOADSETTING_RESUME;
        this.databaseVersion = DATABASEVERSION_NAS_AUTOUPLOADSETTING_RESUME;
    }

    /**
     * Inserts a new row built from resumeData; nothing here removes an earlier row of the same
     * type, and getResumeData returns whichever matching row the cursor yields first. Returns
     * false for null input or when building, inserting or closing throws, and true otherwise,
     * since the value returned by insert is not inspected.
     */
    public synchronized boolean addAutoUploadResumeData(AutoUploadResumeData resumeData) {
        boolean success = false;
        if (resumeData == null) {
            return false;
        }
        try {
            ContentValues tmpInsertValues = new ContentValues();
            // The data type goes in as an int although the column is declared text, so SQLite
            // stores it with text affinity, e.g. 3 becomes "3", which is the form getResumeData
            // compares against.
            tmpInsertValues.put(AutoUploadResumeDatabase.COLUMNNAME_DATA_TYPE, resumeData.getDataType());
            tmpInsertValues.put(AutoUploadResumeDatabase.COLUMNNAME_SERVER_UUID, resumeData.getServerUUID());
            tmpInsertValues.put(AutoUploadResumeDatabase.COLUMNNAME_SERVER_HOST, resumeData.getServerHost());
            tmpInsertValues.put(AutoUploadResumeDatabase.COLUMNNAME_SERVER_ACCOUNT, resumeData.getServerAccount());
            tmpInsertValues.put(AutoUploadResumeDatabase.COLUMNNAME_SOURCE_SELECT_TYPE, resumeData.getSourceSelectType());
            tmpInsertValues.put(AutoUploadResumeDatabase.COLUMNNAME_TARGET_PATH, resumeData.getTargetPath());
            tmpInsertValues.put(AutoUploadResumeDatabase.COLUMNNAME_TARGET_DISPLAY_PATH, resumeData.getTargetDisplayPath());
            tmpInsertValues.put(AutoUploadResumeDatabase.COLUMNNAME_CREATE_SUBFOLDER, resumeData.getCreateSubfolder());
            tmpInsertValues.put(AutoUploadResumeDatabase.COLUMNNAME_UPLOAD_RULE, resumeData.getUploadRule());
            tmpInsertValues.put(AutoUploadResumeDatabase.COLUMNNAME_UPLOAD_AFTER_DATE, resumeData.getSpecificDate());
            tmpInsertValues.put(AutoUploadResumeDatabase.COLUMNNAME_USE_ORIGINAL_FILENAME, resumeData.getNamingRule());
            tmpInsertValues.put(AutoUploadResumeDatabase.COLUMNNAME_UPLOAD_CONFLICT_RULE, resumeData.getConflictRule());
            // The manager is opened and closed around the single insert, so no connection is held
            // between calls.
            AutoUploadResumeDatabaseManager tmpResumeDbManager = new AutoUploadResumeDatabaseManager(context, this.databaseName, null, this.databaseVersion);
            tmpResumeDbManager.insert(tmpInsertValues);
            tmpResumeDbManager.close();
            success = true;
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return success;
    }

    /**
     * Accepts only types 1 to 3 (NAS auto upload, QGenie auto upload, NAS monitor); any other
     * value returns false without opening the database. True means deleteByType finished without
     * an exception, not that a row existed.
     */
    public synchronized boolean deleteAutoUploadResumeData(int type) {
        boolean success = false;
        if (type < AutoUploadResumeData.TYPE_NAS_AUTOUPLOAD || type > AutoUploadResumeData.TYPE_NAS_MONITOR) {
            return false;
        }
        try {
            AutoUploadResumeDatabaseManager tmpResumeDbManager = new AutoUploadResumeDatabaseManager(context, this.databaseName, null, this.databaseVersion);
            tmpResumeDbManager.deleteByType(type);
            tmpResumeDbManager.close();
            success = true;
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return success;
    }

    /**
     * Returns the first stored record of the given type, or null when the type is outside 1 to 3,
     * when no row matches, when the record's upload rule is 2, or when an exception occurs before
     * a match is built.
     */
    public synchronized AutoUploadResumeData getResumeData(int type) {
        AutoUploadResumeData resumeData = null;
        if (type < AutoUploadResumeData.TYPE_NAS_AUTOUPLOAD || type > AutoUploadResumeData.TYPE_NAS_MONITOR) {
            return resumeData;
        }
        Cursor cursor = null;
        AutoUploadResumeDatabaseManager tmpResumeDbManager = null;
        try {
            tmpResumeDbManager = new AutoUploadResumeDatabaseManager(context, this.databaseName, null, this.databaseVersion);
            cursor = tmpResumeDbManager.query(type);
            // Rows are matched by comparing their data_type text with this string, ignoring case,
            // e.g. type 2 matches a row holding "2".
            String strType = String.valueOf(type);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // A row without a data_type column is treated as type 1, so such rows only
                        // match a request for NAS auto upload.
                        String cursorType = "1";
                        int columnIndex = cursor.getColumnIndex(AutoUploadResumeDatabase.COLUMNNAME_DATA_TYPE);
                        if (columnIndex != -1) {
                            cursorType = cursor.getString(columnIndex);
                        }
                        // On a mismatch the cursor advances and continue jumps back to the top of
                        // the endless do loop; moving past the last row ends the search with null.
                        if (!cursorType.equalsIgnoreCase(strType)) {
                            cursor.moveToNext();
                            if (cursor.isAfterLast()) {
                                resumeData = null;
                                break;
                            }
                            continue;
                        }
                        columnIndex = cursor.getColumnIndex(AutoUploadResumeDatabase.COLUMNNAME_SERVER_UUID);
                        int columnIndex2 = cursor.getColumnIndex(AutoUploadResumeDatabase.COLUMNNAME_SERVER_HOST);
                        int columnIndex3 = cursor.getColumnIndex(AutoUploadResumeDatabase.COLUMNNAME_SERVER_ACCOUNT);
                        int columnIndex4 = cursor.getColumnIndex(AutoUploadResumeDatabase.COLUMNNAME_SOURCE_SELECT_TYPE);
                        int columnIndex5 = cursor.getColumnIndex(AutoUploadResumeDatabase.COLUMNNAME_TARGET_PATH);
                        int columnIndex6 = cursor.getColumnIndex(AutoUploadResumeDatabase.COLUMNNAME_TARGET_DISPLAY_PATH);
                        int columnIndex7 = cursor.getColumnIndex(AutoUploadResumeDatabase.COLUMNNAME_CREATE_SUBFOLDER);
                        int columnIndex8 = cursor.getColumnIndex(AutoUploadResumeDatabase.COLUMNNAME_UPLOAD_RULE);
                        int columnIndex9 = cursor.getColumnIndex(AutoUploadResumeDatabase.COLUMNNAME_UPLOAD_AFTER_DATE);
                        int columnIndex10 = cursor.getColumnIndex(AutoUploadResumeDatabase.COLUMNNAME_USE_ORIGINAL_FILENAME);
                        int columnIndex11 = cursor.getColumnIndex(AutoUploadResumeDatabase.COLUMNNAME_UPLOAD_CONFLICT_RULE);
                        // dataType is taken from the requested type rather than from the row,
                        // because the row has already matched it.
                        resumeData = new AutoUploadResumeData();
                        resumeData.setDataType(type);
                        // The setters ignore null strings and out-of-range ints, so a NULL column
                        // or an invalid stored value leaves the field at its AutoUploadResumeData
                        // default, e.g. a stored source_select of 5 keeps 1.
                        if (columnIndex != -1) {
                            resumeData.setServerUUID(cursor.getString(columnIndex));
                        }
                        if (columnIndex2 != -1) {
                            resumeData.setServerHost(cursor.getString(columnIndex2));
                        }
                        if (columnIndex3 != -1) {
                            resumeData.setServerAccount(cursor.getString(columnIndex3));
                        }
                        if (columnIndex4 != -1) {
                            resumeData.setSourceSelectType(cursor.getInt(columnIndex4));
                        }
                        if (columnIndex5 != -1) {
                            resumeData.setTargetPath(cursor.getString(columnIndex5));
                        }
                        if (columnIndex6 != -1) {
                            resumeData.setTargetDisplayPath(cursor.getString(columnIndex6));
                        }
                        if (columnIndex7 != -1) {
                            resumeData.setCreateSubfolder(cursor.getInt(columnIndex7));
                        }
                        // a stored record with upload rule 2 is discarded instead of resumed
                        if (columnIndex8 != -1 && cursor.getInt(columnIndex8) == 2) {
                            // Rule 2 is also the default of both the column and
                            // AutoUploadResumeData, so a record saved without changing its rule is
                            // deleted on its first read. The nested synchronized call re-enters
                            // the monitor this thread already holds, and the finally block still
                            // closes this cursor and manager after the early return.
                            deleteAutoUploadResumeData(type);
                            return null;
                        }
                        if (columnIndex8 != -1) {
                            resumeData.setUploadRule(cursor.getInt(columnIndex8));
                        }
                        if (columnIndex9 != -1) {
                            resumeData.setSpecificDate(cursor.getString(columnIndex9));
                        }
                        if (columnIndex10 != -1) {
                            resumeData.setNamingRule(cursor.getInt(columnIndex10));
                        }
                        if (columnIndex11 != -1) {
                            resumeData.setConflictRule(cursor.getInt(columnIndex11));
                        }
                        // Stops after the first match, so any later rows of the same type are
                        // ignored.
                        break;
                    } while (true);
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        } finally {
            // Closing in finally covers every exit: the normal end, the rule-2 return and
            // exceptions.
            if (cursor != null) {
                cursor.close();
            }
            if (tmpResumeDbManager != null) {
                tmpResumeDbManager.close();
            }
        }
        return resumeData;
    }
}
