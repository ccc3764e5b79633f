/*
 * Carries the MonitorServer table through a schema upgrade in two calls: beforeUpgradeVersion
 * fills a caller-supplied list and afterUpgradeVersion replays it. beforeUpgradeVersion makes sure
 * the table and a view joining it to serverlist exist. It then copies each row, newest time_used
 * first, into a column-name map with the password decoded, and drops the table.
 * afterUpgradeVersion recreates the table and inserts one row per map, filling defaults for absent
 * columns and re-encoding passwords with version 1. The type put under each key by the first call
 * must match the cast made by the second.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.common.library.database.util.QCL_DatabaseUtil;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds no instance fields, so both upgrade hooks work only on the database and list passed in,
 * and the private helper reads globalvalue on that same database. The backup list is the only link
 * between the two hooks. A column added to CREATE_TABLE_SQL needs a matching read in
 * beforeUpgradeVersion and a matching put in afterUpgradeVersion. Without the read its value does
 * not survive the upgrade, and without the put on a not-null column each insert is rejected.
 */
public class QCL_MonitorServerDatabase extends QCL_ServerListDatabase
{
    /**
     * Name of the table that beforeUpgradeVersion reads and drops and afterUpgradeVersion
     * recreates and fills. CREATE_TABLE_SQL spells the same name literally rather than using this
     * constant, so a rename must change both.
     */
    public static final String TABLENAME = "MonitorServer";
    /**
     * Name of the view built by CREATE_VIEW_MONITERSERVER_SQL. The view selects every column of
     * both tables joined on unique_id, so a MonitorServer row with no serverlist row of the same
     * unique_id does not appear in it.
     */
    public static final String TABLENAME_VIEW = "view_monitorServer";

    // create table query string
    public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists MonitorServer (_id INTEGER primary key autoincrement, unique_id text not null, pair_id text, name text not null, hostip text not null, internetip text, localip text, mycloudnas text, ddns text, login_id text, login_password text, remember_password BOOLEAN not null,ssl_login BOOLEAN not null,port INTEGER not null,system_port INTEGER not null,system_ssl_port INTEGER not null,web_port INTEGER not null,web_ssl_port INTEGER not null,time_used DATETIME not null,webdav_port text, login_refresh text, song_cache_number text, photo_auto_upload_path text, nas_uid text, fw_version text, mac0 text, mac_list text, internal_http_port text, internal_https_port text, external_http_port text, external_https_port text, last_connect_address text, last_connect_port text, already_try_address_list text, connect_list text, last_connect_type text, remember_login_first_priority text, use_auto_port BOOLEAN not null,user_input_internal_port text, user_input_external_port text, user_input_port_mode INTEGER not null,model_name text, internal_model_name text, display_model_name text, is_qgenie BOOLEAN not null,is_guest_login BOOLEAN not null,login_first_priority text, unknown_domainip BOOLEAN not null, system_cmd_process_failed BOOLEAN not null, user_home BOOLEAN not null, qsync BOOLEAN not null, qsync_folder BOOLEAN not null, qsync_ver text, ssl_certificate_stored BOOLEAN not null, pair_status INTEGER not null, unpair_status INTEGER not null, need_to_update_pair_at_next_login BOOLEAN not null, qtoken text, group_uid text,tv_remote_devices BOOLEAN, is_openin_nas BOOLEAN not null, openin_upload_path text, has_ssl_login_pass BOOLEAN not null, NasUserUid text, is_newserver BOOLEAN not null, is_support_sleep_mode BOOLEAN not null, is_monitorfolder_nas BOOLEAN not null, monitorfolder_upload_path text, monitorfolder_upload_displaypath text, photo_auto_upload_displaypath text, openin_upload_displaypath text );";

    // view joining MonitorServer and serverlist on unique_id
    public static final String CREATE_VIEW_MONITERSERVER_SQL = String.format("CREATE VIEW if not exists %s AS SELECT * FROM %s INNER JOIN %s ON %s.%s = %s.%s",
            TABLENAME_VIEW, TABLENAME, "serverlist", TABLENAME, "unique_id", "serverlist", "unique_id");


