/*
 * Holds the schema of a local mail cache: the table and column names, plus a CREATE TABLE IF NOT
 * EXISTS statement for each of six tables (accounts, account folders, mail list, offline mail
 * list, attachments and contacts). The upgrade hook changes existing tables in place with ALTER
 * TABLE and never copies rows out, so arrayData is only checked for null. Each step in the version
 * switch falls through to the next, so one call brings an old database up through every later
 * column set. The after-upgrade hook has no work to do.
 */
package com.lanmetro.common.library.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

//basic
public class QCL_QMailCacheDatabase  implements QCL_IDatabaseInterface{
    public static final String	TABLENAME_MAIL_ACCOUNTS							= "mail_accounts";
    public static final String	TABLENAME_MAIL_ACCOUNT_FOLDERS					= "mail_account_folders";
    /**
     * mail_list and mail_list_nonetwork_process are created by statements that differ only in
     * table name. A column added to one must also go into the other, and into the matching ALTER
     * in beforeUpgradeVersion.
     */
    public static final String  TABLENAME_MAIL_LIST								    = "mail_list";
    public static final String  TABLENAME_MAIL_LIST_NONETWORK_PROCESS               = "mail_list_nonetwork_process";
    public static final String  TABLENAME_MAIL_ATTACHMENT							= "mail_attachment";
    public static final String  TABLENAME_MY_CONTACTS								= "my_contacts";

    //common field name
    public static final String	COLUMNNAME_ID										= "_id";

    //TABLENAME_MAIL_ACCOUNTS
    public static final String	COLUMNNAME_ACCOUNT_ID								= "account_id";
    public static final String	COLUMNNAME_NAS_ID									= "nas_id";
    public static final String	COLUMNNAME_ACCOUNT_NAME								= "account_name";
    public static final String	COLUMNNAME_ACCOUNT_DISPLAY_NAME						= "account_display_name";
    public static final String	COLUMNNAME_ACCOUNT_PROTOCOL							= "account_protocol";
    public static final String	COLUMNNAME_ACCOUNT_PICTURE							= "account_picture";
    public static final String	COLUMNNAME_IS_ACTIVE								= "is_active";
    public static final String	COLUMNNAME_IS_DEFAULT								= "is_default";
    public static final String	COLUMNNAME_CREATED_DATE								= "created_date";
    /**
     * These string values are the real column names stored in existing databases, and the case 1
     * upgrade adds columns under them. Changing a value would leave the stored columns
     * unreachable.
     */
    public static final String  COLUMNNAME_SPECIAL_FOLDER_DRAFT                     = "special_foder_drafts";
    public static final String  COLUMNNAME_SPECIAL_FOLDER_SENT                      = "special_foder_sent";
    public static final String  COLUMNNAME_SPECIAL_FOLDER_JUNK                      = "special_foder_junk";
    public static final String  COLUMNNAME_SPECIAL_FOLDER_TRASH                     = "special_foder_trash";

    // mail setting column name
    static public final String COLUMNNAME_MAIL_FROM = "mail_from";
    static public final String COLUMNNAME_MAIL_TO = "mail_to";
    static public final String COLUMNNAME_MAIL_CC = "mail_cc";
    static public final String COLUMNNAME_MAIL_BCC = "mail_bcc";
    static public final String COLUMNNAME_MAIL_REPLY_TO = "mail_reply_to";
    static public final String COLUMNNAME_MAIL_SUBJECT = "mail_subject";
    static public final String COLUMNNAME_MAIL_CONTENT_PATH = "mail_content_path";
    static public final String COLUMNNAME_MAIL_TIMESTAMP = "mail_timestamp";
    static public final String COLUMNNAME_MAIL_ENCODING = "mail_encoding";
    static public final String COLUMNNAME_MAIL_CHARSET = "mail_charset";
    static public final String COLUMNNAME_MAIL_CONTENT_TYPE = "mail_content_type";
    static public final String COLUMNNAME_MAIL_PRIORITY = "mail_priority";  //int
    static public final String COLUMNNAME_IS_SEEN = "is_seen";  //int
    static public final String COLUMNNAME_IS_FLAGGED = "is_flagged"; //int
    static public final String COLUMNNAME_HAS_ATTACHMENT = "has_attachment"; //int
    static public final String COLUMNNAME_IS_REPLY_ALL = "is_reply_all"; //int
    static public final String COLUMNNAME_IS_SYNCED = "is_synced";
    static public final String COLUMNNAME_MAIL_STATUS = "mail_status";  //int
    static public final String COLUMNNAME_MAIL_ID = "mail_id";
    static public final String COLUMNNAME_MIME_TYPE = "mime_type";
    static public final String COLUMNNAME_FILE_NAME = "file_name";
    static public final String COLUMNNAME_SIZE = "size";
    static public final String COLUMNNAME_IS_DOWNLOADED = "is_downloaded"; //int
    static public final String COLUMNNAME_IS_NOTIFIED = "is_notified"; //int
    static public final String COLUMNNAME_ATTACHMENT_ID = "attachment_id";
    static public final String COLUMNNAME_FILE_PATH = "file_path";

