/*
 * Opens one SQLite file per host app and makes sure its tables exist: a serverlist table in every
 * case, plus MonitorServer and the server profile table and view for some package names, plus
 * tables that only certain apps use. The same CREATE TABLE if not exists statements run in
 * onCreate and again in onOpen, so an existing file that lacks one of these tables gains it on its
 * next open without a version change. Opening, closing and table creation all serialize on one
 * static lock, and both database getters retry once after a failure. Upgrades are handed to
 * QCL_GlobalValueDatabase, whose after step runs only if its before step reports success, and
 * static helpers map the resolved package name to a default file name and schema version.
 */
package com.lanmetro.common.library.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shared SQLite helper that creates the server list and the per-app tables.
 */
public class QCL_SQLiteDatabaseManager extends SQLiteOpenHelper {

    /**
     * Prefix for the log lines written by the retry paths of the two database getters.
     */
    private static final String TAG = "QCL_SQLiteDatabaseManager - ";
    /**
     * File names for the SQLiteOpenHelper constructor; getDefaultDatabaseName picks one of these
     * from the resolved package name, and each name is a separate database file.
     */
    public static final String DATABASENAME_QPHOTO = "qhoto_db";
    public static final String DATABASENAME_QPHOTOHD = "qhotohd_db";
    public static final String DATABASENAME_QMUSIC = "qmusic_db";
    public static final String DATABASENAME_QMUSICHD = "qmusichd_db";
    public static final String DATABASENAME_QFILE = "qfile_universal_db";
    public static final String DATABASENAME_QSYNC = "qsync_db";
    public static final String DATABASENAME_QFILEHD = "qfilehd_db";
    public static final String DATABASENAME_QMANAGER = "qmanager_universal_db";
    public static final String DATABASENAME_QULALA = "qulala_db";
    public static final String DATABASENAME_QMANAGERHD = "qmanagerhd_db";
    public static final String DATABASENAME_QMANAGER_GENERIC = "nassystemmanager_universal_db";
    public static final String DATABASENAME_QMANAGER_FUJITSU = "fujitsunasmanager_universal_db";
    public static final String DATABASENAME_QFILE_GENERIC = "nasfileexplorer_universal_db";
    public static final String DATABASENAME_QFILE_FUJITSU = "fujitsunasexplorer_universal_db";
    public static final String DATABASENAME_QMAIL = "qmail_db";
    public static final String DATABASENAME_QMEDIA = "qmedia_db";
    public static final String DATABASENAME_QMEDIA_TV = "qmedia_tv_db";
    public static final String DATABASENAME_QGET = "QG_db";
    public static final String DATABASENAME_QVR = "qvr_db";
    public static final String DATABASENAME_QNAP = "qnap_db";
    public static final String DATABASENAME_KOICAST = "koicast_db";
    /**
     * Holds the same string as DATABASENAME_QPHOTO, so both constants open one and the same
     * database file.
     */
    public static final String DATABASENAME_QUMAGIE = "qhoto_db";
    public static final String DATABASENAME_SYNCED_VIEW = "synced_view_db";
    public static final String DATABASENAME_QREMOTE = "qremote_db";
    public static final String DATABASENAME_QVPN = "qvpn_db";
    public static final String DATABASENAME_QVIDEO = "qvideo_db";

    /**
     * Versions returned by getDefaultDatabaseVersion; only the QG_db name gets 13, and every other
     * default name gets 4.
     */
    public static final int DATABASEVERSION_QGET = 13;
    public static final int DATABASEVERSION_QNAP = 4;
    public static final int DATABASEVERSION_QMAIL = 4;

    /**
     * Read by the package-name checks in onCreate and onOpen and passed to both upgrade steps in
     * onUpgrade.
     */
    protected Context mContext = null;
    /**
     * Set once by the constructor; every later choice of app-specific tables reads this cached
     * value rather than resolving the name again.
     */
    private String mAppPackageName = "";
    /**
     * Static, so every instance of this helper and of its subclasses locks on one shared monitor,
     * even when they open different database files.
     */
    protected static volatile Object mDatabaseLock = new Object();

    /**
     * Nothing is opened here; SQLiteOpenHelper opens or creates the file on the first
     * getReadableDatabase or getWritableDatabase call, and that is when onCreate, onUpgrade and
     * onOpen run.
     */
    public QCL_SQLiteDatabaseManager(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
        mContext = context;
        mAppPackageName = QCL_HelperUtil.getVlinkAppPackageName(context);
    }