    /**
     * Backs up and drops the table. Returns false without touching the database when either
     * argument is null, and false after logging when any step throws. An empty table still yields
     * true with nothing added to the list.
     */
    @Override
    public boolean beforeUpgradeVersion(SQLiteDatabase oDB, Context oContext, ArrayList<HashMap<String, Object>> oVersionBackup, int iOldVersion, int iNewVersion)
    {
        if(oDB!= null&&oVersionBackup != null)
        {

            // below codes:
            // 1. create new view which can get data from MonitorServer and ServerList
            // 2. backup MonitorServer table data to an arraylist
            // 3. drop MonitorServer table
            // 4. backed up data is restored by afterUpgradeVersion()
            
            oDB.execSQL(CREATE_TABLE_SQL);
            // The table is created only if absent, so an older existing table keeps its old
            // columns; that is why each column below is looked up by name and guarded. On a
            // database that never had the table, the new empty table yields no rows and is dropped
            // again. The view is created both here and in afterUpgradeVersion, each time with if
            // not exists.
            oDB.execSQL(CREATE_VIEW_MONITERSERVER_SQL);
            
            // Declared outside the try so the finally block can close it on every path.
            Cursor oCursor = null;
            // Everything from the first read to the drop sits in one try, so a failure at any step
            // skips the drop and leaves the original table in place.
            try
            {
                // Sorting by time_used descending fixes the order of the backup list, and
                // afterUpgradeVersion inserts in list order with fresh ids. Example: if server B
                // was used after server A, B is inserted first and receives the lower new _id.
                oCursor = oDB.query(TABLENAME, null, null, null, null, null, "time_used DESC");
                // The null check only guards the reading block; the drop below runs whether or not
                // a cursor came back.
                if (oCursor != null)
                {
                    // Each index starts at -1, the value getColumnIndex returns for a column the
                    // cursor lacks. An index left at -1 means its key is never put in the map, and
                    // afterUpgradeVersion then stores that column's default.
                    int iIdColumnIndex = -1;
                    int iUniqueIdColumnIndex = -1;
                    int iPairIdColumnIndex = -1;
                    int iNameColumnIndex = -1;
                    int iHostIPColumnIndex = -1;
                    int iInternetIPColumnIndex = -1;
                    int iLocalIPColumnIndex = -1;
                    int iMycloudnasColumnIndex = -1;
                    int iDdnsColumnIndex = -1;
                    int iLoginIdColumnIndex = -1;
                    int iLoginPasswordColumnIndex = -1;
                    int iRememberPasswordColumnIndex = -1;
                    int iSslLoginColumnIndex = -1;
                    int iPortColumnIndex = -1;
                    int iSystemPortColumnIndex = -1;
                    int iSystemSslPortColumnIndex = -1;
                    int iWebPortColumnIndex = -1;
                    int iWebSslPortColumnIndex = -1;
                    int iTimeUsedColumnIndex = -1;
                    int iWebdavPortColumnIndex = -1;
                    int iLoginRefreshColumnIndex = -1;
                    int iSongCacheNumberColumnIndex = -1;
                    int iAutoUploadPhotoPathColumnIndex = -1;
                    int iNasUidColumnIndex = -1;
                    
                    int iFWVersionColumnIndex = -1;
                    int iMac0ColumnIndex = -1;
                    int iMacListColumnIndex = -1;
                    int iInternalHttpPortColumnIndex = -1;
                    int iInternalHttpsPortColumnIndex = -1;
                    int iExternalHttpPortColumnIndex = -1;
                    int iExternalHttpsPortColumnIndex = -1;
                    int iLastConnectAddressColumnIndex = -1;
                    int iLastConnectPortColumnIndex = -1;
                    int iAlreadyTryAddressListColumnIndex = -1;
                    int iConnectListColumnIndex = -1;
                    int iLastConnectTypeColumnIndex = -1;
                    int iRememberLoginFirstPriorityColumnIndex = -1;
                    int iUseAutoPortColumnIndex = -1;
                    int iUserInputInternalPortColumnIndex = -1;
                    int iUserInputExternalPortColumnIndex = -1;
                    int iUserInputPortModeColumnIndex = -1;
                    int iModelNameColumnIndex = -1;
                    int iInternalModelNameColumnIndex = -1;
                    int iDisplayModelNameColumnIndex = -1;
                    
                    int iIsQgenieColumnIndex = -1;
                    int iIsGuestLoginColumnIndex = -1;
                    int iLoginFirstPriorityColumnIndex = -1;
                    int iUnknownDomainipColumnIndex = -1;
                    int  iSystemCmdProcessFailedColumnIndex = -1;
                    int  iUserHomeColumnIndex = -1;
                    int  iQsyncColumnIndex = -1;
                    int  iQsyncFolderColumnIndex = -1;
                    int  iQsyncVerColumnIndex = -1;
                    int  iSslCertificateStoredColumnIndex = -1;
                    int iPairStatusColumnIndex = -1;
                    int iUnpairStatusColumnIndex = -1;
                    int iNeedToUpdatePairAtNextLoginColumnIndex = -1;
                    int iQTokenColumnIndex = -1;
                    int iGroupUidColumnIndex = -1;
                    int iTVRemoteColumnIndex = -1;
                    int iIsOpeninNasColumnIndex = -1;
                    int iOpeninUploadPathColumnIndex = -1;
                    int iHasSslLoginPassColumnIndex = -1;
                    int iNasUserUid = -1;
                    int iIsNewserverColumnIndex = -1;
                    int iIsSupportSleepModeColumnIndex = -1;
                    int iIsMonitorfolderNasColumnIndex = -1;
                    int iMonitorfolderPathColumnIndex = -1;
                    int iMonitorfolderPathDisplayPathColumnIndex = -1;
                    int iServerAutoUploadPhotoDisplayPathColumnIndex = -1;
                    int iOpeninUploadPathDisplayPathColumnIndex = -1;
                    
                    // Holds the current row's _id as text, the fallback unique_id for tables
                    // without that column. It is declared outside the loop and set only when _id
                    // exists, so if neither column exists every map gets an empty unique_id.
                    String strSiteId = "";
                    HashMap<String, Object> oMonitorServerData;
                    // moveToFirst is false for an empty table: no map is added, the table is still
                    // dropped and true is returned.
                    if (oCursor.moveToFirst())
                    {
                        // Indices are resolved once, on the first row, since every row of one
                        // cursor shares the same columns; the loop then only reads values.
                        iIdColumnIndex = oCursor.getColumnIndex("_id");
                        iUniqueIdColumnIndex = oCursor.getColumnIndex("unique_id");
                        iPairIdColumnIndex = oCursor.getColumnIndex("pair_id");
                        iNameColumnIndex = oCursor.getColumnIndex("name");
                        iHostIPColumnIndex = oCursor.getColumnIndex("hostip");
                        iInternetIPColumnIndex = oCursor.getColumnIndex("internetip");
                        iLocalIPColumnIndex = oCursor.getColumnIndex("localip");
                        iMycloudnasColumnIndex = oCursor.getColumnIndex("mycloudnas");
                        iDdnsColumnIndex = oCursor.getColumnIndex("ddns");
                        iLoginIdColumnIndex = oCursor.getColumnIndex("login_id");
                        iLoginPasswordColumnIndex = oCursor.getColumnIndex("login_password");
                        iRememberPasswordColumnIndex = oCursor.getColumnIndex("remember_password");
                        iSslLoginColumnIndex = oCursor.getColumnIndex("ssl_login");
                        iPortColumnIndex = oCursor.getColumnIndex("port");
                        iTimeUsedColumnIndex = oCursor.getColumnIndex("time_used");
                        
                        iSystemPortColumnIndex = oCursor.getColumnIndex("system_port");
                        iSystemSslPortColumnIndex = oCursor.getColumnIndex("system_ssl_port");
                        iWebPortColumnIndex = oCursor.getColumnIndex("web_port");
                        iWebSslPortColumnIndex = oCursor.getColumnIndex("web_ssl_port");
                        iWebdavPortColumnIndex = oCursor.getColumnIndex("webdav_port");
                        iLoginRefreshColumnIndex = oCursor.getColumnIndex("login_refresh");
                        iSongCacheNumberColumnIndex = oCursor.getColumnIndex("song_cache_number");
                        iAutoUploadPhotoPathColumnIndex = oCursor.getColumnIndex("photo_auto_upload_path");
                        iNasUidColumnIndex = oCursor.getColumnIndex("nas_uid");
                        
                        iFWVersionColumnIndex = oCursor.getColumnIndex("fw_version");
                        iMac0ColumnIndex = oCursor.getColumnIndex("mac0");
                        iMacListColumnIndex = oCursor.getColumnIndex("mac_list");
                        iInternalHttpPortColumnIndex = oCursor.getColumnIndex("internal_http_port");
                        iInternalHttpsPortColumnIndex = oCursor.getColumnIndex("internal_https_port");
                        iExternalHttpPortColumnIndex = oCursor.getColumnIndex("external_http_port");
                        iExternalHttpsPortColumnIndex = oCursor.getColumnIndex("external_https_port");
                        iLastConnectAddressColumnIndex = oCursor.getColumnIndex("last_connect_address");
                        iLastConnectPortColumnIndex = oCursor.getColumnIndex("last_connect_port");
                        iAlreadyTryAddressListColumnIndex = oCursor.getColumnIndex("already_try_address_list");
                        iConnectListColumnIndex = oCursor.getColumnIndex("connect_list");
                        iLastConnectTypeColumnIndex = oCursor.getColumnIndex("last_connect_type");
                        iRememberLoginFirstPriorityColumnIndex = oCursor.getColumnIndex("remember_login_first_priority");
                        iUseAutoPortColumnIndex = oCursor.getColumnIndex("use_auto_port");
                        iUserInputInternalPortColumnIndex = oCursor.getColumnIndex("user_input_internal_port");
                        iUserInputExternalPortColumnIndex = oCursor.getColumnIndex("user_input_external_port");
                        iUserInputPortModeColumnIndex = oCursor.getColumnIndex("user_input_port_mode");
                        iModelNameColumnIndex = oCursor.getColumnIndex("model_name");
                        iInternalModelNameColumnIndex = oCursor.getColumnIndex("internal_model_name");
                        iDisplayModelNameColumnIndex = oCursor.getColumnIndex("display_model_name");
                        
                        
                        iIsQgenieColumnIndex = oCursor.getColumnIndex("is_qgenie");
                        iIsGuestLoginColumnIndex = oCursor.getColumnIndex("is_guest_login");
                        iLoginFirstPriorityColumnIndex = oCursor.getColumnIndex("login_first_priority");
                        iUnknownDomainipColumnIndex = oCursor.getColumnIndex("unknown_domainip");
                        iSystemCmdProcessFailedColumnIndex = oCursor.getColumnIndex("system_cmd_process_failed");
                        iUserHomeColumnIndex = oCursor.getColumnIndex("user_home");
                        
                        iQsyncColumnIndex = oCursor.getColumnIndex("qsync");
                        iQsyncFolderColumnIndex = oCursor.getColumnIndex("qsync_folder");
                        iQsyncVerColumnIndex = oCursor.getColumnIndex("qsync_ver");                        
                        iSslCertificateStoredColumnIndex = oCursor.getColumnIndex("ssl_certificate_stored");
                        iPairStatusColumnIndex = oCursor.getColumnIndex("pair_status");
                        iUnpairStatusColumnIndex = oCursor.getColumnIndex("unpair_status");
                        iNeedToUpdatePairAtNextLoginColumnIndex = oCursor.getColumnIndex("need_to_update_pair_at_next_login");
                        iQTokenColumnIndex = oCursor.getColumnIndex("qtoken");
                        iGroupUidColumnIndex = oCursor.getColumnIndex("group_uid");
                        iTVRemoteColumnIndex = oCursor.getColumnIndex("tv_remote_devices");
                        
                        // The columns from is_openin_nas onward are looked up the same way; on an
                        // older table without them each index stays -1 and restore falls back to
                        // its default.
                        iIsOpeninNasColumnIndex = oCursor.getColumnIndex("is_openin_nas");
                        iOpeninUploadPathColumnIndex = oCursor.getColumnIndex("openin_upload_path");
                        iHasSslLoginPassColumnIndex = oCursor.getColumnIndex("has_ssl_login_pass");
                        iNasUserUid = oCursor.getColumnIndex("NasUserUid");
                        iIsNewserverColumnIndex = oCursor.getColumnIndex("is_newserver");
                        iIsSupportSleepModeColumnIndex = oCursor.getColumnIndex("is_support_sleep_mode");
                        iIsMonitorfolderNasColumnIndex = oCursor.getColumnIndex("is_monitorfolder_nas");
                        iMonitorfolderPathColumnIndex = oCursor.getColumnIndex("monitorfolder_upload_path");
                        iMonitorfolderPathDisplayPathColumnIndex = oCursor.getColumnIndex("monitorfolder_upload_displaypath");
                        iServerAutoUploadPhotoDisplayPathColumnIndex = oCursor.getColumnIndex("photo_auto_upload_displaypath");
                        iOpeninUploadPathDisplayPathColumnIndex = oCursor.getColumnIndex("openin_upload_displaypath");
                        // A do-while fits because moveToFirst already placed the cursor on the
                        // first row; the loop ends when moveToNext finds no further row.
                        do
                        {
                            // A new map per row, so rows share no values. Keys are added only for
                            // columns that exist. A column that exists but holds SQL NULL is put
                            // with the null that getString returns, which afterUpgradeVersion
                            // treats like a missing key because it tests get() against null.
                            oMonitorServerData = new HashMap<String, Object>();
                            // The security version is read from globalvalue for each row and
                            // passed to passwordDecode below. If the globalvalue query itself
                            // throws, the exception leaves this loop and is logged by the catch
                            // below; false is returned and the table is not dropped.
                            int iSecurityVersion = getSecurityVersion(oDB);
                            if(iIdColumnIndex != -1)
                            {
                                // _id is kept only as the fallback unique_id and a map entry;
                                // afterUpgradeVersion never copies it, so restored rows get fresh
                                // ids.
                                strSiteId = oCursor.getString(iIdColumnIndex);
                                oMonitorServerData.put("_id", strSiteId);
                            }

                            // unique_id is the key the view joins serverlist on; the else branch
                            // keeps that key present in every map, even for tables that lack the
                            // column.
                            if(iUniqueIdColumnIndex != -1)
                            {
                                oMonitorServerData.put("unique_id", oCursor.getString(iUniqueIdColumnIndex));
                            }
                            else
                            {
                                // put into old site id when error
                                oMonitorServerData.put("unique_id", strSiteId);
                            }

                            if(iPairIdColumnIndex != -1)
                            {
                                oMonitorServerData.put("pair_id", oCursor.getString(iPairIdColumnIndex));
                            }
                            
                            if(iNameColumnIndex != -1)
                            {
                                oMonitorServerData.put("name", oCursor.getString(iNameColumnIndex));
                            }
                            
                            if(iHostIPColumnIndex != -1)
                            {
                                oMonitorServerData.put("hostip", oCursor.getString(iHostIPColumnIndex));
                            }

                            if(iInternetIPColumnIndex != -1)
                            {
                                oMonitorServerData.put("internetip", oCursor.getString(iInternetIPColumnIndex));
                            }

                            if(iLocalIPColumnIndex != -1)
                            {
                                oMonitorServerData.put("localip", oCursor.getString(iLocalIPColumnIndex));
                            }

                            if(iMycloudnasColumnIndex != -1)
                            {
                                oMonitorServerData.put("mycloudnas", oCursor.getString(iMycloudnasColumnIndex));
                            }
                            
                            if(iDdnsColumnIndex != -1)
                            {
                                oMonitorServerData.put("ddns", oCursor.getString(iDdnsColumnIndex));
                            }
                            
                            if(iLoginIdColumnIndex != -1)
                            {
                                oMonitorServerData.put("login_id", oCursor.getString(iLoginIdColumnIndex));
                            }
                            
                            if(iLoginPasswordColumnIndex != -1)
                            {
                                // The password is decoded with the version found in globalvalue
                                // and kept decoded in the map. afterUpgradeVersion encodes it
                                // again with version 1, so the restored table uses that encoding
                                // whatever the old one was.
                                oMonitorServerData.put("login_password", 
                                        QCL_DatabaseUtil.passwordDecode(oCursor.getString(iLoginPasswordColumnIndex), iSecurityVersion));
                            }
                            
                            if(iRememberPasswordColumnIndex != -1)
                            {
                                // Read with getInt, so the map holds an Integer.
                                // afterUpgradeVersion casts this key to Integer and treats 1 or a
                                // missing key as true. Reading it with getString instead would
                                // make that cast throw and the restore return false.
                                oMonitorServerData.put("remember_password", oCursor.getInt(iRememberPasswordColumnIndex));
                            }
                            
                            if(iSslLoginColumnIndex != -1)
                            {
                                // Also an Integer in the map; on restore only the value 1 counts
                                // as true, so 0, any other number or a missing key gives false.
                                oMonitorServerData.put("ssl_login", oCursor.getInt(iSslLoginColumnIndex));
                            }
                            
                            if(iPortColumnIndex != -1)
                            {
                                // The port reads here and the system and web port reads below
                                // store Integers, matching the Integer casts and numeric defaults
                                // afterUpgradeVersion uses for them.
                                oMonitorServerData.put("port", oCursor.getInt(iPortColumnIndex));
                            }
                            
                            if(iTimeUsedColumnIndex != -1)
                            {
                                // time_used is kept as its stored text; the new column is DATETIME
                                // not null, so afterUpgradeVersion writes an empty string when
                                // this key is absent.
                                oMonitorServerData.put("time_used", oCursor.getString(iTimeUsedColumnIndex));
                            }

                            if(iSystemPortColumnIndex != -1)
                            {
                                oMonitorServerData.put("system_port", oCursor.getInt(iSystemPortColumnIndex));
                            }
                            
                            if(iSystemSslPortColumnIndex != -1)
                            {
                                oMonitorServerData.put("system_ssl_port", oCursor.getInt(iSystemSslPortColumnIndex));
                            }
                            
                            if(iWebPortColumnIndex != -1)
                            {
                                oMonitorServerData.put("web_port", oCursor.getInt(iWebPortColumnIndex));
                            }
                            
                            if(iWebSslPortColumnIndex != -1)
                            {
                                oMonitorServerData.put("web_ssl_port", oCursor.getInt(iWebSslPortColumnIndex));
                            }

                            // webdav_port is a text column, so it travels as a String and is
                            // restored with the text default "80", unlike the integer web_port.
                            if(iWebdavPortColumnIndex != -1)
                            {
                                oMonitorServerData.put("webdav_port", oCursor.getString(iWebdavPortColumnIndex));
                            }

                            if(iLoginRefreshColumnIndex != -1)
                            {
                                oMonitorServerData.put("login_refresh", oCursor.getString(iLoginRefreshColumnIndex));
                            }
                            
                            if(iSongCacheNumberColumnIndex != -1)
                            {
                                oMonitorServerData.put("song_cache_number", oCursor.getString(iSongCacheNumberColumnIndex));
                            }

                            if(iAutoUploadPhotoPathColumnIndex != -1)
                            {
                                oMonitorServerData.put("photo_auto_upload_path", oCursor.getString(iAutoUploadPhotoPathColumnIndex));
                            }
                            
                            if(iNasUidColumnIndex != -1)
                            {
                                oMonitorServerData.put("nas_uid", oCursor.getString(iNasUidColumnIndex));
                            }
                            
                            if(iFWVersionColumnIndex != -1)
                            {
                                oMonitorServerData.put("fw_version", oCursor.getString(iFWVersionColumnIndex));
                            }
                            
                            if(iMac0ColumnIndex != -1)
                            {
                                oMonitorServerData.put("mac0", oCursor.getString(iMac0ColumnIndex));
                            }
                            
                            if(iMacListColumnIndex != -1)
                            {
                                oMonitorServerData.put("mac_list", oCursor.getString(iMacListColumnIndex));
                            }

                            // The internal and external port columns are text; on restore a
                            // missing one becomes the text "-1" rather than a number.
                            if(iInternalHttpPortColumnIndex != -1)
                            {
                                oMonitorServerData.put("internal_http_port", oCursor.getString(iInternalHttpPortColumnIndex));
                            }
                            
                            if(iInternalHttpsPortColumnIndex != -1)
                            {
                                oMonitorServerData.put("internal_https_port", oCursor.getString(iInternalHttpsPortColumnIndex));
                            }
                            
                            if(iExternalHttpPortColumnIndex != -1)
                            {
                                oMonitorServerData.put("external_http_port", oCursor.getString(iExternalHttpPortColumnIndex));
                            }
                            
                            if(iExternalHttpsPortColumnIndex != -1)
                            {
                                oMonitorServerData.put("external_https_port", oCursor.getString(iExternalHttpsPortColumnIndex));
                            }
                            
                            if(iLastConnectAddressColumnIndex != -1)
                            {
                                oMonitorServerData.put("last_connect_address", oCursor.getString(iLastConnectAddressColumnIndex));
                            }

                            if(iLastConnectPortColumnIndex != -1)
                            {
                                oMonitorServerData.put("last_connect_port", oCursor.getString(iLastConnectPortColumnIndex));
                            }
                            
                            if(iAlreadyTryAddressListColumnIndex != -1)
                            {
                                oMonitorServerData.put("already_try_address_list", oCursor.getString(iAlreadyTryAddressListColumnIndex));
                            }
                            
                            if(iConnectListColumnIndex != -1)
                            {
                                oMonitorServerData.put("connect_list", oCursor.getString(iConnectListColumnIndex));
                            }
                            
                            if(iLastConnectTypeColumnIndex != -1)
                            {
                                oMonitorServerData.put("last_connect_type", oCursor.getString(iLastConnectTypeColumnIndex));
                            }

                            if(iRememberLoginFirstPriorityColumnIndex != -1)
                            {
                                oMonitorServerData.put("remember_login_first_priority", oCursor.getString(iRememberLoginFirstPriorityColumnIndex));
                            }

                            // use_auto_port is a not-null BOOLEAN but is read as a String; a
                            // stored 1 reads as "1", which is what afterUpgradeVersion compares
                            // against. Reading it with getInt instead would break the String cast
                            // on restore.
                            if(iUseAutoPortColumnIndex != -1)
                            {
                                oMonitorServerData.put("use_auto_port", oCursor.getString(iUseAutoPortColumnIndex));
                            }

                            if(iUserInputInternalPortColumnIndex != -1)
                            {
                                oMonitorServerData.put("user_input_internal_port", oCursor.getString(iUserInputInternalPortColumnIndex));
                            }

                            if(iUserInputExternalPortColumnIndex != -1)
                            {
                                oMonitorServerData.put("user_input_external_port", oCursor.getString(iUserInputExternalPortColumnIndex));
                            }
                            
                            // user_input_port_mode is an INTEGER column read as a String here
                            // because restore turns it back into a number with Integer.parseInt;
                            // the read and the parse must change together.
                            if(iUserInputPortModeColumnIndex != -1)
                            {
                                oMonitorServerData.put("user_input_port_mode", oCursor.getString(iUserInputPortModeColumnIndex));
                            }
                            
                            if(iModelNameColumnIndex != -1)
                            {
                                oMonitorServerData.put("model_name", oCursor.getString(iModelNameColumnIndex));
                            }
                            
                            if(iInternalModelNameColumnIndex != -1)
                            {
                                oMonitorServerData.put("internal_model_name", oCursor.getString(iInternalModelNameColumnIndex));
                            }
                            
                            if(iDisplayModelNameColumnIndex != -1)
                            {
                                oMonitorServerData.put("display_model_name", oCursor.getString(iDisplayModelNameColumnIndex));
                            }

                            // Every column from here on is read as a String except pair_status and
                            // unpair_status. The boolean ones among them become true on restore
                            // only when the text is exactly "1".
                            if(iIsQgenieColumnIndex != -1)
                            {
                                oMonitorServerData.put("is_qgenie", oCursor.getString(iIsQgenieColumnIndex));
                            }
                            
                            if(iIsGuestLoginColumnIndex != -1)
                            {
                                oMonitorServerData.put("is_guest_login", oCursor.getString(iIsGuestLoginColumnIndex));
                            }

                            if(iLoginFirstPriorityColumnIndex != -1)
                            {
                                oMonitorServerData.put("login_first_priority", oCursor.getString(iLoginFirstPriorityColumnIndex));
                            }
                            
                            if(iUnknownDomainipColumnIndex != -1)
                            {
                                oMonitorServerData.put("unknown_domainip", oCursor.getString(iUnknownDomainipColumnIndex));
                            }
                            
                            if(iSystemCmdProcessFailedColumnIndex != -1)
                            {
                                oMonitorServerData.put("system_cmd_process_failed", oCursor.getString(iSystemCmdProcessFailedColumnIndex));
                            }
                            
                            if(iUserHomeColumnIndex != -1)
                            {
                                oMonitorServerData.put("user_home", oCursor.getString(iUserHomeColumnIndex));
                            }
                            
                            if(iQsyncColumnIndex != -1)
                            {
                                oMonitorServerData.put("qsync", oCursor.getString(iQsyncColumnIndex));
                            }
                            
                            if(iQsyncFolderColumnIndex != -1)
                            {
                                oMonitorServerData.put("qsync_folder", oCursor.getString(iQsyncFolderColumnIndex));
                            }                            
                            
                            if(iQsyncVerColumnIndex != -1)
                            {
                                oMonitorServerData.put("qsync_ver", oCursor.getString(iQsyncVerColumnIndex));
                            }
                            
                            if(iSslCertificateStoredColumnIndex != -1)
                            {
                                oMonitorServerData.put("ssl_certificate_stored", oCursor.getString(iSslCertificateStoredColumnIndex));
                            }
                            
                            // pair_status and unpair_status are the only later columns read with
                            // getInt, matching the Integer casts afterUpgradeVersion applies to
                            // them.
                            if(iPairStatusColumnIndex != -1)
                            {
                                oMonitorServerData.put("pair_status", oCursor.getInt(iPairStatusColumnIndex));
                            }
                            
                            if(iUnpairStatusColumnIndex != -1)
                            {
                                oMonitorServerData.put("unpair_status", oCursor.getInt(iUnpairStatusColumnIndex));
                            }
                            
                            if(iNeedToUpdatePairAtNextLoginColumnIndex != -1)
                            {
                                oMonitorServerData.put("need_to_update_pair_at_next_login", oCursor.getString(iNeedToUpdatePairAtNextLoginColumnIndex));
                            }
                            
                            if(iQTokenColumnIndex != -1)
                            {
                                oMonitorServerData.put("qtoken", oCursor.getString(iQTokenColumnIndex));
                            }
                            
                            if(iGroupUidColumnIndex != -1)
                            {
                                oMonitorServerData.put("group_uid", oCursor.getString(iGroupUidColumnIndex));
                            }

                            // tv_remote_devices is the one BOOLEAN column the schema leaves
                            // nullable; a NULL read here becomes a null value and is restored as
                            // false.
                            if(iTVRemoteColumnIndex != -1)
                            {
                                oMonitorServerData.put("tv_remote_devices", oCursor.getString(iTVRemoteColumnIndex));
                            }

                            if(iIsOpeninNasColumnIndex != -1)
                            {
                                oMonitorServerData.put("is_openin_nas", oCursor.getString(iIsOpeninNasColumnIndex));
                            }

                            if(iOpeninUploadPathColumnIndex != -1)
                            {
                                oMonitorServerData.put("openin_upload_path", oCursor.getString(iOpeninUploadPathColumnIndex));
                            }
                            
                            if(iHasSslLoginPassColumnIndex != -1)
                            {
                                oMonitorServerData.put("has_ssl_login_pass", oCursor.getString(iHasSslLoginPassColumnIndex));
                            }
                            
                            if(iNasUserUid != -1)
                            {
                                oMonitorServerData.put("NasUserUid", oCursor.getString(iNasUserUid));
                            }
                            
                            if(iIsNewserverColumnIndex != -1)
                            {
                                oMonitorServerData.put("is_newserver", oCursor.getString(iIsNewserverColumnIndex));
                            }

                            if(iIsSupportSleepModeColumnIndex != -1)
                            {
                                oMonitorServerData.put("is_support_sleep_mode", oCursor.getString(iIsSupportSleepModeColumnIndex));
                            }

                            if(iIsMonitorfolderNasColumnIndex != -1)
                            {
                                oMonitorServerData.put("is_monitorfolder_nas", oCursor.getString(iIsMonitorfolderNasColumnIndex));
                            }

                            if(iMonitorfolderPathColumnIndex != -1)
                            {
                                oMonitorServerData.put("monitorfolder_upload_path", oCursor.getString(iMonitorfolderPathColumnIndex));
                            }
                            
                            if(iMonitorfolderPathDisplayPathColumnIndex != -1)
                            {
                                oMonitorServerData.put("monitorfolder_upload_displaypath", oCursor.getString(iMonitorfolderPathDisplayPathColumnIndex));
                            }
                            
                            if(iServerAutoUploadPhotoDisplayPathColumnIndex != -1)
                            {
                                oMonitorServerData.put("photo_auto_upload_displaypath", oCursor.getString(iServerAutoUploadPhotoDisplayPathColumnIndex));
                            }
                            
                            if(iOpeninUploadPathDisplayPathColumnIndex != -1)
                            {
                                oMonitorServerData.put("openin_upload_displaypath", oCursor.getString(iOpeninUploadPathDisplayPathColumnIndex));
                            }
                            // The map goes into the caller's list. afterUpgradeVersion replays
                            // every entry from index 0, so the restored rows are exactly what that
                            // list holds when passed to it. The loop below stops once moveToNext
                            // finds no further row.
                            oVersionBackup.add(oMonitorServerData);
                        } while (oCursor.moveToNext() && !oCursor.isAfterLast());
                    }
                }
                
                // always drop table
                oDB.execSQL("DROP TABLE IF EXISTS " + TABLENAME);
                // true is returned only once the drop has run; the finally block still closes the
                // cursor before the method returns.
                return true;

            }
            catch (Exception oException)
            {
                // Whether the failure was a cursor read, the globalvalue query or the drop itself,
                // it is logged here. The table survives if the drop had not run, and maps already
                // appended stay in the caller's list.
                DebugLog.log(oException);
            }
            finally
            {
                // Runs on every path, including the return true above, so the cursor is closed
                // even after a successful drop.
                if (oCursor != null)
                {
                    oCursor.close();
                    oCursor = null;
                }
            }

        }
    
    
        // Reached when either argument is null or after an exception was logged.
        return false;
    }