    //TABLENAME_MAIL_ACCOUNT_FOLDERS
    static public final String COLUMNNAME_FOLDER_ID = "folder_id";
    static public final String COLUMNNAME_FOLDER_NAME = "folder_name";
    /**
     * The string value, not the constant's name, is the stored column name, and it has to stay
     * exactly as written for existing tables.
     */
    static public final String COLUMNNAME_FOLDER_DIAPLY_NAME = "folder_diaply_name";
    static public final String COLUMNNAME_FOLDER_ITEM_COUNT = "folder_item_count";
    /**
     * The stored column name differs from the constant's name. Queries must go through this
     * constant, not through a name rebuilt from the Java identifier.
     */
    static public final String COLUMNNAME_FOLDER_UNREAD_ITEMCOUNT = "folder_folder_unread_itemCount";
    static public final String COLUMNNAME_IS_USER_CREATED = "is_user_created";
    static public final String COLUMNNAME_FOLDER_ICON = "folder_icon";
    static public final String COLUMNNAME_FOLDER_PRIORITY = "folder_priority";

    //TABLENAME_MY_CONTACTS
    static public final String COLUMNNAME_EMAIL_ID = "email_id";
    static public final String COLUMNNAME_MOBILE_NUMBER = "mobile_number";
    static public final String COLUMNNAME_NAME = "name";
    static public final String COLUMNNAME_PROFILE_PICTURE = "profile_picture";

    /**
     * These columns are shared by several tables. status and encoding appear in mail_attachment,
     * is_delete in both mail list tables, and zone_type in the folder table and both mail list
     * tables.
     */
    static public final String COLUMNNAME_STATUS = "status";
    static public final String COLUMNNAME_ENCODING = "encoding";
    static public final String COLUMNNAME_IS_DELETE = "is_delete";
    static public final String COLUMNNAME_ZONE_TYPE = "zone_type";

    /**
     * A fresh database gets the four special-folder columns from this statement, and an older one
     * gets them from the case 1 ALTERs. Here they have no default, so a row inserted without them
     * holds NULL, while rows upgraded by ALTER get ''. Readers should treat both as "not set".
     */
    public static final String	CREATE_TABLE_SQL_MAIL_ACCOUNTS						= "CREATE TABLE if not exists " + TABLENAME_MAIL_ACCOUNTS + " (" + COLUMNNAME_ID + " INTEGER primary key autoincrement, " + COLUMNNAME_ACCOUNT_ID + " INTEGER, " + COLUMNNAME_NAS_ID + " text, " + COLUMNNAME_ACCOUNT_NAME + " text, " + COLUMNNAME_ACCOUNT_DISPLAY_NAME + " text, " + COLUMNNAME_ACCOUNT_PROTOCOL + " text, " + COLUMNNAME_ACCOUNT_PICTURE + " text, " +COLUMNNAME_IS_ACTIVE + " INTEGER, " + COLUMNNAME_IS_DEFAULT + " INTEGER, " + COLUMNNAME_CREATED_DATE + " DATETIME, " + COLUMNNAME_SPECIAL_FOLDER_DRAFT + " text, " + COLUMNNAME_SPECIAL_FOLDER_SENT + " text, " + COLUMNNAME_SPECIAL_FOLDER_JUNK + " text, " + COLUMNNAME_SPECIAL_FOLDER_TRASH + " text);";