    /**
     * Runs only when the file has no schema yet. It always creates serverlist, adds MonitorServer
     * and the profile table and view when the first test matches, and then runs at most one branch
     * of the second if-chain, so a package name matched by neither test gets serverlist alone.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate is reached from inside the overridden getters, which already hold mDatabaseLock
        // on this thread; Java monitors are reentrant, so this nested lock does not deadlock.
        synchronized (mDatabaseLock) {
            // unique_id is UNIQUE, so a second row with the same unique_id is rejected. Many
            // BOOLEAN and INTEGER columns are not null and have no default, so every insert must
            // supply them. Keep this statement the same as the one in onOpen: if not exists never
            // alters an existing table, so new columns on an existing file need an upgrade step.
            db.execSQL("CREATE TABLE if not exists serverlist (_id INTEGER primary key autoincrement, unique_id text not null UNIQUE, pair_id text, name text not null, hostip text not null, internetip text, localip text, mycloudnas text, ddns text, login_id text, login_password text, remember_password BOOLEAN not null,ssl_login BOOLEAN not null,port INTEGER not null,system_port INTEGER not null,system_ssl_port INTEGER not null,web_port INTEGER not null,web_ssl_port INTEGER not null,time_used DATETIME not null,time_created DATETIME not null,webdav_port text, login_refresh text, song_cache_number text, photo_auto_upload_path text, nas_uid text, fw_version text, fw_number text, fw_build text, mac0 text, mac_list text, internal_http_port text, internal_https_port text, external_http_port text, external_https_port text, last_connect_address text, last_connect_port text, already_try_address_list text, connect_list text, last_connect_type text, remember_login_first_priority text, use_auto_port BOOLEAN not null,user_input_internal_port text, user_input_external_port text, user_input_port_mode INTEGER not null,model_name text, internal_model_name text, display_model_name text, is_qgenie BOOLEAN not null,is_guest_login BOOLEAN not null,login_first_priority text, unknown_domainip BOOLEAN not null, system_cmd_process_failed BOOLEAN not null, user_home BOOLEAN not null, qsync BOOLEAN not null, qsync_folder BOOLEAN not null, qsync_ver text, ssl_certificate_stored BOOLEAN not null, pair_status INTEGER not null, unpair_status INTEGER not null, need_to_update_pair_at_next_login BOOLEAN not null, qtoken text, group_uid text,tv_remote_devices BOOLEAN, is_openin_nas BOOLEAN not null, openin_upload_path text, has_ssl_login_pass BOOLEAN not null, NasUserUid text, is_newserver BOOLEAN not null, is_support_sleep_mode BOOLEAN not null, is_check_file_system_not_show_again BOOLEAN, is_monitorfolder_nas BOOLEAN not null, monitorfolder_upload_path text, monitorfolder_upload_displaypath text, photo_auto_upload_displaypath text, openin_upload_displaypath text, cloud_qid text, cloud_device_id text, cloud_device_type INTEGER not null, cloud_access_token text, cloud_refresh_token text, cloud_access_permission text DEFAULT '1', func_bit INTEGER DEFAULT 0, cuid text, recycle BOOLEAN, metadata BLOB, try_default_port BOOLEAN not null, is_qts_hero_server BOOLEAN not null, host_type INTEGER DEFAULT 0, oauth_access_token text, oauth_refresh_token text, oauth_token_type text, is_logged_out BOOLEAN not null, login_first_priority_address text, password_ui_shown BOOLEAN not null, organization_id text, organization_name text, nas_device_name text, myqnapcloudlink_enable BOOLEAN not null, connect_mode INTEGER DEFAULT 0,user_cuid text, login_capabilities INTEGER DEFAULT 1, login_method INTEGER DEFAULT 1, qid_login_user_id text);");
            // The first test reads the resolved mAppPackageName, while the other two read the
            // context's own package name.
            if (mAppPackageName.equalsIgnoreCase("com.zendavel.qsync") || mContext.getPackageName().equalsIgnoreCase("com.zendavel.qfile.pro") || mContext.getPackageName().equalsIgnoreCase("com.zendavel.qfile")) {
                // Holds a subset of the serverlist columns, without time_created, fw_number,
                // fw_build or the cloud, OAuth and organization columns, and its unique_id is not
                // UNIQUE, so several rows may share one unique_id.
                db.execSQL("CREATE TABLE if not exists MonitorServer (_id INTEGER primary key autoincrement, unique_id text not null, pair_id text, name text not null, hostip text not null, internetip text, localip text, mycloudnas text, ddns text, login_id text, login_password text, remember_password BOOLEAN not null,ssl_login BOOLEAN not null,port INTEGER not null,system_port INTEGER not null,system_ssl_port INTEGER not null,web_port INTEGER not null,web_ssl_port INTEGER not null,time_used DATETIME not null,webdav_port text, login_refresh text, song_cache_number text, photo_auto_upload_path text, nas_uid text, fw_version text, mac0 text, mac_list text, internal_http_port text, internal_https_port text, external_http_port text, external_https_port text, last_connect_address text, last_connect_port text, already_try_address_list text, connect_list text, last_connect_type text, remember_login_first_priority text, use_auto_port BOOLEAN not null,user_input_internal_port text, user_input_external_port text, user_input_port_mode INTEGER not null,model_name text, internal_model_name text, display_model_name text, is_qgenie BOOLEAN not null,is_guest_login BOOLEAN not null,login_first_priority text, unknown_domainip BOOLEAN not null, system_cmd_process_failed BOOLEAN not null, user_home BOOLEAN not null, qsync BOOLEAN not null, qsync_folder BOOLEAN not null, qsync_ver text, ssl_certificate_stored BOOLEAN not null, pair_status INTEGER not null, unpair_status INTEGER not null, need_to_update_pair_at_next_login BOOLEAN not null, qtoken text, group_uid text,tv_remote_devices BOOLEAN, is_openin_nas BOOLEAN not null, openin_upload_path text, has_ssl_login_pass BOOLEAN not null, NasUserUid text, is_newserver BOOLEAN not null, is_support_sleep_mode BOOLEAN not null, is_monitorfolder_nas BOOLEAN not null, monitorfolder_upload_path text, monitorfolder_upload_displaypath text, photo_auto_upload_displaypath text, openin_upload_displaypath text );");
                // Both statements come from QCL_ServerProfileListDatabase and must not fail when
                // their objects already exist, because onOpen executes them again on every open.
                db.execSQL(QCL_ServerProfileListDatabase.CREATE_TABLE_SQL);
                db.execSQL(QCL_ServerProfileListDatabase.CREATE_VIEW_SQL);
            }
            // The else-if chain runs at most one branch, and a package name that matches none of
            // them adds nothing here.
            if (mAppPackageName.equalsIgnoreCase("com.zendavel.qfile") || mAppPackageName.equalsIgnoreCase("com.zendavel.qfilev3")) {
                db.execSQL("CREATE TABLE if not exists autouploadalbumtable (_id INTEGER primary key autoincrement, time_used DATETIME not null, display_name text not null, bucket_id text, album_id text);");
                db.execSQL("CREATE TABLE if not exists QsyncServer (_id INTEGER primary key autoincrement, QsyncServerID text not null, time_used DATETIME not null);");
                // No unique constraint covers server_uniqueid and file_name, so the same cached
                // file can appear in several rows unless the writers prevent it.
                db.execSQL("CREATE TABLE if not exists cachefilelist (_id INTEGER primary key autoincrement, server_uniqueid text not null, file_name text not null, nas_file_time text not null, cache_file_time text not null);");
            } else if (mAppPackageName.equalsIgnoreCase("com.zendavel.qmusic")) {
                db.execSQL("CREATE TABLE if not exists fileinfolist (_id INTEGER primary key autoincrement, server_id text not null, FileName text not null, FileType text not null, Extension text not null, LinkID text, SongID text, ImagePath text, audio_playtime text, Title text, Artist text, Album text, Tracknumber text, Genre text,Year text,favorite text,time_used DATETIME not null);");
            } else if (mAppPackageName.equalsIgnoreCase("com.zendavel.qphoto") || mAppPackageName.equalsIgnoreCase("com.zendavel.qphotohd")) {
                db.execSQL("CREATE TABLE if not exists bgmList (_id INTEGER primary key autoincrement, Name text not null, Path text not null );");
            }
        }
    }

    /**
     * Runs on every open, after onCreate or onUpgrade when either applies, so the tables for the
     * current package appear even in a file created before they were added. Each statement is a
     * no-op when its table already exists.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        synchronized (mDatabaseLock) {
            super.onOpen(db);
            // Must match the serverlist statement in onCreate; on an existing table it changes
            // nothing, so it cannot add missing columns.
            db.execSQL("CREATE TABLE if not exists serverlist (_id INTEGER primary key autoincrement, unique_id text not null UNIQUE, pair_id text, name text not null, hostip text not null, internetip text, localip text, mycloudnas text, ddns text, login_id text, login_password text, remember_password BOOLEAN not null,ssl_login BOOLEAN not null,port INTEGER not null,system_port INTEGER not null,system_ssl_port INTEGER not null,web_port INTEGER not null,web_ssl_port INTEGER not null,time_used DATETIME not null,time_created DATETIME not null,webdav_port text, login_refresh text, song_cache_number text, photo_auto_upload_path text, nas_uid text, fw_version text, fw_number text, fw_build text, mac0 text, mac_list text, internal_http_port text, internal_https_port text, external_http_port text, external_https_port text, last_connect_address text, last_connect_port text, already_try_address_list text, connect_list text, last_connect_type text, remember_login_first_priority text, use_auto_port BOOLEAN not null,user_input_internal_port text, user_input_external_port text, user_input_port_mode INTEGER not null,model_name text, internal_model_name text, display_model_name text, is_qgenie BOOLEAN not null,is_guest_login BOOLEAN not null,login_first_priority text, unknown_domainip BOOLEAN not null, system_cmd_process_failed BOOLEAN not null, user_home BOOLEAN not null, qsync BOOLEAN not null, qsync_folder BOOLEAN not null, qsync_ver text, ssl_certificate_stored BOOLEAN not null, pair_status INTEGER not null, unpair_status INTEGER not null, need_to_update_pair_at_next_login BOOLEAN not null, qtoken text, group_uid text,tv_remote_devices BOOLEAN, is_openin_nas BOOLEAN not null, openin_upload_path text, has_ssl_login_pass BOOLEAN not null, NasUserUid text, is_newserver BOOLEAN not null, is_support_sleep_mode BOOLEAN not null, is_check_file_system_not_show_again BOOLEAN, is_monitorfolder_nas BOOLEAN not null, monitorfolder_upload_path text, monitorfolder_upload_displaypath text, photo_auto_upload_displaypath text, openin_upload_displaypath text, cloud_qid text, cloud_device_id text, cloud_device_type INTEGER not null, cloud_access_token text, cloud_refresh_token text, cloud_access_permission text DEFAULT '1', func_bit INTEGER DEFAULT 0, cuid text, recycle BOOLEAN, metadata BLOB, try_default_port BOOLEAN not null, is_qts_hero_server BOOLEAN not null, host_type INTEGER DEFAULT 0, oauth_access_token text, oauth_refresh_token text, oauth_token_type text, is_logged_out BOOLEAN not null, login_first_priority_address text, password_ui_shown BOOLEAN not null, organization_id text, organization_name text, nas_device_name text, myqnapcloudlink_enable BOOLEAN not null, connect_mode INTEGER DEFAULT 0,user_cuid text, login_capabilities INTEGER DEFAULT 1, login_method INTEGER DEFAULT 1, qid_login_user_id text);");
            if (mAppPackageName.equalsIgnoreCase("com.zendavel.qsync") || mContext.getPackageName().equalsIgnoreCase("com.zendavel.qfile.pro") || mContext.getPackageName().equalsIgnoreCase("com.zendavel.qfile")) {
                db.execSQL("CREATE TABLE if not exists MonitorServer (_id INTEGER primary key autoincrement, unique_id text not null, pair_id text, name text not null, hostip text not null, internetip text, localip text, mycloudnas text, ddns text, login_id text, login_password text, remember_password BOOLEAN not null,ssl_login BOOLEAN not null,port INTEGER not null,system_port INTEGER not null,system_ssl_port INTEGER not null,web_port INTEGER not null,web_ssl_port INTEGER not null,time_used DATETIME not null,webdav_port text, login_refresh text, song_cache_number text, photo_auto_upload_path text, nas_uid text, fw_version text, mac0 text, mac_list text, internal_http_port text, internal_https_port text, external_http_port text, external_https_port text, last_connect_address text, last_connect_port text, already_try_address_list text, connect_list text, last_connect_type text, remember_login_first_priority text, use_auto_port BOOLEAN not null,user_input_internal_port text, user_input_external_port text, user_input_port_mode INTEGER not null,model_name text, internal_model_name text, display_model_name text, is_qgenie BOOLEAN not null,is_guest_login BOOLEAN not null,login_first_priority text, unknown_domainip BOOLEAN not null, system_cmd_process_failed BOOLEAN not null, user_home BOOLEAN not null, qsync BOOLEAN not null, qsync_folder BOOLEAN not null, qsync_ver text, ssl_certificate_stored BOOLEAN not null, pair_status INTEGER not null, unpair_status INTEGER not null, need_to_update_pair_at_next_login BOOLEAN not null, qtoken text, group_uid text,tv_remote_devices BOOLEAN, is_openin_nas BOOLEAN not null, openin_upload_path text, has_ssl_login_pass BOOLEAN not null, NasUserUid text, is_newserver BOOLEAN not null, is_support_sleep_mode BOOLEAN not null, is_monitorfolder_nas BOOLEAN not null, monitorfolder_upload_path text, monitorfolder_upload_displaypath text, photo_auto_upload_displaypath text, openin_upload_displaypath text );");
                db.execSQL(QCL_ServerProfileListDatabase.CREATE_TABLE_SQL);
                db.execSQL(QCL_ServerProfileListDatabase.CREATE_VIEW_SQL);
            }
            // Same branch choice as in onCreate, so a file opened by a listed app always gets that
            // app's tables.
            if (mAppPackageName.equalsIgnoreCase("com.zendavel.qfile") || mAppPackageName.equalsIgnoreCase("com.zendavel.qfilev3")) {
                db.execSQL("CREATE TABLE if not exists autouploadalbumtable (_id INTEGER primary key autoincrement, time_used DATETIME not null, display_name text not null, bucket_id text, album_id text);");
                db.execSQL("CREATE TABLE if not exists QsyncServer (_id INTEGER primary key autoincrement, QsyncServerID text not null, time_used DATETIME not null);");
                db.execSQL("CREATE TABLE if not exists cachefilelist (_id INTEGER primary key autoincrement, server_uniqueid text not null, file_name text not null, nas_file_time text not null, cache_file_time text not null);");
            } else if (mAppPackageName.equalsIgnoreCase("com.zendavel.qmusic")) {
                db.execSQL("CREATE TABLE if not exists fileinfolist (_id INTEGER primary key autoincrement, server_id text not null, FileName text not null, FileType text not null, Extension text not null, LinkID text, SongID text, ImagePath text, audio_playtime text, Title text, Artist text, Album text, Tracknumber text, Genre text,Year text,favorite text,time_used DATETIME not null);");
            } else if (mAppPackageName.equalsIgnoreCase("com.zendavel.qphoto") || mAppPackageName.equalsIgnoreCase("com.zendavel.qphotohd")) {
                db.execSQL("CREATE TABLE if not exists bgmList (_id INTEGER primary key autoincrement, Name text not null, Path text not null );");
            }
        }
    }

    /**
     * Takes this helper's monitor and then mDatabaseLock, the same order the two getters use, so a
     * close cannot interleave with an open that is still in progress, and the consistent order
     * avoids a lock cycle between them.
     */
    @Override
    public synchronized void close() {
        synchronized (mDatabaseLock) {
            super.close();
        }
    }