    /**
     * Recreates the table with the current schema and inserts one row per map in oVersionBackup,
     * in list order. Returns true only when the list was non-empty and the loop finished without
     * throwing; a null argument, an empty list or an exception gives false. This method opens no
     * transaction of its own, so rows inserted before a failure remain.
     */
    @Override
    public boolean afterUpgradeVersion(SQLiteDatabase oDB, Context oContext, ArrayList<HashMap<String, Object>> oVersionBackup, int iOldVersion, int iNewVersion)
    {
        if(oDB!= null&&oVersionBackup != null)
        {
            // Creating the table here rebuilds it with the full current column list after
            // beforeUpgradeVersion dropped it; the view is also created if it does not exist yet.
            oDB.execSQL(CREATE_TABLE_SQL);
            oDB.execSQL(CREATE_VIEW_MONITERSERVER_SQL);
            // With an empty list the table and view still exist, but the method falls through and
            // returns false.
            if( oVersionBackup!=null&&oVersionBackup.size() > 0)
            {
                try
                {
                    // Walks the list by index from 0; the do-while body runs at least once, which
                    // the size check above makes safe.
                    int iIndex = 0;
                    HashMap<String, Object> oMonitorServerData;
                    do
                    {
                        // Each value below is cast to the type beforeUpgradeVersion stored under
                        // that key. A mismatch throws ClassCastException, ends the loop and leads
                        // to false.
                        oMonitorServerData = oVersionBackup.get(iIndex);
                        // The values carry no _id, so AUTOINCREMENT assigns a new one per insert
                        // and the old ids are not kept.
                        ContentValues oNewMonitorServerData = new ContentValues();
                        // Text columns take an empty string when the key is missing or null. This
                        // matters most for not-null columns such as unique_id, name and hostip,
                        // which would reject a NULL and lose the row.
                        oNewMonitorServerData.put("unique_id", oMonitorServerData.get("unique_id")!= null?(String) oMonitorServerData.get("unique_id"):"");
                        oNewMonitorServerData.put("pair_id", oMonitorServerData.get("pair_id")!= null?(String) oMonitorServerData.get("pair_id"):"");
                        oNewMonitorServerData.put("name", oMonitorServerData.get("name")!= null?(String) oMonitorServerData.get("name"):"");
                        oNewMonitorServerData.put("hostip", oMonitorServerData.get("hostip") != null?(String) oMonitorServerData.get("hostip"):"");
                        oNewMonitorServerData.put("internetip", oMonitorServerData.get("internetip") != null?(String) oMonitorServerData.get("internetip"):"");
                        oNewMonitorServerData.put("localip", oMonitorServerData.get("localip") != null?(String) oMonitorServerData.get("localip"):"");
                        oNewMonitorServerData.put("mycloudnas", oMonitorServerData.get("mycloudnas") != null?(String) oMonitorServerData.get("mycloudnas"):"");
                        oNewMonitorServerData.put("ddns", oMonitorServerData.get("ddns") != null?(String) oMonitorServerData.get("ddns"):"");
                        oNewMonitorServerData.put("login_id", oMonitorServerData.get("login_id") != null?(String) oMonitorServerData.get("login_id"):"");
                        // A missing password is stored as an empty string without encoding; any
                        // other value is encoded with security version 1, whatever version it was
                        // decoded with.
                        oNewMonitorServerData.put("login_password", 
                                oMonitorServerData.get("login_password") != null?QCL_DatabaseUtil.passwordEncode((String) oMonitorServerData.get("login_password"), 1):"");
                        // Defaults to true: only a stored Integer other than 1 turns it off.
                        // Example: 1 gives true, 0 gives false, and a table without the column
                        // gives true. The Boolean is written into the BOOLEAN column as 1 or 0.
                        oNewMonitorServerData.put("remember_password", 
                                oMonitorServerData.get("remember_password") == null||(Integer) oMonitorServerData.get("remember_password")==1);
                        // Unlike remember_password, this defaults to false: it is true only when
                        // the stored Integer is 1.
                        oNewMonitorServerData.put("ssl_login", 
                                oMonitorServerData.get("ssl_login")!= null&&(Integer) oMonitorServerData.get("ssl_login")==1);
                        // A missing port and a missing system_port both fall back to
                        // SYSTEM_PORT_SSL_OFF_INT, while system_ssl_port below falls back to
                        // SYSTEM_PORT_SSL_ON_INT.
                        oNewMonitorServerData.put("port", 
                                oMonitorServerData.get("port") != null?(Integer) oMonitorServerData.get("port"):QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF_INT);
                        oNewMonitorServerData.put("system_port", 
                                oMonitorServerData.get("system_port") != null?(Integer) oMonitorServerData.get("system_port"):QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF_INT);
                        oNewMonitorServerData.put("system_ssl_port", 
                                oMonitorServerData.get("system_ssl_port") != null?(Integer) oMonitorServerData.get("system_ssl_port"):QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON_INT);
                        // Fixed numeric defaults: web_port becomes 80 and web_ssl_port 8081 when
                        // the old table lacked them.
                        oNewMonitorServerData.put("web_port", 
                                oMonitorServerData.get("web_port") != null?(Integer) oMonitorServerData.get("web_port"):80);
                        oNewMonitorServerData.put("web_ssl_port", 
                                oMonitorServerData.get("web_ssl_port") != null?(Integer) oMonitorServerData.get("web_ssl_port"):8081);
                        // time_used is not null, so a missing value becomes an empty string rather
                        // than NULL.
                        oNewMonitorServerData.put("time_used", 
                                oMonitorServerData.get("time_used")!= null?(String) oMonitorServerData.get("time_used"):"");
                        oNewMonitorServerData.put("webdav_port", 
                                oMonitorServerData.get("webdav_port")!= null?(String) oMonitorServerData.get("webdav_port"):"80");
                        oNewMonitorServerData.put("login_refresh", 
                                oMonitorServerData.get("login_refresh") != null?(String) oMonitorServerData.get("login_refresh"):"");
                        // song_cache_number is text and defaults to the text "0".
                        oNewMonitorServerData.put("song_cache_number", 
                                oMonitorServerData.get("song_cache_number") != null?(String) oMonitorServerData.get("song_cache_number"):"0");
                        oNewMonitorServerData.put("photo_auto_upload_path", 
                                oMonitorServerData.get("photo_auto_upload_path") != null?(String) oMonitorServerData.get("photo_auto_upload_path"):"");
                        oNewMonitorServerData.put("nas_uid", 
                                oMonitorServerData.get("nas_uid") != null?(String) oMonitorServerData.get("nas_uid"):"");
                        oNewMonitorServerData.put("fw_version", 
                                oMonitorServerData.get("fw_version") != null?(String) oMonitorServerData.get("fw_version"):"");
                        oNewMonitorServerData.put("mac0", 
                                oMonitorServerData.get("mac0") != null?(String) oMonitorServerData.get("mac0"):"");
                        oNewMonitorServerData.put("mac_list", 
                                oMonitorServerData.get("mac_list") != null?(String) oMonitorServerData.get("mac_list"):"");
                        // These four port columns default to the text "-1", as do the two
                        // user_input port columns further down.
                        oNewMonitorServerData.put("internal_http_port", 
                                oMonitorServerData.get("internal_http_port") != null?(String) oMonitorServerData.get("internal_http_port"):"-1");
                        oNewMonitorServerData.put("internal_https_port", 
                                oMonitorServerData.get("internal_https_port") != null?(String) oMonitorServerData.get("internal_https_port"):"-1");
                        oNewMonitorServerData.put("external_http_port", 
                                oMonitorServerData.get("external_http_port") != null?(String) oMonitorServerData.get("external_http_port"):"-1");
                        oNewMonitorServerData.put("external_https_port", 
                                oMonitorServerData.get("external_https_port") != null?(String) oMonitorServerData.get("external_https_port"):"-1");
                        oNewMonitorServerData.put("last_connect_address", 
                                oMonitorServerData.get("last_connect_address") != null?(String) oMonitorServerData.get("last_connect_address"):"");
                        oNewMonitorServerData.put("last_connect_port", 
                                oMonitorServerData.get("last_connect_port") != null?(String) oMonitorServerData.get("last_connect_port"):"");
                        oNewMonitorServerData.put("already_try_address_list", 
                                oMonitorServerData.get("already_try_address_list") != null?(String) oMonitorServerData.get("already_try_address_list"):"");
                        oNewMonitorServerData.put("connect_list", 
                                oMonitorServerData.get("connect_list") != null?(String) oMonitorServerData.get("connect_list"):"");
                        // last_connect_type, remember_login_first_priority and
                        // login_first_priority all default to the text "0".
                        oNewMonitorServerData.put("last_connect_type", 
                                oMonitorServerData.get("last_connect_type") != null?(String) oMonitorServerData.get("last_connect_type"):"0");
                        oNewMonitorServerData.put("remember_login_first_priority", 
                                oMonitorServerData.get("remember_login_first_priority") != null?(String) oMonitorServerData.get("remember_login_first_priority"):"0");
                        oNewMonitorServerData.put("login_first_priority", 
                                oMonitorServerData.get("login_first_priority") != null?(String) oMonitorServerData.get("login_first_priority"):"0");
                        // use_auto_port arrives as a String and is true only for exactly "1".
                        // Example: "0" gives false, "1" gives true, and a missing value gives
                        // true.
                        oNewMonitorServerData.put("use_auto_port", 
                                oMonitorServerData.get("use_auto_port") != null?((String) oMonitorServerData.get("use_auto_port")).equals("1"):true);
                        oNewMonitorServerData.put("user_input_internal_port", 
                                oMonitorServerData.get("user_input_internal_port") != null?(String) oMonitorServerData.get("user_input_internal_port"):"-1");
                        oNewMonitorServerData.put("user_input_external_port", 
                                oMonitorServerData.get("user_input_external_port") != null?(String) oMonitorServerData.get("user_input_external_port"):"-1");
                        // The String from the backup is parsed back into an int for the INTEGER
                        // column; "2" becomes 2. A non-numeric value throws NumberFormatException,
                        // which ends the loop and returns false with earlier rows already
                        // inserted.
                        oNewMonitorServerData.put("user_input_port_mode", 
                                oMonitorServerData.get("user_input_port_mode") != null?Integer.parseInt((String) oMonitorServerData.get("user_input_port_mode")):0);
                        oNewMonitorServerData.put("model_name", 
                                oMonitorServerData.get("model_name") != null?(String) oMonitorServerData.get("model_name"):"");  
                        oNewMonitorServerData.put("internal_model_name", 
                                oMonitorServerData.get("internal_model_name") != null?(String) oMonitorServerData.get("internal_model_name"):"");
                        oNewMonitorServerData.put("display_model_name", 
                                oMonitorServerData.get("display_model_name") != null?(String) oMonitorServerData.get("display_model_name"):"");

                        // Boolean flags from here on follow one rule: true only for the text "1",
                        // with the default used when the key is missing; is_qgenie and
                        // is_guest_login default to false.
                        oNewMonitorServerData.put("is_qgenie", 
                                oMonitorServerData.get("is_qgenie") != null?((String) oMonitorServerData.get("is_qgenie")).equals("1"):false);
                        oNewMonitorServerData.put("is_guest_login", 
                                oMonitorServerData.get("is_guest_login") != null?((String) oMonitorServerData.get("is_guest_login")).equals("1"):false);

                        oNewMonitorServerData.put("unknown_domainip", 
                                oMonitorServerData.get("unknown_domainip") != null?((String) oMonitorServerData.get("unknown_domainip")).equals("1"):false);
                        oNewMonitorServerData.put("system_cmd_process_failed", 
                                oMonitorServerData.get("system_cmd_process_failed") != null?((String) oMonitorServerData.get("system_cmd_process_failed")).equals("1"):false);
                        // user_home, qsync and qsync_folder default to true, unlike most flags, so
                        // a table that lacked them restores these as on.
                        oNewMonitorServerData.put("user_home", 
                                oMonitorServerData.get("user_home") != null?((String) oMonitorServerData.get("user_home")).equals("1"):true);
                        oNewMonitorServerData.put("qsync", 
                                oMonitorServerData.get("qsync") != null?((String) oMonitorServerData.get("qsync")).equals("1"):true);
                        oNewMonitorServerData.put("qsync_folder", 
                                oMonitorServerData.get("qsync_folder") != null?((String) oMonitorServerData.get("qsync_folder")).equals("1"):true);

                        oNewMonitorServerData.put("qsync_ver", 
                                oMonitorServerData.get("qsync_ver") != null?(String) oMonitorServerData.get("qsync_ver"):"");
                        oNewMonitorServerData.put("ssl_certificate_stored", 
                                oMonitorServerData.get("ssl_certificate_stored") != null?((String) oMonitorServerData.get("ssl_certificate_stored")).equals("1"):false);
                        // pair_status and unpair_status are cast to Integer, matching the getInt
                        // reads in beforeUpgradeVersion, and default to 0; both columns are
                        // INTEGER not null.
                        oNewMonitorServerData.put("pair_status",
                                oMonitorServerData.get("pair_status") != null?(Integer) oMonitorServerData.get("pair_status"):0);
                        oNewMonitorServerData.put("unpair_status",
                                oMonitorServerData.get("unpair_status") != null?(Integer) oMonitorServerData.get("unpair_status"):0);
                        oNewMonitorServerData.put("need_to_update_pair_at_next_login", 
                                oMonitorServerData.get("need_to_update_pair_at_next_login") != null?((String) oMonitorServerData.get("need_to_update_pair_at_next_login")).equals("1"):false);
                        oNewMonitorServerData.put("qtoken",
                                oMonitorServerData.get("qtoken") != null?(String)oMonitorServerData.get("qtoken"):"");
                        oNewMonitorServerData.put("group_uid",
                                oMonitorServerData.get("group_uid") != null?(String)oMonitorServerData.get("group_uid"):"");
                        // tv_remote_devices is nullable in the schema but still receives false
                        // rather than NULL when missing.
                        oNewMonitorServerData.put("tv_remote_devices",
                                oMonitorServerData.get("tv_remote_devices") != null?(((String)oMonitorServerData.get("tv_remote_devices")).equals("1")):false);
                        oNewMonitorServerData.put("is_openin_nas",
                                oMonitorServerData.get("is_openin_nas") != null?(((String)oMonitorServerData.get("is_openin_nas")).equals("1")):false);
                        oNewMonitorServerData.put("openin_upload_path",
                                oMonitorServerData.get("openin_upload_path") != null?(String)oMonitorServerData.get("openin_upload_path"):"");
                        oNewMonitorServerData.put("has_ssl_login_pass",
                                oMonitorServerData.get("has_ssl_login_pass") != null?(((String)oMonitorServerData.get("has_ssl_login_pass")).equals("1")):false);
                        
                        oNewMonitorServerData.put("NasUserUid",
                                oMonitorServerData.get("NasUserUid") != null?(String)oMonitorServerData.get("NasUserUid"):"");
                        // is_newserver defaults to true, while the flags around it default to
                        // false.
                        oNewMonitorServerData.put("is_newserver",
                                oMonitorServerData.get("is_newserver") != null?(((String)oMonitorServerData.get("is_newserver")).equals("1")):true);
                        oNewMonitorServerData.put("is_support_sleep_mode",
                                oMonitorServerData.get("is_support_sleep_mode") != null?(((String)oMonitorServerData.get("is_support_sleep_mode")).equals("1")):false);
                        oNewMonitorServerData.put("is_monitorfolder_nas",
                                oMonitorServerData.get("is_monitorfolder_nas") != null?(((String)oMonitorServerData.get("is_monitorfolder_nas")).equals("1")):false);
                        // Upload paths and their display paths default to empty strings
                        // independently, so a path can be restored while its display path stays
                        // empty.
                        oNewMonitorServerData.put("monitorfolder_upload_path",
                                oMonitorServerData.get("monitorfolder_upload_path") != null?(String)oMonitorServerData.get("monitorfolder_upload_path"):"");
                        oNewMonitorServerData.put("monitorfolder_upload_displaypath",
                                oMonitorServerData.get("monitorfolder_upload_displaypath") != null?(String)oMonitorServerData.get("monitorfolder_upload_displaypath"):"");
                        oNewMonitorServerData.put("photo_auto_upload_displaypath",
                                oMonitorServerData.get("photo_auto_upload_displaypath") != null?(String)oMonitorServerData.get("photo_auto_upload_displaypath"):"");
                        oNewMonitorServerData.put("openin_upload_displaypath",
                                oMonitorServerData.get("openin_upload_displaypath") != null?(String)oMonitorServerData.get("openin_upload_displaypath"):"");
                                
                        // insert reports a failed row through its return value rather than an
                        // exception, so a row the table rejects does not stop the loop.
                        oDB.insert(TABLENAME, null, oNewMonitorServerData);
                        ++iIndex;
                    }
                    while (iIndex < oVersionBackup.size());
                    
                    // true means every map was passed to insert without an exception, not that
                    // every insert added a row.
                    return true;
                }
                catch (Exception oException)
                {
                    // Logged and swallowed; rows inserted before the failure stay in the table and
                    // the method returns false.
                    DebugLog.log(oException);
                }
            }
        }

        // Reached for a null argument, an empty list, or after a logged exception.
        return false;
    }