    /**
     * zone_type defaults to 0 both here and in the case 0 ALTER, so fresh and upgraded folder
     * tables give the same value for rows that never set it.
     */
    public static final String	CREATE_TABLE_SQL_MAIL_ACCOUNT_FOLDERS							= "CREATE TABLE if not exists " + TABLENAME_MAIL_ACCOUNT_FOLDERS + " (" + COLUMNNAME_ID + " INTEGER primary key autoincrement, " + COLUMNNAME_ACCOUNT_ID + " INTEGER, " + COLUMNNAME_NAS_ID + " INTEGER, " + COLUMNNAME_FOLDER_ID + " INTEGER, " + COLUMNNAME_FOLDER_NAME + " text, " + COLUMNNAME_FOLDER_DIAPLY_NAME + " text, " + COLUMNNAME_FOLDER_ITEM_COUNT + " INTEGER, " + COLUMNNAME_FOLDER_UNREAD_ITEMCOUNT + " INTEGER, " + COLUMNNAME_IS_USER_CREATED + " INTEGER, " + COLUMNNAME_FOLDER_ICON + " text, " + COLUMNNAME_FOLDER_PRIORITY + " INTEGER, "+ COLUMNNAME_IS_ACTIVE + " INTEGER, " + COLUMNNAME_IS_DEFAULT  + " INTEGER, " + COLUMNNAME_CREATED_DATE  + " DATETIME, " +  COLUMNNAME_ZONE_TYPE + " INTEGER DEFAULT 0);";

    /**
     * No unique constraint covers account_id, nas_id, mail_id and folder_name, so the schema
     * accepts duplicate mail rows. Any deduplication has to happen in the code that inserts them.
     */
    public static final String  CREATE_TABLE_SQL_MAIL_LIST								= "CREATE TABLE if not exists " + TABLENAME_MAIL_LIST + " (" + COLUMNNAME_ID + " INTEGER primary key autoincrement, " + COLUMNNAME_ACCOUNT_ID + " INTEGER, " + COLUMNNAME_NAS_ID + " INTEGER, " + COLUMNNAME_MAIL_ID + " INTEGER, " + COLUMNNAME_FOLDER_NAME + " text, " + COLUMNNAME_MAIL_SUBJECT + " text, " + COLUMNNAME_MAIL_CONTENT_PATH + " text, " + COLUMNNAME_MAIL_FROM + " text, " + COLUMNNAME_MAIL_TO + " text, " + COLUMNNAME_MAIL_CC + " text, " + COLUMNNAME_MAIL_BCC + " text, " + COLUMNNAME_MAIL_REPLY_TO + " text, " + COLUMNNAME_MAIL_TIMESTAMP + " text, " + COLUMNNAME_MAIL_ENCODING  + " text, " + COLUMNNAME_MAIL_CHARSET  + " text, " + COLUMNNAME_MAIL_CONTENT_TYPE + " text, " + COLUMNNAME_MAIL_PRIORITY  + " INTEGER, "+ COLUMNNAME_IS_SEEN  + " INTEGER, " + COLUMNNAME_IS_FLAGGED  + " INTEGER, " +COLUMNNAME_HAS_ATTACHMENT  + " INTEGER, " +COLUMNNAME_IS_REPLY_ALL  + " INTEGER, " +COLUMNNAME_MAIL_STATUS   + " INTEGER, " +COLUMNNAME_IS_SYNCED   + " INTEGER, " + COLUMNNAME_CREATED_DATE  + " DATETIME, " + COLUMNNAME_ZONE_TYPE + " INTEGER DEFAULT 0, " + COLUMNNAME_IS_DELETE + " INTEGER DEFAULT 0);";
    public static final String  CREATE_TABLE_SQL_MAIL_LIST_NONETWORK_PROCESS                = "CREATE TABLE if not exists " + TABLENAME_MAIL_LIST_NONETWORK_PROCESS + " (" + COLUMNNAME_ID + " INTEGER primary key autoincrement, " + COLUMNNAME_ACCOUNT_ID + " INTEGER, " + COLUMNNAME_NAS_ID + " INTEGER, " + COLUMNNAME_MAIL_ID + " INTEGER, " + COLUMNNAME_FOLDER_NAME + " text, " + COLUMNNAME_MAIL_SUBJECT + " text, " + COLUMNNAME_MAIL_CONTENT_PATH + " text, " + COLUMNNAME_MAIL_FROM + " text, " + COLUMNNAME_MAIL_TO + " text, " + COLUMNNAME_MAIL_CC + " text, " + COLUMNNAME_MAIL_BCC + " text, " + COLUMNNAME_MAIL_REPLY_TO + " text, " + COLUMNNAME_MAIL_TIMESTAMP + " text, " + COLUMNNAME_MAIL_ENCODING  + " text, " + COLUMNNAME_MAIL_CHARSET  + " text, " + COLUMNNAME_MAIL_CONTENT_TYPE + " text, " + COLUMNNAME_MAIL_PRIORITY  + " INTEGER, "+ COLUMNNAME_IS_SEEN  + " INTEGER, " + COLUMNNAME_IS_FLAGGED  + " INTEGER, " +COLUMNNAME_HAS_ATTACHMENT  + " INTEGER, " +COLUMNNAME_IS_REPLY_ALL  + " INTEGER, " +COLUMNNAME_MAIL_STATUS   + " INTEGER, " +COLUMNNAME_IS_SYNCED   + " INTEGER, " + COLUMNNAME_CREATED_DATE  + " DATETIME, " + COLUMNNAME_ZONE_TYPE + " INTEGER DEFAULT 0, " + COLUMNNAME_IS_DELETE + " INTEGER DEFAULT 0);";