    /**
     * SQLiteOpenHelper calls this inside its upgrade transaction when the stored version is lower
     * than the constructor's version. The guard skips any call where the versions are equal or
     * reversed.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < newVersion){
            // One list instance goes to both steps, so anything the before step adds to it is
            // visible to the after step; going from version 3 to 4, both calls get oldVersion 3
            // and newVersion 4.
            ArrayList<HashMap<String, Object>> alAlbums = new ArrayList<HashMap<String, Object>>();
            QCL_GlobalValueDatabase globalValueDatabase = new QCL_GlobalValueDatabase();

            // do before upgrade version action
            boolean isSuccess = globalValueDatabase.beforeUpgradeVersion(db,mContext,alAlbums,oldVersion,newVersion);

            // A false result skips only the after step; onUpgrade still returns normally, so
            // SQLiteOpenHelper records newVersion and this upgrade is not offered again on later
            // opens.
            if (isSuccess){
                // do after upgrade version action
                globalValueDatabase.afterUpgradeVersion(db,mContext,alAlbums,oldVersion,newVersion);

            }

        }
    }


    /**
     * Holds this helper's monitor and mDatabaseLock for the whole call. It tries the base open
     * once; on any exception it logs, closes the helper first when the message contains
     * DatabaseObjectNotClosedException, and tries once more. Either attempt may run onCreate,
     * onUpgrade and onOpen on this thread while the lock is held.
     */
    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        synchronized (mDatabaseLock) {
            SQLiteDatabase result = null;
            try {
                result = super.getReadableDatabase();
            } catch (Exception e) {
                DebugLog.log(e);
                String message = e.getMessage();
                DebugLog.log(TAG + "Exception handle - getReadableDatabase again");
                try {
                    // Only that message causes a close before the retry; for any other failure the
                    // second attempt runs against the helper's current state.
                    if (message != null && message.contains("DatabaseObjectNotClosedException")) {
                        super.close();
                    }
                    result = super.getReadableDatabase();
                } catch (Exception e1) {
                    DebugLog.log(e1);
                    // Both attempts failed, so the method returns null and no exception reaches
                    // the caller; callers must check for null rather than catch.
                    result = null;
                }
            }

            return result;
        }

    }

    /**
     * Same retry-once pattern as getReadableDatabase, with the same lock order, the same
     * close-first rule for DatabaseObjectNotClosedException and null after a second failure.
     */
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        synchronized (mDatabaseLock) {
            SQLiteDatabase result = null;
            try {
                result = super.getWritableDatabase();
            } catch (Exception e) {
                DebugLog.log(e);
                String message = e.getMessage();
                DebugLog.log(TAG + "Exception handle - getWritableDatabase again");
                try {
                    if (message != null && message.contains("DatabaseObjectNotClosedException")) {
                        super.close();
                    }
                    result = super.getWritableDatabase();
                } catch (Exception e1) {
                    DebugLog.log(e1);
                    // Returning null, not throwing, means a caller that uses the result directly
                    // gets a NullPointerException at its first call on the database.
                    result = null;
                }
            }

            return result;
        }
    }

    /**
     * Compares the resolved package name case-insensitively against a fixed list, and the first
     * match wins. Two package names share DATABASENAME_QFILE, and two branches return
     * DATABASENAME_QPHOTO. Any package not listed throws RuntimeException, so a new app needs its
     * branch here before anything asks for its default name or version.
     */
    public static String getDefaultDatabaseName(Context context) {
        // The resolver is called again for each comparison, and because every test uses
        // equalsIgnoreCase, a resolved name that differs only in letter case still matches.
        if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.qmusic"))
            return DATABASENAME_QMUSIC;
        else if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.qphoto"))
            return DATABASENAME_QPHOTO;
        else if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.qvideo"))
            return DATABASENAME_QVIDEO;
        else if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.qphotohd"))
            return DATABASENAME_QPHOTOHD;
        else if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.qmanager"))
            return DATABASENAME_QMANAGER;
        else if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.fujitsu.fujitsumanager"))
            return DATABASENAME_QMANAGER_FUJITSU;
        else if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.mynasapp.genericqmanager"))
            return DATABASENAME_QMANAGER_GENERIC;
        else if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.qmanagerhd"))
            return DATABASENAME_QMANAGERHD;
        else if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.qsync"))
            return DATABASENAME_QSYNC;
        else if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.qfile") || QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.qfilev3"))
            return DATABASENAME_QFILE;
        else if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.fujitsu.nasexplorer"))
            return DATABASENAME_QFILE_FUJITSU;
        else if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.mynasapp.genericqfile"))
            return DATABASENAME_QFILE_GENERIC;
        else if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.qmail"))
            return DATABASENAME_QMAIL;
        else if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.qmedia"))
            return DATABASENAME_QMEDIA;
        else if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.qmediatv"))
            return DATABASENAME_QMEDIA_TV;
        else if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.com.qgetpro"))
            return DATABASENAME_QGET;
        else if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.qvrproclient"))
            return DATABASENAME_QVR;
        else if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.qulala"))
            return DATABASENAME_QULALA;
        else if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.koicast"))
            return DATABASENAME_KOICAST;
        else if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.mobile.qumagie"))
            return DATABASENAME_QPHOTO;
        else if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.qremote"))
            return DATABASENAME_QREMOTE;
        else if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.qvpn.android.2017"))
            return DATABASENAME_QVPN;
        else
            throw new RuntimeException("You should assign default database name for your current package name !!");
    }

    /**
     * Built on getDefaultDatabaseName, so an unlisted package throws the same RuntimeException.
     * For example, a package mapped to QG_db gets 13, while the mail package maps to qmail_db and
     * gets 4.
     */
    public static int getDefaultDatabaseVersion (Context context) {
        if (getDefaultDatabaseName(context).equalsIgnoreCase(DATABASENAME_QGET)) {
            return DATABASEVERSION_QGET;
        } else {
            // Every default name other than QG_db lands here, including names that have their own
            // version constants above.
            return DATABASEVERSION_QNAP;
        }
    }
}