    /**
     * Returns the integer in the security_version column of the first globalvalue row, or 0 when
     * the table is empty, the column is absent, reading fails or the stored value is -1.
     * beforeUpgradeVersion calls it once per backed-up row to decode passwords.
     */
    private int getSecurityVersion(SQLiteDatabase oDB)
    {
        // 0 is the result for every case where no value can be read.
        int iSecurityVersion = 0;
        // The query sits outside the try, so a failure here, such as a database with no
        // globalvalue table, propagates to the caller instead of yielding 0.
        Cursor oCursor = oDB.query("globalvalue", null, null, null, null, null, null);
        if (oCursor != null)
        {
            try
            {
                // Only the first row is read; any further rows in globalvalue are not looked at.
                if (oCursor.moveToFirst())
                {
                    int iColumnIndex = oCursor.getColumnIndex("security_version");
                    // A globalvalue table without this column leaves the default 0.
                    if(iColumnIndex != -1)
                    {
                        iSecurityVersion = oCursor.getInt(iColumnIndex);
                    }
                }
            }
            catch (Exception oException)
            {
                // Errors while reading are logged and the default 0 is returned.
                DebugLog.log(oException);
            }
            finally
            {
                // Closed in finally so the cursor is released whether the read succeeded or threw.
                oCursor.close();
            }
        }
    
        // a stored -1 is treated as version 0
        return iSecurityVersion != -1 ? iSecurityVersion : 0;
    }
}