    /**
     * size is stored as text, not INTEGER, so it sorts and compares as a string unless the caller
     * casts it.
     */
    public static final String	CREATE_TABLE_SQL_MAIL_ATTACHMENT					= "CREATE TABLE if not exists " + TABLENAME_MAIL_ATTACHMENT + " (" + COLUMNNAME_ID + " INTEGER primary key autoincrement, " + COLUMNNAME_ACCOUNT_ID + " INTEGER, " + COLUMNNAME_NAS_ID + " INTEGER, " + COLUMNNAME_FOLDER_NAME + " text, " + COLUMNNAME_MAIL_ID + " INTEGER, " + COLUMNNAME_ATTACHMENT_ID + " INTEGER, " + COLUMNNAME_MIME_TYPE  + " text, " + COLUMNNAME_FILE_NAME  + " text, " + COLUMNNAME_ENCODING  + " text, " + COLUMNNAME_SIZE + " text, "  + COLUMNNAME_IS_DOWNLOADED  + " INTEGER, "+ COLUMNNAME_IS_NOTIFIED  + " INTEGER, "+COLUMNNAME_STATUS  + " INTEGER, " + COLUMNNAME_FILE_PATH  + " text, " + COLUMNNAME_CREATED_DATE + " DATETIME);";

    /**
     * The contacts table is not touched by the upgrade hook, so any new column here needs its own
     * ALTER step.
     */
    public static final String	CREATE_TABLE_SQL_MY_CONTACTS							= "CREATE TABLE if not exists " + TABLENAME_MY_CONTACTS + " (" + COLUMNNAME_ID + " INTEGER primary key autoincrement, " + COLUMNNAME_NAME + " text, " + COLUMNNAME_EMAIL_ID + " text, " + COLUMNNAME_MOBILE_NUMBER + " INTEGER, " + COLUMNNAME_PROFILE_PICTURE + " text, " + COLUMNNAME_CREATED_DATE  + " DATETIME);";

    @Override
    public boolean beforeUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion ) {
        boolean res = false;
        if (db == null || arrayData == null) return res;
        // The cases stack up. For example, oldVersion 0 with newVersion 2 runs the case 0 ALTERs
        // and then falls into case 1. oldVersion 1 runs only case 1. Any other oldVersion matches
        // no case and changes nothing.
        switch(oldVersion){
            case 0:
                // Leaves the whole switch, so the case 1 columns are skipped as well.
                if (newVersion <= 0)
                    break;
                // add zone type and delete flag columns
                try {
                    // Every ALTER is executed one by one. If one column already exists, SQLite
                    // throws; that failure is logged and the remaining statements still run.
                    String statement = "ALTER TABLE " + TABLENAME_MAIL_ACCOUNT_FOLDERS + " ADD COLUMN zone_type INTEGER DEFAULT 0";
                    // On a database created with the current statement, zone_type already exists.
                    // This ALTER then fails, the failure is logged, and the next statement still
                    // runs.
                    try { db.execSQL(statement); } catch (Throwable tr) { DebugLog.log( "onUpgrade, " + tr.getMessage() ); }

                    statement = "ALTER TABLE " + TABLENAME_MAIL_LIST + " ADD COLUMN zone_type INTEGER DEFAULT 0";
                    try { db.execSQL(statement); } catch (Throwable tr) { DebugLog.log( "onUpgrade, " + tr.getMessage() ); }

                    statement = "ALTER TABLE " + TABLENAME_MAIL_LIST + " ADD COLUMN is_delete INTEGER DEFAULT 0";
                    try { db.execSQL(statement); } catch (Throwable tr) { DebugLog.log( "onUpgrade, " + tr.getMessage() ); }

                    statement = "ALTER TABLE " + TABLENAME_MAIL_LIST_NONETWORK_PROCESS + " ADD COLUMN zone_type INTEGER DEFAULT 0";
                    try { db.execSQL(statement); } catch (Throwable tr) { DebugLog.log( "onUpgrade, " + tr.getMessage() ); }

                    statement = "ALTER TABLE " + TABLENAME_MAIL_LIST_NONETWORK_PROCESS + " ADD COLUMN is_delete INTEGER DEFAULT 0";
                    try { db.execSQL(statement); } catch (Throwable tr) { DebugLog.log( "onUpgrade, " + tr.getMessage() ); }

                }catch(Throwable tr){
                    DebugLog.log( "onUpgrade, " + tr.getMessage() );
                }
            // Reached from case 0 by fall-through as well as directly, so the newVersion test is
            // repeated here.
            case 1:
                // With newVersion 1 nothing is added. The special-folder columns arrive only when
                // moving past version 1.
                if (newVersion > 1) {
                    // All four ALTERs share one try block, unlike case 0. If one throws, for
                    // example because the draft column already exists, the sent, junk and trash
                    // columns after it are not attempted. Only SQLException is caught here.
                    try {
                        // DEFAULT '' fills every existing account row with an empty string for the
                        // new column.
                        String statement = "ALTER TABLE " + TABLENAME_MAIL_ACCOUNTS + " ADD COLUMN " + COLUMNNAME_SPECIAL_FOLDER_DRAFT + " TEXT DEFAULT ''";
                        db.execSQL(statement);

                        statement = "ALTER TABLE " + TABLENAME_MAIL_ACCOUNTS + " ADD COLUMN " + COLUMNNAME_SPECIAL_FOLDER_SENT + " TEXT DEFAULT ''";
                        db.execSQL(statement);

                        statement = "ALTER TABLE " + TABLENAME_MAIL_ACCOUNTS + " ADD COLUMN " + COLUMNNAME_SPECIAL_FOLDER_JUNK + " TEXT DEFAULT ''";
                        db.execSQL(statement);

                        statement = "ALTER TABLE " + TABLENAME_MAIL_ACCOUNTS + " ADD COLUMN " + COLUMNNAME_SPECIAL_FOLDER_TRASH + " TEXT DEFAULT ''";
                        db.execSQL(statement);
                    }catch (SQLException err){
                        err.printStackTrace();
                    }

                }
                break;
        }//end switch(oldVersion)
        // Returns true whether or not the individual ALTER statements succeeded, since their
        // failures are only logged or printed.
        return true;
    }

    @Override
    public boolean afterUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion){
        boolean res = false;
        return res;
    }

}
