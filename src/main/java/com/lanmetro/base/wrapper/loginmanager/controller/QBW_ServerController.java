/*
 * Stores NAS server records as QCL_Server objects in a per-app SQLite database, and keeps
 * single-row tables that say which server holds each role (AutoLoginID, QsyncServerID,
 * QgenieServerID, OpeninServerID, MonitorFolderServerID). The constructor picks the database name
 * and version from the host package name, and every table manager is opened with that pair. The
 * server-list and monitor-server managers are cached process-wide in static maps, while the other
 * managers are created and closed on each call. Reads walk a Cursor and map each row through
 * getServerInfo; writes build ContentValues, and newServerToDB and updateServerToDB also register
 * servers in the role tables so those tables follow the server flags. init() compares version
 * numbers stored in a global value table with the numbers in this class and runs upgrade or
 * downgrade steps, leaving results in static status fields shared by every instance.
 */
package com.lanmetro.base.wrapper.loginmanager.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lanmetro.base.wrapper.R;
import com.lanmetro.common.library.database.QCL_AutoLoginServerDatabaseManager;
import com.lanmetro.common.library.database.QCL_AutoUploadMonitorFolderSelectDatabase;
import com.lanmetro.common.library.database.QCL_AutoUploadMonitorFolderSelectDatabaseManager;
import com.lanmetro.common.library.database.QCL_CloudDeviceListDatabase;
import com.lanmetro.common.library.database.QCL_CloudDeviceListDatabaseManager;
import com.lanmetro.common.library.database.QCL_DownloadDatabase;
import com.lanmetro.common.library.database.QCL_DownloadDatabaseManager;
import com.lanmetro.common.library.database.QCL_FileUpdateCenterDatabase;
import com.lanmetro.common.library.database.QCL_FileUpdateCenterDatabaseManager;
import com.lanmetro.common.library.database.QCL_GlobalValueDatabase;
import com.lanmetro.common.library.database.QCL_GlobalValueDatabaseManager;
import com.lanmetro.common.library.database.QCL_IDatabaseInterface;
import com.lanmetro.common.library.database.QCL_KeepFileDateTimeDatabase;
import com.lanmetro.common.library.database.QCL_KeepFileDateTimeDatabaseManager;
import com.lanmetro.common.library.database.QCL_MonitorFolderServerDatabaseManager;
import com.lanmetro.common.library.database.QCL_MonitorServerDatabase;
import com.lanmetro.common.library.database.QCL_MonitorServerDatabaseManager;
import com.lanmetro.common.library.database.QCL_OfflineFileInfoDatabase;
import com.lanmetro.common.library.database.QCL_OfflineFileInfoDatabaseManager;
import com.lanmetro.common.library.database.QCL_OpeninServerDatabaseManager;
import com.lanmetro.common.library.database.QCL_QMailCacheDatabase;
import com.lanmetro.common.library.database.QCL_QMailCacheDatabaseManager;
import com.lanmetro.common.library.database.QCL_QgenieServerDatabaseManager;
import com.lanmetro.common.library.database.QCL_QidInfoDatabase;
import com.lanmetro.common.library.database.QCL_QidInfoDatabaseManager;
import com.lanmetro.common.library.database.QCL_QsyncLogDatabase;
import com.lanmetro.common.library.database.QCL_QsyncLogDatabaseManager;
import com.lanmetro.common.library.database.QCL_QsyncServerDatabaseManager;
import com.lanmetro.common.library.database.QCL_QsyncTransferDatabase;
import com.lanmetro.common.library.database.QCL_QsyncTransferDatabaseManager;
import com.lanmetro.common.library.database.QCL_SQLiteDatabaseManager;
import com.lanmetro.common.library.database.QCL_ServerListDatabase;
import com.lanmetro.common.library.database.QCL_ServerListDatabaseManager;
import com.lanmetro.common.library.database.QCL_ServerProfileListDatabase;
import com.lanmetro.common.library.database.QCL_ServerProfileListDatabaseManager;
import com.lanmetro.common.library.database.QCL_TextSearchHistoryDatabase;
import com.lanmetro.common.library.database.QCL_TextSearchHistoryDatabaseManager;
import com.lanmetro.common.library.database.QCL_UploadDatabase;
import com.lanmetro.common.library.database.QCL_UploadDatabaseManager;
import com.lanmetro.common.library.database.util.QCL_DatabaseUtil;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.login.QCL_CloudUtil;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_MD5;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class QBW_ServerController
{
    private static final String TAG = "QBW_ServerController - ";
    /**
     * Kept exactly as passed in; the per-call managers receive this context, while the two cached
     * managers are built from its application context.
     */
    private final Context context;
    /**
     * Shared by every controller in the process and keyed by "databaseName|databaseVersion", so
     * controllers opened for the same database reuse one manager. computeIfAbsent on a
     * ConcurrentHashMap creates at most one manager per key, even when threads race on first use.
     */
    private static final ConcurrentHashMap<String, QCL_ServerListDatabaseManager> serverListDatabaseManagers = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, QCL_MonitorServerDatabaseManager> monitorServerDatabaseManagers = new ConcurrentHashMap<>();

    /**
     * Builds the cache key from the current name and version and returns the cached manager,
     * creating it on first use. For example, a database named x_db at version 4 gives the key
     * "x_db|4". The manager is built from the application context because it stays in the static
     * map after this controller is gone. The version is part of the key, so the three-argument
     * constructor with a different version gets a separate manager for the same file name.
     */
    private QCL_ServerListDatabaseManager getServerListDatabaseManager() {
        String key = this.databaseName + "|" + this.databaseVersion;
        return serverListDatabaseManagers.computeIfAbsent(key, k ->
            new QCL_ServerListDatabaseManager(this.context.getApplicationContext(), this.databaseName, null, this.databaseVersion)
        );
    }

    /**
     * Same caching as getServerListDatabaseManager, but in its own map for the monitor-server
     * table, so each name and version pair yields one manager of each kind.
     */
    private QCL_MonitorServerDatabaseManager getMonitorServerDatabaseManager() {
        String key = this.databaseName + "|" + this.databaseVersion;
        return monitorServerDatabaseManagers.computeIfAbsent(key, k ->
            new QCL_MonitorServerDatabaseManager(this.context.getApplicationContext(), this.databaseName, null, this.databaseVersion)
        );
    }
    /**
     * Outcome of each version check in init(), holding one of the STATUS_ constants. They are
     * static, so they reflect the last init() run by any instance, and only securityStatus is
     * exposed, through getStatus().
     */
    private static int globalStatus = 0;
    private static int securityStatus = 0;
    private static int databaseStatus = 0;
    private static int transferStatus = 0;
    private static int offlineFileInfoStatus = 0;
    private static int monitorServerStatus = 0;
    private static int serverProfileListStatus = 0;

    /**
     * Values held by the status fields: 0 when the stored version equals the current one, 1 when
     * the stored one was lower and an upgrade ran, 2 when it was higher and a downgrade ran.
     */
    public final static int STATUS_NONE = 0;
    public final static int STATUS_UPGRADE = 1;
    public final static int STATUS_DOWNGRADE = 2;

    /**
     * Process-wide flags read by isInited() and isIniting(). init() raises initing when it starts
     * and, only after every step has run, sets inited and clears initing.
     */
    private static boolean inited = false;
    private static boolean initing = false;
    /**
     * Compared in init() with the database version read from the global value table; both the
     * upgrade and downgrade handlers write this number back.
     */
    private static final int DATABASE_VERSION = 32;
    /**
     * Passed to QCL_DatabaseUtil.passwordEncode on save and to passwordDecode on load, so both
     * sides must agree on it. init() also uses it as both the stored and the current security
     * version.
     */
    private static final int SECURITY_VERSION = 1;
    /**
     * Current version of the offline file info database, compared in init() with the value stored
     * under "offline_file_info_database_version".
     */
    private static final int OFFLINE_FILE_INFO_DATABASE_VERSION = 8;
    private static final String DEFAULT_SONG_CACHE_NUMBER = "500";
    /**
     * Chosen by the constructor from the package name and possibly replaced by the three-argument
     * constructor. It is passed to every manager this class opens, except for those in init() that
     * use their own names, and it forms the manager cache key together with databaseVersion.
     */
    private String databaseName = "";
    private int databaseVersion = 1;

    private String ConverIPListToString(HashMap<String, String> list)
    {
        StringBuilder localipListString = new StringBuilder();
        for (Map.Entry<String, String> entry : list.entrySet())
        {
            String ip = entry.getValue();
            localipListString.append(ip);
            localipListString.append(";");
        }
        return localipListString.toString();
    }

    private String ConverIPListToString(ArrayList<String> list)
    {
        StringBuilder localipListString = new StringBuilder();
        for (String ip : list)
        {
            localipListString.append(ip);
            localipListString.append(";");
        }
        return localipListString.toString();
    }

    /**
     * Reverses ConverMacListToString. "aa;bb;" splits into [aa, bb] because String.split drops
     * trailing empty strings. An empty string yields an empty list. The argument must not be null,
     * since isEmpty() is called on it first.
     */
    private ArrayList<String> ConverStringToMacArrayList(String macListString)
    {
        ArrayList<String> macList = new ArrayList<>();
        if (!macListString.isEmpty())
        {
            // The split array is copied into a growable ArrayList, so the returned list can be
            // changed by the caller.
            macList.addAll(Arrays.asList(macListString.split(";")));
            // split returns an empty array when the text holds only separators, such as ";". In
            // that case the raw text itself becomes the single entry.
            if (macList.isEmpty())
            {
                macList.add(macListString);
            }
        }
        return macList;
    }

    /**
     * Produces the mac_list column value, with a ";" after every address: [aa, bb] becomes
     * "aa;bb;", and an empty list becomes "". ConverStringToMacArrayList reads it back.
     */
    public String ConverMacListToString(ArrayList<String> list)
    {
        StringBuilder macListString = new StringBuilder();
        for (String mac : list)
        {
            macListString.append(mac);
            macListString.append(";");
        }
        return macListString.toString();
    }

    /**
     * Maps the host package name, compared case-insensitively, to a database file name and
     * version. Nearly every branch uses version 4; one uses 13. Two different packages map to the
     * same file name, so they read and write the same tables. Any package not listed here throws a
     * RuntimeException, so a new host app must be added to this chain before a controller can be
     * built for it.
     */
    public QBW_ServerController(Context context)
    {
        this.context = context;
        String packageName = QCL_HelperUtil.getVlinkAppPackageName(context);
        if (packageName.equalsIgnoreCase("com.zendavel.qmusic"))
        {
            databaseName = "qmusic_db";
            databaseVersion = 4;
        }
        else if (packageName.equalsIgnoreCase("com.zendavel.qphoto"))
        {
            databaseName = "qhoto_db";
            databaseVersion = 4;
        }
        else if (packageName.equalsIgnoreCase("com.zendavel.qvideo"))
        {
            databaseName = "qvideo_db";
            databaseVersion = 4;
        }
        else if (packageName.equalsIgnoreCase("com.zendavel.qphotohd"))
        {
            databaseName = "qhotohd_db";
            databaseVersion = 4;
        }
        else if (packageName.equalsIgnoreCase("com.zendavel.qmanager"))
        {
            databaseName = "qmanager_universal_db";
            databaseVersion = 4;
        }
        else if ( packageName.equalsIgnoreCase("com.fujitsu.fujitsumanager"))
        {
            databaseName = "fujitsunasmanager_universal_db";
            databaseVersion = 4;
        }
        else if ( packageName.equalsIgnoreCase("com.mynasapp.genericqmanager"))
        {
            databaseName = "nassystemmanager_universal_db";
            databaseVersion = 4;
        }
        else if (packageName.equalsIgnoreCase("com.zendavel.qmanagerhd"))
        {
            databaseName = "qmanagerhd_db";
            databaseVersion = 4;
        }
        else if (packageName.equalsIgnoreCase("com.zendavel.qsync"))
        {
            databaseName = "qsync_db";
            databaseVersion = 4;
        } else if ( packageName.equalsIgnoreCase("com.zendavel.qfile") ||
                packageName.equalsIgnoreCase("com.zendavel.qfilev3") )
        {
            databaseName = "qfile_universal_db";
            databaseVersion = 4;
        }
        else if(packageName.equalsIgnoreCase("com.fujitsu.nasexplorer"))
        {
            databaseName = "fujitsunasexplorer_universal_db";
            databaseVersion = 4;
        }
        else if(packageName.equalsIgnoreCase("com.mynasapp.genericqfile"))
        {
            databaseName = "nasfileexplorer_universal_db";
            databaseVersion = 4;
        }
        else if (packageName.equalsIgnoreCase("com.zendavel.qmail"))
        {
            databaseName = "qmail_db";
            databaseVersion = 4;
        }
        else if (packageName.equalsIgnoreCase("com.zendavel.qmedia"))
        {
            databaseName = "qmedia_db";
            databaseVersion = 4;
        }
        else if (packageName.equalsIgnoreCase("com.zendavel.qmediatv"))
        {
            databaseName = "qmedia_tv_db";
            databaseVersion = 4;
        }
        else if (packageName.equalsIgnoreCase("com.zendavel.com.qgetpro"))
        {
            databaseName = "QG_db";
            databaseVersion = 13;
        }
        else if (packageName.equalsIgnoreCase("com.zendavel.qvrproclient"))
        {
            databaseName = "qvr_db";
            databaseVersion = 4;
        }
        else if (packageName.equalsIgnoreCase("com.zendavel.koicast"))
        {
            databaseName = "koicast_db";
            databaseVersion = 4;
        }
        else if (packageName.equalsIgnoreCase("com.zendavel.mobile.qumagie"))
        {
            databaseName = "qhoto_db";
            databaseVersion = 4;
        }
        else if (packageName.equalsIgnoreCase("com.zendavel.qvpn.android.2017"))
        {
            databaseName = "qvpn_db";
            databaseVersion = 4;
        } else {
            // The field is cleared and the constructor then ends with the exception, so no
            // instance is returned for an unlisted package.
            databaseName = null;
            throw new RuntimeException("You should assign default database name for your current package name !!");
        }
    }

    /**
     * Runs the package mapping first, so the package must still be one of the listed ones or
     * construction throws. Only afterwards are the name and version replaced with the given ones.
     * This also changes the key under which the shared managers are cached.
     */
    public QBW_ServerController(Context context, String databaseName, int databaseVersion)
    {
        this(context);
        this.databaseName = databaseName;
        this.databaseVersion = databaseVersion;
    }

    /**
     * Looks the id up in the server-list table only; returns null when no row carries it.
     */
    public QCL_Server getServer(String ServerID)
    {
        return getServerFromDB(ServerID,QCL_ServerListDatabaseManager.class);
    }

    /**
     * Routes by sync type: 0, 1 and 3 read the monitor-server table, 2 reads the server-list
     * table, and any other value returns null without a query. newMonitorServer passes the ordinal
     * of FOLDER_SYNC, so the table it checks is decided by this switch.
     */
    public QCL_Server getMonitorServer(String serverId, int syncType)
    {
        switch (syncType)
        {
            case 0:
            case 1:
            case 3:
                return getServerFromDB(serverId,QCL_MonitorServerDatabaseManager.class);
            case 2:
                return getServerFromDB(serverId,QCL_ServerListDatabaseManager.class);
            default:
                return null;
        }
    }

    /**
     * Returns null for a null or empty id, for any class other than the two manager classes, for a
     * null or empty cursor, or when the first row's id differs from ServerID. Only the first row
     * is examined. Its id comes from unique_id or, when that column is absent, from _id read as an
     * integer, so an id of "7" matches a row whose _id is 7. Exceptions are logged and leave the
     * result null.
     */
    private QCL_Server getServerFromDB(String ServerID,Class aClass)
    {
        QCL_Server server = null;
        if (ServerID != null && !ServerID.isEmpty())
        {
            QCL_ServerListDatabaseManager serverListDatabaseManager = null;
            QCL_MonitorServerDatabaseManager monitorServerDatabaseManager = null;

            Cursor c = null;

            // The class object picks the table, and the matching cached manager runs the query.
            if(aClass == QCL_ServerListDatabaseManager.class)
            {
                serverListDatabaseManager = getServerListDatabaseManager();
                c = serverListDatabaseManager.query(ServerID);
            }else if(aClass == QCL_MonitorServerDatabaseManager.class)
            {
                monitorServerDatabaseManager = getMonitorServerDatabaseManager();
                c = monitorServerDatabaseManager.query(ServerID);
            }else
            {
                return null;
            }

            if (c != null)
            {
                try
                {
                    if (c.moveToFirst())
                    {
                        int colIndex = -1;
                        String uuid = "";
                        if ((colIndex = c.getColumnIndex("unique_id")) != -1)
                        {
                            uuid = c.getString(colIndex);
                        }
                        else if ((colIndex = c.getColumnIndex("_id")) != -1)
                        {
                            uuid = String.valueOf(c.getInt(colIndex));
                        }
                        // The row is mapped only when it really carries the requested id, so a
                        // query that returns some other row gives null.
                        if (uuid.equals(ServerID))
                        {
                            server = getServerInfo(c);
                        }
                    }
                }
                catch (Exception e)
                {
                    DebugLog.log(e);
                }
                finally
                {
                    // Closed in finally, so the cursor is released on a match, a mismatch and an
                    // exception alike.
                    c.close();
                }
            }
        }
        return server;
    }

    /**
     * Public entry point that delegates to setMonitorFolderUploadServerByServerIDToDB.
     */
    public boolean setMonitorFolderUploadServerByServerID(String serverID)
    {
        return setMonitorFolderUploadServerByServerIDToDB(serverID);
    }

    /**
     * Keeps at most one row in the MonitorFolderServerID table. A non-empty id first clears the
     * table, which also drops the flag on the previous holder, and then inserts the new id. A null
     * or empty id only clears the table and returns the result of that clear.
     */
    private boolean setMonitorFolderUploadServerByServerIDToDB(String serverID)
    {
        if (serverID != null && !serverID.isEmpty())
        {
            try
            {
                // Must run before the insert: it reads the old id to unflag that server, and its
                // deleteAll would otherwise also remove the row inserted next.
                deleteMonitorFolderUploadTableFromDB();
                ContentValues values = new ContentValues();
                values.put("MonitorFolderServerID", serverID);
                // A fresh manager is opened for this single write and closed right after, unlike
                // the cached server-list manager.
                QCL_MonitorFolderServerDatabaseManager dbManager = new QCL_MonitorFolderServerDatabaseManager(context, this.databaseName, null, this.databaseVersion);
                dbManager.insert(values);
                dbManager.close();
                return true;
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
            return true;
        }
        return deleteMonitorFolderUploadTableFromDB();
    }

    /**
     * Reads the current holder's id, loads that server from the server-list table, sets its
     * monitor-folder flag to false and saves it, then empties the table. The flag must be set to
     * false before updateServerToDB is called, because updateServerToDB registers any server whose
     * flag is still true. Returns false only when an exception escapes.
     */
    private boolean deleteMonitorFolderUploadTableFromDB()
    {
        try
        {
            String MonitorFolderServerId = getMonitorFolderUploadServerIdFromDB();

            if(MonitorFolderServerId != null && !MonitorFolderServerId.isEmpty() )
            {
                QCL_Server server =  getServerFromDB(MonitorFolderServerId,QCL_ServerListDatabaseManager.class);

                if(server != null)
                {
                    server.setMonitorFolderServer(false);
                    // needChangeOrder false keeps the list position of the server losing the role.
                    updateServerToDB(MonitorFolderServerId, server, false);
                }
            }

            QCL_MonitorFolderServerDatabaseManager dbManager = new QCL_MonitorFolderServerDatabaseManager(context, this.databaseName, null, this.databaseVersion);
            dbManager.deleteAll();
            dbManager.close();
            return true;
        }
        catch (Exception e)
        {
            DebugLog.log(e);
            return false;
        }
    }

    /**
     * Public entry point that delegates to setOpenInUploadServerByServerIDToDB.
     */
    public boolean setOpenInUploadServerByServerID(String serverID)
    {
        return setOpenInUploadServerByServerIDToDB(serverID);
    }

    /**
     * Same single-row rule for the OpeninServerID table. A non-empty id clears the old entry,
     * unflagging its server, and inserts the new one. A null or empty id only clears and returns
     * that result.
     */
    private boolean setOpenInUploadServerByServerIDToDB(String serverID)
    {
        if (serverID != null && !serverID.isEmpty())
        {
            try
            {
                deleteOpenInUploadTableFromDB();
                ContentValues values = new ContentValues();
                values.put("OpeninServerID", serverID);
                QCL_OpeninServerDatabaseManager dbManager = new QCL_OpeninServerDatabaseManager(context, this.databaseName, null, this.databaseVersion);
                dbManager.insert(values);
                dbManager.close();
                return true;
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
            return true;
        }
        return deleteOpenInUploadTableFromDB();
    }

    /**
     * Clears the open-in role. The previous holder, if it still exists in the server list, gets
     * setOpeninServer(false) and is saved without reordering. Then every row of the OpeninServerID
     * table is deleted. Any exception gives false.
     */
    private boolean deleteOpenInUploadTableFromDB()
    {
        try
        {
            String openInServerId = getOpenInUploadServerIdFromDB();

            if(openInServerId != null && !openInServerId.isEmpty() )
            {
                QCL_Server server =  getServerFromDB(openInServerId,QCL_ServerListDatabaseManager.class);

                if(server != null)
                {
                    server.setOpeninServer(false);
                    updateServerToDB(openInServerId, server, false);
                }
            }

            QCL_OpeninServerDatabaseManager dbManager = new QCL_OpeninServerDatabaseManager(context, this.databaseName, null, this.databaseVersion);
            dbManager.deleteAll();
            dbManager.close();
            return true;
        }
        catch (Exception e)
        {
            DebugLog.log(e);
            return false;
        }
    }

    /**
     * Returns the first stored MonitorFolderServerID, or "" when the table is empty or the cursor
     * is null. A missing column makes getColumnIndexOrThrow throw, which is logged and also gives
     * "". Reads the same table and column as getMonitorFolderAutoUploadServerIdFromDB.
     */
    private String getMonitorFolderUploadServerIdFromDB()
    {
        String serverID = "";
        QCL_MonitorFolderServerDatabaseManager dbManager = new QCL_MonitorFolderServerDatabaseManager(context, this.databaseName, null, this.databaseVersion);
        Cursor c = dbManager.query();
        if (c != null)
        {
            try
            {
                if (c.moveToFirst())
                {
                    serverID = c.getString(c.getColumnIndexOrThrow("MonitorFolderServerID"));
                }
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
            finally
            {
                c.close();
            }
        }
        dbManager.close();
        return serverID;
    }

    /**
     * Public read of the open-in server id; "" means no server holds that role.
     */
    public String getOpenInUploadServerId()
    {
        return getOpenInUploadServerIdFromDB();
    }

    /**
     * First row's OpeninServerID, or "". The cursor is closed in finally, and the manager is
     * closed after it on every path.
     */
    private String getOpenInUploadServerIdFromDB()
    {
        String serverID = "";
        QCL_OpeninServerDatabaseManager dbManager = new QCL_OpeninServerDatabaseManager(context, this.databaseName, null, this.databaseVersion);
        Cursor c = dbManager.query();
        if (c != null)
        {
            try
            {
                if (c.moveToFirst())
                {
                    serverID = c.getString(c.getColumnIndexOrThrow("OpeninServerID"));
                }
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
            finally
            {
                c.close();
            }
        }
        dbManager.close();
        return serverID;
    }

    /**
     * Public entry point that delegates to setQGenieAutoUploadServerByServerIDToDB.
     */
    public boolean setQGenieAutoUploadServerByServerID(String serverID)
    {
        return setQGenieAutoUploadServerByServerIDToDB(serverID);
    }

    /**
     * A non-empty id clears the QgenieServerID table, unflagging its previous holder, and inserts
     * the new id. A null or empty id clears the table and returns false whatever the clear did.
     * The monitor-folder and open-in setters return the clear's result instead.
     */
    private boolean setQGenieAutoUploadServerByServerIDToDB(String serverID)
    {
        if (serverID != null && !serverID.isEmpty())
        {
            try
            {
                deleteQGenieAutoUploadTableFromDB();
                ContentValues values = new ContentValues();
                values.put("QgenieServerID", serverID);
                QCL_QgenieServerDatabaseManager dbManager = new QCL_QgenieServerDatabaseManager(context, this.databaseName, null, this.databaseVersion);
                dbManager.insert(values);
                dbManager.close();
                return true;
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
            return true;
        }
        deleteQGenieAutoUploadTableFromDB();
        return false;
    }

    /**
     * Removes the current QgenieServerID holder: its auto-upload flag is turned off and saved
     * without reordering, then the table is emptied. This is the same flag that clearing the
     * QsyncServerID table turns off. Returns false if any step throws.
     */
    private boolean deleteQGenieAutoUploadTableFromDB()
    {
        try
        {
            String qgenieServerId = getQGenieAutoUploadServerIdFromDB();

            if(qgenieServerId != null && !qgenieServerId.isEmpty() )
            {
                QCL_Server server =  getServerFromDB(qgenieServerId,QCL_ServerListDatabaseManager.class);

                if(server != null)
                {
                    server.setEnableAutoUpload(false);
                    updateServerToDB(qgenieServerId, server, false);
                }

            }

            QCL_QgenieServerDatabaseManager dbManager = new QCL_QgenieServerDatabaseManager(context, this.databaseName, null, this.databaseVersion);
            dbManager.deleteAll();
            dbManager.close();
            return true;
        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * Public read of the monitor-folder upload server id; "" when none is stored.
     */
    public String getMonitorFolderAutoUploadServerId()
    {
        return getMonitorFolderAutoUploadServerIdFromDB();
    }

    /**
     * First row's MonitorFolderServerID, or "", through a manager opened and closed here.
     */
    private String getMonitorFolderAutoUploadServerIdFromDB()
    {
        String serverID = "";
        QCL_MonitorFolderServerDatabaseManager dbManager = new QCL_MonitorFolderServerDatabaseManager(context, this.databaseName, null, this.databaseVersion);
        Cursor c = dbManager.query();
        if (c != null)
        {
            try
            {
                if (c.moveToFirst())
                {
                    serverID = c.getString(c.getColumnIndexOrThrow("MonitorFolderServerID"));
                }
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
            finally
            {
                c.close();
            }
        }
        dbManager.close();
        return serverID;
    }

    /**
     * Public read of the stored QgenieServerID; "" when none is stored.
     */
    public String getQGenieAutoUploadServerId()
    {
        return getQGenieAutoUploadServerIdFromDB();
    }

    /**
     * First row's QgenieServerID, or "" for an empty table or a logged failure.
     */
    private String getQGenieAutoUploadServerIdFromDB()
    {
        String serverID = "";
        QCL_QgenieServerDatabaseManager dbManager = new QCL_QgenieServerDatabaseManager(context, this.databaseName, null, this.databaseVersion);
        Cursor c = dbManager.query();
        if (c != null)
        {
            try
            {
                if (c.moveToFirst())
                {
                    serverID = c.getString(c.getColumnIndexOrThrow("QgenieServerID"));
                }
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
            finally
            {
                c.close();
            }
        }
        dbManager.close();
        return serverID;
    }

    /**
     * Walks every row returned by queryCursorByQid and keeps only rows whose cloud_qid equals qid
     * exactly, so the result does not rest on the query's own filter alone. A row without that
     * column compares as "" and matches only an empty qid. Returns an empty list, not null, when
     * nothing matches. An exception partway through keeps the servers added so far.
     */
    public ArrayList<QCL_Server> getServerListByQID(String qid)
    {
        ArrayList<QCL_Server> serverList = new ArrayList<>();
        Cursor c = getServerListDatabaseManager().queryCursorByQid(qid);

        if (c != null)
        {
            try
            {
                if (c.moveToFirst())
                {
                    do
                    {
                        int colIndex = -1;
                        String cloudQid = "";
                        if ((colIndex = c.getColumnIndex("cloud_qid")) != -1)
                        {
                            cloudQid = c.getString(colIndex);
                        }
                        if (cloudQid.equals(qid))
                        {
                            serverList.add(getServerInfo(c));
                        }
                        // The loop advances by hand and stops once isAfterLast() turns true after
                        // the last row.
                        c.moveToNext();
                    }
                    while (!c.isAfterLast());
                }
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
            finally
            {
                c.close();
            }
        }
        return serverList;
    }

    /**
     * Same first-row check as getServerFromDB, but through queryByUniqueId, and the fallback _id
     * is read as a string. updateServerToDB and updateServerIPInfoToDB call this to confirm the
     * row exists before writing.
     */
    public QCL_Server getServerByUniqueID(String ServerUniqueID)
    {
        QCL_Server server = null;
        if (ServerUniqueID != null && !ServerUniqueID.isEmpty())
        {
            QCL_ServerListDatabaseManager dbManager = getServerListDatabaseManager();
            Cursor c = dbManager.queryByUniqueId(ServerUniqueID);
            if (c != null)
            {
                try
                {
                    if (c.moveToFirst())
                    {
                        int colIndex = -1;

                        String uuid = "";
                        if ((colIndex = c.getColumnIndex("unique_id")) != -1)
                        {
                            uuid = c.getString(colIndex);
                        }
                        else if ((colIndex = c.getColumnIndex("_id")) != -1)
                        {
                            uuid = c.getString(colIndex);
                        }

                        if (uuid.equals(ServerUniqueID))
                        {
                            server = getServerInfo(c);
                        }
                    }
                }
                catch (Exception e)
                {
                    DebugLog.log(e);
                }
                finally
                {
                    c.close();
                }
            }
        }
        return server;
    }

    /**
     * isMonitor picks the table and is also passed on to queryByCuid. The first row is accepted
     * only when its cuid column, or _id when cuid is absent, equals the argument; otherwise the
     * result is null.
     */
    public QCL_Server getServerByCuid(String cuid, boolean isMonitor)
    {
        QCL_Server server = null;
        if (cuid != null && !cuid.isEmpty())
        {
            Cursor c = null;

            if(isMonitor)
            {
                c = getMonitorServerDatabaseManager().queryByCuid(cuid,isMonitor);
            }
            else
            {
                c = getServerListDatabaseManager().queryByCuid(cuid,isMonitor);
            }

            if (c != null)
            {
                try
                {
                    if (c.moveToFirst())
                    {
                        int colIndex = -1;
                        if ((colIndex = c.getColumnIndex("cuid")) == -1)
                        {
                            colIndex = c.getColumnIndex("_id");
                        }

                        // colIndex stays -1 only when both columns are missing, and then no match
                        // is attempted.
                        if (colIndex != -1 && c.getString(colIndex).equals(cuid))
                        {
                            server = getServerInfo(c);
                        }
                    }
                }
                catch (Exception e)
                {
                    DebugLog.log(e);
                }
                finally
                {
                    c.close();
                }
            }
        }
        return server;
    }

    /**
     * Public entry that returns the first TV-remote server, or null when none is marked.
     */
    public QCL_Server getTVRemoteServer()
    {
        return getTVRemoteServerFromDB();
    }

    /**
     * Takes only the first id from getTVRemoteServerIdFromDB and resolves it through getServer.
     * When several rows are marked, the cursor order decides which one is returned.
     */
    private QCL_Server getTVRemoteServerFromDB()
    {
        QCL_Server server = null;
        ArrayList<String> serverList = getTVRemoteServerIdFromDB();
        if (!serverList.isEmpty())
        {
            String serverId = serverList.get(0);
            server = getServer(serverId);
        }
        return server;
    }

    /**
     * Collects unique_id from every row of queryTVRemoteServer in cursor order. A missing
     * unique_id column throws inside the try, is logged, and gives an empty list. The cursor is
     * closed in finally whenever it was opened.
     */
    private ArrayList<String> getTVRemoteServerIdFromDB()
    {
        ArrayList<String> serverList = new ArrayList<>();

        QCL_ServerListDatabaseManager dbManager = getServerListDatabaseManager();
        Cursor c = null;

        try
        {
            c = dbManager.queryTVRemoteServer();
            if (c != null)
            {
                int UUIDColIndex = c.getColumnIndexOrThrow("unique_id");
                if (c.moveToFirst())
                {
                    if (c.getCount() > 0)
                    {
                        do
                        {
                            serverList.add(c.getString(UUIDColIndex));
                        }
                        while (c.moveToNext());
                    }
                }

            }
        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }
        return serverList;
    }

    /**
     * Every row of the server-list table, mapped through getServerInfo; an empty list when there
     * are none.
     */
    public ArrayList<QCL_Server> getServerList()
    {
        return getServerListFromDB();
    }

    /**
     * Filters with the non-exact qid comparison of the two-argument overload.
     */
    public ArrayList<QCL_Server> getServerList(String qid)
    {
        return getServerList(qid, false);
    }

    /**
     * Reads every row and keeps servers whose qid matches the argument. With underExactQid the
     * match is String.equals on the server's qid; otherwise it is decided by
     * QCL_CloudUtil.compareTwoQidInfo. Returns null when the query cursor is null, whereas
     * getServerList() returns an empty list in that case.
     */
    public ArrayList<QCL_Server> getServerList(String qid, boolean underExactQid)
    {
        Cursor c = getServerListDatabaseManager().query();

        if (c != null)
        {
            ArrayList<QCL_Server> serverList = new ArrayList<>();
            try
            {
                if (c.moveToFirst())
                {
                    do
                    {
                        QCL_Server mServer = getServerInfo(c);
                        if (underExactQid)
                        {
                            if (mServer.getQid().equals(qid))
                                serverList.add(mServer);
                        }
                        else
                        {
                            if (QCL_CloudUtil.compareTwoQidInfo(this.context, mServer.getQid(), qid))
                            {
                                serverList.add(mServer);
                            }
                        }
                        c.moveToNext();
                    }
                    while (!c.isAfterLast());
                }
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
            finally
            {
                c.close();
            }

            return serverList;
        }

        return null;
    }

    /**
     * Rows are collected into a separate list that replaces the result only after the cursor has
     * been processed, so a null cursor leaves the initial empty list.
     */
    private ArrayList<QCL_Server> getServerListFromDB()
    {
        ArrayList<QCL_Server> serverList = new ArrayList<>();

        QCL_ServerListDatabaseManager dbManager = getServerListDatabaseManager();
        Cursor c = dbManager.query();

        if (c != null)
        {
            ArrayList<QCL_Server> serverInfoList = new ArrayList<>();
            try
            {
                if (c.moveToFirst())
                {
                    do
                    {
                        serverInfoList.add(getServerInfo(c));
                        c.moveToNext();
                    }
                    while (!c.isAfterLast());
                }
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
            finally
            {
                c.close();
            }

            serverList = serverInfoList;
        }

        return serverList;
    }

    /**
     * Public count of server-list rows; 0 when the count throws.
     */
    public int getSeverListCount()
    {
        return getSeverListCountFromDB();
    }

    /**
     * Delegates to the cached manager; any exception is logged and reported as 0.
     */
    private int getSeverListCountFromDB()
    {
        try
        {
            QCL_ServerListDatabaseManager dbManager = getServerListDatabaseManager();
            return dbManager.getServerListDataCount();
        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }
        return 0;
    }

    /**
     * Resolves the stored AutoLoginID through getServerFromDB. Returns null when the table is
     * empty or the id no longer matches a server-list row.
     */
    private QCL_Server getAutoLoginServerFromDB()
    {
        QCL_Server server = null;
        QCL_AutoLoginServerDatabaseManager dbManager = new QCL_AutoLoginServerDatabaseManager(context, this.databaseName, null, this.databaseVersion);
        Cursor c = dbManager.query();
        if (c != null)
        {
            try
            {
                if (c.moveToFirst())
                {
                    String autoLoginUniqueId = c.getString(c.getColumnIndexOrThrow("AutoLoginID"));
                    server = getServerFromDB(autoLoginUniqueId,QCL_ServerListDatabaseManager.class);
                }
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
            finally
            {
                c.close();
            }
        }
        dbManager.close();
        return server;
    }

    /**
     * First row's AutoLoginID, or "" for an empty table or a logged failure.
     */
    private String getAutoLoginServerIdFromDB()
    {
        String serverID = "";
        QCL_AutoLoginServerDatabaseManager dbManager = new QCL_AutoLoginServerDatabaseManager(context, this.databaseName, null, this.databaseVersion);
        Cursor c = dbManager.query();
        if (c != null)
        {
            try
            {
                if (c.moveToFirst())
                {
                    serverID = c.getString(c.getColumnIndexOrThrow("AutoLoginID"));
                }
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
            finally
            {
                c.close();
            }
        }
        dbManager.close();
        return serverID;
    }

    /**
     * Public entry point that delegates to setAutoLoginServerByServerIDToDB.
     */
    public boolean setAutoLoginServerByServerID(String serverID)
    {
        return setAutoLoginServerByServerIDToDB(serverID);
    }

    /**
     * Single-row rule for AutoLoginID: a non-empty id clears the table and then inserts; a null or
     * empty id only clears and returns the clear result. Unlike the other role setters, this clear
     * changes no server flags.
     */
    private boolean setAutoLoginServerByServerIDToDB(String serverID)
    {
        if (serverID != null && !serverID.isEmpty())
        {
            try
            {
                deleteAutoLoginTableFromDB();
                ContentValues values = new ContentValues();
                values.put("AutoLoginID", serverID);
                QCL_AutoLoginServerDatabaseManager dbManager = new QCL_AutoLoginServerDatabaseManager(context, this.databaseName, null, this.databaseVersion);
                dbManager.insert(values);
                dbManager.close();
                return true;
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
            return true;
        }
        return deleteAutoLoginTableFromDB();
    }

    /**
     * Empties the AutoLoginID table and returns true, or false if the manager throws.
     */
    private boolean deleteAutoLoginTableFromDB()
    {
        try
        {
            QCL_AutoLoginServerDatabaseManager dbManager = new QCL_AutoLoginServerDatabaseManager(context, this.databaseName, null, this.databaseVersion);
            dbManager.deleteAll();
            dbManager.close();
            return true;
        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * Public read of the stored QsyncServerID; "" when none is stored.
     */
    public String getQsyncServerId()
    {
        return getQsyncServerIdFromDB();
    }

    /**
     * First row's QsyncServerID, or "".
     */
    private String getQsyncServerIdFromDB()
    {
        String serverID = "";
        QCL_QsyncServerDatabaseManager dbManager = new QCL_QsyncServerDatabaseManager(context, this.databaseName, null, this.databaseVersion);
        Cursor c = dbManager.query();
        if (c != null)
        {
            try
            {
                if (c.moveToFirst())
                {
                    serverID = c.getString(c.getColumnIndexOrThrow("QsyncServerID"));
                }
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
            finally
            {
                c.close();
            }
        }
        dbManager.close();
        return serverID;
    }

    /**
     * Public entry for the server named in the QsyncServerID table.
     */
    public QCL_Server getQsyncServer()
    {
        return getQsyncServerFromDB();
    }

    /**
     * Resolves the stored id through getServer, so an id with no matching server-list row gives
     * null.
     */
    private QCL_Server getQsyncServerFromDB()
    {
        QCL_Server server = null;
        QCL_QsyncServerDatabaseManager dbManager = new QCL_QsyncServerDatabaseManager(context, this.databaseName, null, this.databaseVersion);
        Cursor c = dbManager.query();
        if (c != null)
        {
            try
            {
                if (c.moveToFirst())
                {
                    String qsyncServerId = c.getString(c.getColumnIndexOrThrow("QsyncServerID"));
                    server = getServer(qsyncServerId);
                }
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
            finally
            {
                c.close();
            }
        }
        dbManager.close();
        return server;
    }

    /**
     * Public entry point that delegates to setQsyncServerByServerIDToDB.
     */
    public boolean setQsyncServerByServerID(String serverID)
    {
        return setQsyncServerByServerIDToDB(serverID);
    }

    /**
     * A non-empty id clears the QsyncServerID table, turning off the old holder's auto-upload
     * flag, then inserts the new id and returns true. A null or empty id clears the table and
     * returns false.
     */
    private boolean setQsyncServerByServerIDToDB(String serverID)
    {
        if (serverID != null && !serverID.isEmpty())
        {
            try
            {
                // The clear runs first so that the previous holder's flag is dropped and its row
                // removed before the new id goes in.
                deleteQsyncTableFromDB();
                ContentValues values = new ContentValues();
                values.put("QsyncServerID", serverID);
                QCL_QsyncServerDatabaseManager dbManager = new QCL_QsyncServerDatabaseManager(context, this.databaseName, null, this.databaseVersion);
                dbManager.insert(values);
                dbManager.close();
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
            return true;
        }
        deleteQsyncTableFromDB();
        return false;
    }

    /**
     * Finds the current QsyncServerID holder, turns off its auto-upload flag and saves it without
     * reordering, then deletes every row of the table. Returns false if anything throws.
     */
    private boolean deleteQsyncTableFromDB()
    {
        try
        {
            String qsyncServerId = getQsyncServerIdFromDB();

            if(qsyncServerId != null && !qsyncServerId.isEmpty() )
            {
                QCL_Server server =  getServerFromDB(qsyncServerId,QCL_ServerListDatabaseManager.class);

                if(server != null)
                {
                    server.setEnableAutoUpload(false);
                    updateServerToDB(qsyncServerId, server, false);
                }

            }

            QCL_QsyncServerDatabaseManager dbManager = new QCL_QsyncServerDatabaseManager(context, this.databaseName, null, this.databaseVersion);
            dbManager.deleteAll();
            dbManager.close();
            return true;
        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * Public entry for the server named in the QgenieServerID table.
     */
    public QCL_Server getQGenieAutoUploadServer()
    {
        return getQGenieAutoUploadServerFromDB();
    }

    /**
     * Reads the stored id and resolves it through getServer; null when the table is empty or the
     * server is gone.
     */
    private QCL_Server getQGenieAutoUploadServerFromDB()
    {
        QCL_Server server = null;
        QCL_QgenieServerDatabaseManager dbManager = new QCL_QgenieServerDatabaseManager(context, this.databaseName, null, this.databaseVersion);
        Cursor c = dbManager.query();
        if (c != null)
        {
            try
            {
                if (c.moveToFirst())
                {
                    String qgenieServerId = c.getString(c.getColumnIndexOrThrow("QgenieServerID"));
                    server = getServer(qgenieServerId);
                }
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
            finally
            {
                c.close();
            }
        }
        dbManager.close();
        return server;
    }

    /**
     * Public entry for the server named in the MonitorFolderServerID table.
     */
    public QCL_Server getMonitorFolderAutoUploadServer()
    {
        return getMonitorFolderAutoUploadServerFromDB();
    }

    /**
     * Resolves the first stored MonitorFolderServerID through getServer; null for an empty table
     * or an unmatched id.
     */
    private QCL_Server getMonitorFolderAutoUploadServerFromDB()
    {
        QCL_Server server = null;
        QCL_MonitorFolderServerDatabaseManager dbManager = new QCL_MonitorFolderServerDatabaseManager(context, this.databaseName, null, this.databaseVersion);
        Cursor c = dbManager.query();
        if (c != null)
        {
            try
            {
                if (c.moveToFirst())
                {
                    String MonitorFolderServerId = c.getString(c.getColumnIndexOrThrow("MonitorFolderServerID"));
                    server = getServer(MonitorFolderServerId);
                }
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
            finally
            {
                c.close();
            }
        }
        dbManager.close();
        return server;
    }

    /**
     * Public entry for the server named in the OpeninServerID table.
     */
    public QCL_Server getOpenInUploadServer()
    {
        return getOpenInUploadServerFromDB();
    }

    /**
     * Resolves the first stored OpeninServerID through getServer; null when nothing is stored or
     * the id matches no server.
     */
    private QCL_Server getOpenInUploadServerFromDB()
    {
        QCL_Server server = null;
        QCL_OpeninServerDatabaseManager dbManager = new QCL_OpeninServerDatabaseManager(context, this.databaseName, null, this.databaseVersion);
        Cursor c = dbManager.query();
        if (c != null)
        {
            try
            {
                if (c.moveToFirst())
                {
                    String openInServerId = c.getString(c.getColumnIndexOrThrow("OpeninServerID"));
                    server = getServer(openInServerId);
                }
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
            finally
            {
                c.close();
            }
        }
        dbManager.close();
        return server;
    }


    /**
     * Orders servers by their modified-time text in descending lexical order, since o2 is compared
     * with o1 after both are lower-cased. Lexical order matches numeric order only for strings of
     * equal length: "9" sorts before "10" because '9' is greater than '1'. Both arguments must be
     * QCL_Server, or the casts throw ClassCastException. A null modified time throws
     * NullPointerException.
     */
    static class DateModifiedComparator implements Comparator<Object>
    {
        @Override
        public int compare(Object o1, Object o2)
        {
            QCL_Server file1 = (QCL_Server) o1;
            QCL_Server file2 = (QCL_Server) o2;
            String dateModified1 = file1.getModifiedTime();
            return file2.getModifiedTime().toLowerCase().compareTo(dateModified1.toLowerCase());
        }
    }

    /**
     * Saves the whole record without moving the server in the list order; public despite the ToDB
     * suffix.
     */
    public boolean updateServerNoChangeOrderToDB(String serverID, QCL_Server server)
    {
        return updateServerToDB(serverID, server, false);
    }

    /**
     * Saves the whole record and passes needChangeOrder true to the manager's update.
     */
    public boolean updateServer(String serverID, QCL_Server server)
    {
        return updateServerToDB(serverID, server, true);
    }


    /**
     * Writes only internetip, localip and ddns, leaving the list order alone. Returns false for a
     * null or empty id, a null server, or an id with no existing row. Exceptions are printed and
     * also give false.
     */
    public boolean updateServerIPInfoToDB(String serverID, QCL_Server server)
    {
        if (serverID != null && !serverID.isEmpty() && server != null)
        {

            QCL_Server existServer = getServerByUniqueID(serverID);
            if (existServer == null)
            {
                return false;
            }

            try
            {
                ContentValues values = new ContentValues();
                values.put("internetip", server.getExternalIP());
                values.put("localip", server.getLocalIPstring());
                values.put("ddns", server.getDdnsListString());
                // needChangeOrder false, so refreshing addresses does not reorder the list.
                getServerListDatabaseManager().update(values, serverID, false);
                return true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Rewrites every stored column of an existing row from the server object, then updates the
     * role tables to match its flags. The existence check through getServerByUniqueID means this
     * method never inserts: an unknown id returns false. An exception while building the values,
     * such as a non-numeric port string, stops it before anything is written and returns false.
     */
    private boolean updateServerToDB(String serverID, QCL_Server server, boolean needChangeOrder)
    {
        if (serverID != null && !serverID.isEmpty() && server != null)
        {

            QCL_Server existServer = getServerByUniqueID(serverID);
            if (existServer == null)
            {
                return false;
            }

            try
            {
                ContentValues values = new ContentValues();

                String qsyncVer = server.getQsyncVersion();
                // qsync_ver is written only when non-empty, so a blank version on the object
                // leaves the stored one intact.
                if ( qsyncVer != null && !qsyncVer.isEmpty() )
                {
                    values.put("qsync_ver", qsyncVer);
                }
                values.put("name", server.getName());
                values.put("hostip", server.getHost());
                values.put("internetip", server.getExternalIP());
                values.put("localip", server.getLocalIPstring());
                values.put("ddns", server.getDdnsListString());

                values.put("login_id", server.getUsername());

                String password = server.getPassword();
                // The password is kept only when remember is "1". For any other value the column
                // is blanked, so turning remember off erases the saved password on the next save.
                // getDoRememberPassword must not return null, or the exception ends the method
                // with false.
                if (server.getDoRememberPassword().equals("1"))
                {
                    values.put("login_password", QCL_DatabaseUtil.passwordEncode(password, SECURITY_VERSION));
                }
                else
                {
                    values.put("login_password", "");
                }

                // ContentValues stores these booleans as 1 or 0, which getServerInfo reads back
                // with getString and compares with "1".
                values.put("remember_password", server.getDoRememberPassword().equals("1"));
                values.put("ssl_login", server.getSSL().equals("1"));
                // Integer.parseInt throws NumberFormatException for an empty or non-numeric port.
                // That ends the method with false before anything has been written.
                values.put("port", Integer.parseInt(server.getPort()));
                values.put("system_port", Integer.parseInt(server.getSystemPort()));
                values.put("system_ssl_port", Integer.parseInt(server.getSystemSSLPort()));
                values.put("web_port", Integer.parseInt(server.getWebPort()));
                values.put("web_ssl_port", Integer.parseInt(server.getWebSSLPort()));
                // The WebDAV port is stored as returned, without the parseInt step applied to the
                // five ports above.
                values.put("webdav_port", server.getWebDavPort());

                values.put("login_refresh", server.getLoginRefresh());

                // Stored as text, so 500 becomes "500".
                values.put("song_cache_number", String.valueOf(server.getSongCacheNumber()));
                values.put("photo_auto_upload_path", server.getPhotoAutoUploadPath());
                values.put("nas_uid", server.getNASUid());
                values.put("fw_version", server.getFWversion());
                values.put("fw_number", server.getFirmwareNumber());
                values.put("fw_build", server.getFirmwareBuild());
                values.put("mac0", server.getMAC0());
                // Serialised with a ";" after each entry; getServerInfo splits it back with
                // ConverStringToMacArrayList.
                values.put("mac_list", ConverMacListToString(server.getMacList()));
                values.put("internal_http_port", String.valueOf(server.getInternalHttpPort()));
                values.put("internal_https_port", String.valueOf(server.getInternalHttpsPort()));
                values.put("external_http_port", String.valueOf(server.getExternalHttpPort()));
                values.put("external_https_port", String.valueOf(server.getExternalHttpsPort()));
                values.put("last_connect_address", server.getLastConnectAddr());
                values.put("last_connect_port", server.getLastConnectPort());
                values.put("already_try_address_list", server.getAlreadyTryListString());
                values.put("connect_list", server.getConnectListString());
                values.put("last_connect_type", String.valueOf(server.getLastConnectType()));
                // Written as the text "1" or "0" rather than as a ContentValues boolean;
                // getServerInfo compares the column with "1" either way.
                values.put("remember_login_first_priority", server.isRememberLoginFirstPriority() ? "1" : "0");
                values.put("login_first_priority", String.valueOf(server.getLoginFirstPriority()));
                values.put("use_auto_port", server.isUseAutoPort());
                values.put("user_input_internal_port", server.getUserInputInternalPort());
                values.put("user_input_external_port", server.getUserInputExternalPort());
                values.put("user_input_port_mode", server.getHostUseInputPortMode());
                values.put("model_name", server.getModelName());
                values.put("internal_model_name", server.getInternalModelName());
                values.put("display_model_name", server.getDisplayModelName());
                values.put("is_qgenie", server.isQGenie());

                values.put("is_guest_login", server.isGuestLogin());
                values.put("unknown_domainip", server.isUnknownDomainIP());
                values.put("system_cmd_process_failed", server.isSystemCmdProcessFailed());
                values.put("user_home", server.isUserHome());
                // The qsync column holds isEnableAutoUpload, the same flag that decides the role
                // registration after the update.
                values.put("qsync", server.isEnableAutoUpload());
                values.put("qsync_folder", server.isQsyncFolderEnable());

                values.put("ssl_certificate_stored", server.isSslCertificatePass());

                values.put("pair_id", server.getPairID());
                values.put("pair_status", server.getPairStatus());
                values.put("unpair_status", server.getUnpairStatus());
                values.put("need_to_update_pair_at_next_login", server.isNeedToUpdatePairAtNextLogin());


                values.put("qtoken", server.getQtoken());
                values.put("group_uid", server.getGroupUID());

                values.put("tv_remote_devices", server.isTVRemoteServer());

                values.put("is_openin_nas", server.isOpeninServer());
                values.put("openin_upload_path", server.getOpeninUploadPath());

                values.put("has_ssl_login_pass", server.isHasSSLLoginPass());

                values.put("NasUserUid", server.getNasUserId());

                values.put("is_newserver", server.isNewServer());
                values.put("is_support_sleep_mode", server.isSupportSleepMode());
                values.put("is_check_file_system_not_show_again", server.isCheckFileSystemRemind());
                values.put("is_monitorfolder_nas", server.isMonitorFolderServer());

                values.put("monitorfolder_upload_path", server.getMonitorFolderUploadPath());
                values.put("monitorfolder_upload_displaypath", server.getMonitorFolderUploadDisplayPath());
                values.put("photo_auto_upload_displaypath", server.getPhotoAutoUploadDisplayPath());
                values.put("openin_upload_displaypath", server.getOpeninUploadDisplayPath());

                // cloud_qid is the column getServerListByQID compares row by row.
                values.put("cloud_qid", server.getQid());
                values.put("cloud_device_id", server.getDeviceId());
                values.put("cloud_device_type", server.getCloudDeviceBelongType());
                values.put("func_bit", server.getFunctionBit());
                // cuid is the column getServerByCuid compares against its argument.
                values.put("cuid", server.getCuid());
                values.put("recycle",server.isRecycle());
                // Raw bytes from getBytesFromMetaData. getServerInfo rebuilds a HashMap from them
                // with ObjectInputStream, so these bytes must be a Java-serialised HashMap for the
                // metadata to load again.
                values.put("metadata",server.getBytesFromMetaData());
                values.put("try_default_port",server.getTryDefaultPort());

                values.put("is_qts_hero_server", server.isQtsHeroServer());

                values.put("host_type", server.getHostType());

                values.put("oauth_access_token",server.getOauth_accessToken());
                values.put("oauth_refresh_token",server.getOauth_refreshToken());
                values.put("oauth_token_type",server.getOauth_tokenType());

                values.put("is_logged_out",server.isLoggedOut());
                values.put("login_first_priority_address",server.getLoginFirstPriorityAddress());

                values.put("password_ui_shown",server.isPWUIShown());

                values.put("organization_id", server.getOrganizationId());
                values.put("organization_name", server.getOrganizationName());
                values.put("nas_device_name", server.getDeviceName());

                values.put("myqnapcloudlink_enable", server.isMyqnapcloudLinkEnable());

                values.put("connect_mode", server.getConnectMode());
                values.put("user_cuid", server.getUserCuid());
                values.put("login_capabilities", server.getLoginCapabilities());
                values.put("login_method", server.getLoginMethod());
                values.put("qid_login_user_id", server.getQidLoginUserId());

                // The server-list row is written first; the mirror and role steps below run only
                // after this call returns.
                getServerListDatabaseManager().update(values, serverID, needChangeOrder);

                // For these package names the same values, password included, are mirrored into
                // the monitor-server table. There the row is found by the server's unique id, NAS
                // uid and NAS user id rather than by serverID.
                if ( QCL_HelperUtil.hasVlinkAppPackageName(context,null, "com.zendavel.qsync") ||
                        context.getPackageName().equals("com.zendavel.qfile.pro") ||
                        context.getPackageName().equals("com.zendavel.qfile") )
                {
                    String user_id = server.getNasUserId();

                    getMonitorServerDatabaseManager().update(values, server.getUniqueID(), server.getNASUid(), user_id);
                }

                // Registers the server in a role table when its flag is on: an auto-upload server
                // goes to QgenieServerID if isQGenie() is true and to QsyncServerID otherwise.
                // Each setter is called only when the id differs from the one already stored. The
                // setter's clear step saves the previous holder through updateServerToDB with its
                // flag already false, so that nested call does not register again and the nesting
                // stops there. A flag that is off does not remove an existing registration here.
                if (server.isEnableAutoUpload())
                {
                    if (server.isQGenie())
                    {
                        if (!serverID.equals(getQGenieAutoUploadServerIdFromDB()))
                        {
                            setQGenieAutoUploadServerByServerIDToDB(serverID);
                        }
                    }
                    else
                    {
                        if (!serverID.equals(getQsyncServerIdFromDB()))
                        {
                            setQsyncServerByServerIDToDB(serverID);
                        }
                    }
                }

                // Same rule for the OpeninServerID table.
                if (server.isOpeninServer() && !serverID.equals(getOpenInUploadServerIdFromDB()))
                {
                    setOpenInUploadServerByServerIDToDB(serverID);
                }

                // Same rule for MonitorFolderServerID, through the public setter, which delegates
                // to the same private one.
                if (server.isMonitorFolderServer() && !serverID.equals(getMonitorFolderUploadServerIdFromDB()))
                {
                    setMonitorFolderUploadServerByServerID(serverID);
                }
                // true once the server-list row is written; the role setters log their own
                // failures without changing this result.
                return true;
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
        }
        return false;
    }

    /**
     * Public entry that saves the pair fields and passes needChangeOrder true.
     */
    public boolean updateServerPairInfo(String serverID, QCL_Server server)
    {
        return updateServerPairInfoToDB(serverID, server, true);
    }

    /**
     * Writes only pair_id, pair_status, unpair_status and need_to_update_pair_at_next_login. There
     * is no existence check here, so the result is true whenever the manager's update does not
     * throw.
     */
    private boolean updateServerPairInfoToDB(String serverID, QCL_Server server, boolean needChangeOrder)
    {
        if (serverID != null && !serverID.isEmpty() && server != null)
        {
            try
            {
                ContentValues values = new ContentValues();

                values.put("pair_id", server.getPairID());
                values.put("pair_status", server.getPairStatus());
                values.put("unpair_status", server.getUnpairStatus());
                values.put("need_to_update_pair_at_next_login", server.isNeedToUpdatePairAtNextLogin());

                getServerListDatabaseManager().update(values, serverID, needChangeOrder);

                return true;
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
        }
        return false;
    }

    /**
     * Writes only password_ui_shown for the given id. Returns false for a null or empty id or when
     * the update throws.
     */
    private boolean updateServerPasswordUIShowToDB(String serverID, boolean uiShown, boolean needChangeOrder)
    {
        if (serverID != null && !serverID.isEmpty())
        {
            try
            {
                ContentValues values = new ContentValues();
                values.put("password_ui_shown", uiShown);
                getServerListDatabaseManager().update(values, serverID, needChangeOrder);
                return true;
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
        }
        return false;
    }

    /**
     * Public entry that stores the try_default_port flag without reordering.
     */
    public boolean updateServerTryDefaultPort(String serverID, boolean tryDefaultPort)
    {
        return updateServerTryDefaultPortToDB(serverID, tryDefaultPort);
    }

    /**
     * Single-column update of try_default_port; false for a null or empty id or on a logged
     * exception.
     */
    private boolean updateServerTryDefaultPortToDB(String serverID, boolean tryDefaultPort)
    {
        if (serverID != null && !serverID.isEmpty())
        {
            try
            {
                ContentValues values = new ContentValues();
                values.put("try_default_port", tryDefaultPort);
                getServerListDatabaseManager().update(values, serverID, false);
                return true;
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
        }
        return false;
    }

    /**
     * Public entry that saves the domain-related fields and passes needChangeOrder true.
     */
    public boolean updateServerDomainList(String serverID, QCL_Server server)
    {
        return updateServerDomainListToDB(serverID, server, true);
    }

    /**
     * Writes the three address columns, unknown_domainip and login_refresh, and rewrites
     * login_password under the same rule as updateServerToDB: encoded when remember is "1", blank
     * otherwise.
     */
    private boolean updateServerDomainListToDB(String serverID, QCL_Server server, boolean needChangeOrder)
    {
        if (serverID != null && !serverID.isEmpty() && server != null)
        {
            try
            {
                ContentValues values = new ContentValues();

                //user entry desired password
                String password = server.getPassword();
                if (server.getDoRememberPassword().equals("1"))
                {
                    values.put("login_password", QCL_DatabaseUtil.passwordEncode(password, SECURITY_VERSION));
                }
                else
                {
                    values.put("login_password", "");
                }

                values.put("unknown_domainip", server.isUnknownDomainIP());
                values.put("login_refresh", server.getLoginRefresh());

                values.put("internetip", server.getExternalIP());
                values.put("localip", server.getLocalIPstring());
                values.put("ddns", server.getDdnsListString());

                getServerListDatabaseManager().update(values, serverID, needChangeOrder);
                return true;
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
        }
        return false;
    }

    /**
     * Stores the cloud name (myQNAPcloud host) the cloud service reported for the server, without
     * moving it in the list order.
     */
    public boolean updateServerMyqnapcloudDDNS(String serverID, QCL_Server server)
    {
        if (serverID == null || serverID.isEmpty() || server == null)
            return false;
        // Only the mycloudnas column is written. The result is true once the manager's update
        // returns, and false when it throws.
        try
        {
            ContentValues values = new ContentValues();
            values.put("mycloudnas", server.getMycloudnas());
            getServerListDatabaseManager().update(values, serverID, false);
            return true;
        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * Public entry that saves the sleep-mode flag and passes needChangeOrder true.
     */
    public boolean updateServerIsSupportSleepMode(String serverID, QCL_Server server)
    {
        return updateServerIsSupportSleepMode(serverID, server, true);
    }

    /**
     * Private overload with the same name. It logs the flag and writes only is_support_sleep_mode.
     * Returns false for a null or empty id, a null server, or an exception.
     */
    private boolean updateServerIsSupportSleepMode(String serverID, QCL_Server server, boolean needChangeOrder)
    {
        if (serverID != null && !serverID.isEmpty() && server != null)
        {
            try
            {
                ContentValues values = new ContentValues();
                boolean isSupportSleepMode = server.isSupportSleepMode();
                DebugLog.log("isSupportSleepMode = " + isSupportSleepMode);
                values.put("is_support_sleep_mode", isSupportSleepMode);
                getServerListDatabaseManager().update(values, serverID, needChangeOrder);
                return true;
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
        }
        return false;
    }

    /**
     * Public entry point that delegates to updateServerListToDB.
     */
    public boolean updateServerList()
    {
        return updateServerListToDB();
    }

    /**
     * For every stored server whose remember flag is "0" or empty, blanks the password and saves
     * the full record without reordering. Example: with rows A (remember "1") and B (remember
     * "0"), only B is rewritten, and B's login_password becomes "". Returns false when there are
     * no servers or an exception escapes, and true otherwise.
     */
    private boolean updateServerListToDB()
    {
        try
        {
            ArrayList<QCL_Server> serverList = this.getServerList();
            if (serverList != null && !serverList.isEmpty())
            {
                for (QCL_Server server : serverList)
                {
                    final String serverID = server.getUniqueID();
                    final String rememberPassword = server.getDoRememberPassword();
                    if ((rememberPassword.equals("0") || rememberPassword.isEmpty()))
                    {
                        DebugLog.log("QBW_ServerController - rememberPassword = false, ServerID = " + serverID);
                        server.setPassword("");

                        updateServerToDB(serverID, server, false);
                    }
                }
                return true;
            }
        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * Public entry that returns true unless deleteByQid throws.
     */
    public boolean deleteServerByQid(String qid)
    {
        return deleteServerByQidFromDB(qid);
    }

    /**
     * Passes straight through to the cached manager. Nothing is caught here, so failures reach the
     * caller.
     */
    public ArrayList<String> queryServerUniqueIdByQid(String qid) {
        return getServerListDatabaseManager().queryServerUniqueIdListByQid(qid);
    }

    /**
     * Deletes by qid through the cached manager; a thrown exception is logged and reported as
     * false.
     */
    private boolean deleteServerByQidFromDB(String qid)
    {
        try
        {
            getServerListDatabaseManager().deleteByQid(qid);
            return true;
        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * Public entry point that delegates to deleteServerFromDB.
     */
    public boolean deleteServer(String serverID)
    {
        return deleteServerFromDB(serverID);
    }

    /**
     * Deletes the monitor-server row with this id; true unless the manager throws.
     */
    public boolean deleteMonitorServer(String serverID)
    {
        try
        {
            getMonitorServerDatabaseManager().delete(serverID);
            return true;
        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * Removes the server-list row and, for the same package names that mirror updates, also the
     * monitor-server row with the same id. Returns false if the server-list delete throws. A
     * failing monitor delete is logged inside deleteMonitorServer and does not change the result.
     */
    private boolean deleteServerFromDB(String serverID)
    {
        try
        {
            getServerListDatabaseManager().delete(serverID);

            if (QCL_HelperUtil.hasVlinkAppPackageName(context,null, "com.zendavel.qsync") ||
                    context.getPackageName().equals("com.zendavel.qfile.pro") ||
                    context.getPackageName().equals("com.zendavel.qfile"))
            {
                deleteMonitorServer(serverID);
            }
            return true;
        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * Deletes server-list rows by group_uid through the cached manager; false if that throws.
     */
    private boolean deleteCopyServerFromDB(String groupUID)
    {
        try
        {
            getServerListDatabaseManager().deleteByGroupUID(groupUID);
            return true;
        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * Public entry that inserts into the server-list table with a generated unique id.
     */
    public boolean newServer(QCL_Server server)
    {
        return newServerToDB(server);
    }

    /**
     * Replaces any monitor-server row with the same unique id. If getMonitorServer finds one, it
     * is deleted before the insert, and the new row keeps the server's own unique id rather than a
     * generated one.
     */
    public boolean newMonitorServer(QCL_Server server)
    {
        QCL_Server monitorServer = getMonitorServer(server.getUniqueID(), QCL_OfflineFileInfoDatabaseManager.SyncType.FOLDER_SYNC.ordinal());
        if (monitorServer != null)
        {
            deleteMonitorServer(server.getUniqueID());
        }
        return newServerToDB(server, server.getUniqueID(), QCL_MonitorServerDatabaseManager.class);
    }

    /**
     * The empty serverUuid makes newServerToDB generate an id.
     */
    private boolean newServerToDB(QCL_Server server)
    {
        return newServerToDB(server, "",QCL_ServerListDatabaseManager.class);
    }

    /**
     * Inserts with the caller's unique id; an empty one is replaced by a generated id.
     */
    public boolean newServerWithUUID(QCL_Server server, String serverUuid)
    {
        return newServerToDB(server, serverUuid,QCL_ServerListDatabaseManager.class);
    }

    /**
     * Builds a full row from the server object, inserts it into the table chosen by aClass, and
     * then registers the new id in any role tables its flags ask for. Returns false for a null
     * server, an unknown class, or any exception. For example, a non-numeric port string stops the
     * method before anything is inserted.
     */
    private boolean newServerToDB(QCL_Server server, String serverUuid,Class aClass)
    {
        if(server == null)
            return false;
        try
        {
            ContentValues values = new ContentValues();

            // TextUtils.isEmpty treats both null and "" as empty, so either one gets a fresh id
            // from QCL_HelperUtil.generateServerUUID.
            if(TextUtils.isEmpty(serverUuid)) {
                serverUuid = QCL_HelperUtil.generateServerUUID();
            }

            // The id written here is the one every later lookup by unique id, and every role table
            // entry made below, refers to.
            values.put("unique_id", serverUuid);
            values.put("pair_id", server.getPairID());
            values.put("name", server.getName());
            values.put("hostip", server.getHost());
            values.put("internetip", server.getExternalIP());
            values.put("localip", server.getLocalIPstring());
            values.put("ddns", server.getDdnsListString());

            values.put("login_id", server.getUsername());
            // Encoded with SECURITY_VERSION, the same version getServerInfo decodes with.
            values.put("login_password", QCL_DatabaseUtil.passwordEncode(server.getPassword(), SECURITY_VERSION));
            values.put("remember_password", server.getDoRememberPassword().equals("1"));
            values.put("ssl_login", server.getSSL().equals("1"));
            // Port strings are parsed here too, so an empty or non-numeric value throws and
            // nothing is inserted.
            values.put("port", Integer.parseInt(server.getPort()));
            values.put("system_port", Integer.parseInt(server.getSystemPort()));
            values.put("system_ssl_port", Integer.parseInt(server.getSystemSSLPort()));
            values.put("web_port", Integer.parseInt(server.getWebPort()));
            values.put("web_ssl_port", Integer.parseInt(server.getWebSSLPort()));
            values.put("webdav_port", server.getWebDavPort());
            values.put("login_refresh", server.getLoginRefresh());
            values.put("song_cache_number", String.valueOf(server.getSongCacheNumber()));
            values.put("photo_auto_upload_path", server.getPhotoAutoUploadPath());
            values.put("nas_uid", server.getNASUid());
            values.put("fw_version", server.getFWversion());
            values.put("fw_number", server.getFirmwareNumber());
            values.put("fw_build", server.getFirmwareBuild());

            String mac0 = server.getMAC0();

            values.put("mac0", mac0);
            values.put("mac_list", ConverMacListToString(server.getMacList()));
            values.put("internal_http_port", String.valueOf(server.getInternalHttpPort()));
            values.put("internal_https_port", String.valueOf(server.getInternalHttpsPort()));
            values.put("external_http_port", String.valueOf(server.getExternalHttpPort()));
            values.put("external_https_port", String.valueOf(server.getExternalHttpsPort()));
            values.put("last_connect_address", server.getLastConnectAddr());
            values.put("last_connect_port", server.getLastConnectPort());
            values.put("already_try_address_list", server.getAlreadyTryListString());
            values.put("connect_list", server.getConnectListString());
            values.put("last_connect_type", String.valueOf(server.getLastConnectType()));
            values.put("remember_login_first_priority", server.isRememberLoginFirstPriority() ? "1" : "0");
            values.put("login_first_priority", String.valueOf(server.getLoginFirstPriority()));
            values.put("use_auto_port", server.isUseAutoPort());
            values.put("user_input_internal_port", server.getUserInputInternalPort());
            values.put("user_input_external_port", server.getUserInputExternalPort());
            values.put("user_input_port_mode", server.getHostUseInputPortMode());
            values.put("model_name", server.getModelName());
            values.put("internal_model_name", server.getInternalModelName());
            values.put("display_model_name", server.getDisplayModelName());
            values.put("is_qgenie", server.isQGenie());
            values.put("is_guest_login", server.isGuestLogin());
            values.put("unknown_domainip", server.isUnknownDomainIP());
            values.put("system_cmd_process_failed", server.isSystemCmdProcessFailed());
            values.put("user_home", server.isUserHome());
            values.put("qsync", server.isEnableAutoUpload());
            values.put("qsync_folder", server.isQsyncFolderEnable());
            values.put("ssl_certificate_stored", server.isSslCertificatePass());

            values.put("pair_status", server.getPairStatus());
            values.put("unpair_status", server.getUnpairStatus());
            values.put("need_to_update_pair_at_next_login", server.isNeedToUpdatePairAtNextLogin());

            values.put("qtoken", server.getQtoken());
            // Epoch milliseconds as text. The GMT calendar does not change the value, since
            // getTimeInMillis does not depend on the time zone.
            String timestamp = Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis() + "";

            // group_uid is the MD5 of mac0 followed by the millisecond timestamp; for example,
            // mac0 "aa" at 1000 ms hashes the bytes of "aa1000". Each insert therefore gets a
            // fresh group id. getBytes uses the platform default charset.
            values.put("group_uid", QCL_MD5.getMD5((mac0 + timestamp).getBytes()));
            values.put("tv_remote_devices", server.isTVRemoteServer());
            values.put("is_openin_nas", server.isOpeninServer());
            values.put("openin_upload_path", server.getOpeninUploadPath());

            values.put("has_ssl_login_pass", server.isHasSSLLoginPass());
            values.put("NasUserUid", server.getNasUserId());
            values.put("is_newserver", server.isNewServer());
            values.put("is_support_sleep_mode", server.isSupportSleepMode());
            values.put("is_check_file_system_not_show_again", server.isCheckFileSystemRemind());
            values.put("is_monitorfolder_nas", server.isMonitorFolderServer());
            values.put("monitorfolder_upload_path", server.getMonitorFolderUploadPath());
            values.put("monitorfolder_upload_displaypath", server.getMonitorFolderUploadDisplayPath());
            values.put("photo_auto_upload_displaypath", server.getPhotoAutoUploadDisplayPath());
            values.put("openin_upload_displaypath", server.getOpeninUploadDisplayPath());

            values.put("cloud_qid", server.getQid());
            values.put("cloud_device_id", server.getDeviceId());
            values.put("cloud_device_type", server.getCloudDeviceBelongType());
            values.put("func_bit", server.getFunctionBit());
            values.put("cuid", server.getCuid());
            values.put("recycle", server.isRecycle());
            values.put("metadata", server.getBytesFromMetaData());
            values.put("try_default_port", server.getTryDefaultPort());

            values.put("is_qts_hero_server", server.isQtsHeroServer());

            values.put("host_type", server.getHostType());

            values.put("oauth_access_token",server.getOauth_accessToken());
            values.put("oauth_refresh_token",server.getOauth_refreshToken());
            values.put("oauth_token_type",server.getOauth_tokenType());

            values.put("is_logged_out",server.isLoggedOut());
            values.put("login_first_priority_address",server.getLoginFirstPriorityAddress());

            values.put("password_ui_shown",server.isPWUIShown());

            values.put("organization_id", server.getOrganizationId());
            values.put("organization_name", server.getOrganizationName());
            values.put("nas_device_name", server.getDeviceName());

            values.put("myqnapcloudlink_enable", server.isMyqnapcloudLinkEnable());

            values.put("connect_mode", server.getConnectMode());
            values.put("user_cuid", server.getUserCuid());
            values.put("login_capabilities", server.getLoginCapabilities());

            values.put("login_method", server.getLoginMethod());
            values.put("qid_login_user_id", server.getQidLoginUserId());

            // The class is checked only here, after all values are built. The monitor-server row
            // also gets qsync_ver, written unconditionally, whereas updateServerToDB writes it
            // only when non-empty.
            if(aClass == QCL_ServerListDatabaseManager.class)
            {
                getServerListDatabaseManager().insert(values);
            }
            else if(aClass == QCL_MonitorServerDatabaseManager.class)
            {
                values.put("qsync_ver", server.getQsyncVersion());
                getMonitorServerDatabaseManager().insert(values);
            }
            else
            {
                // An unrecognised class returns before any insert or role change.
                return false;
            }

            // Roles are registered with serverUuid, the id actually stored, so a generated id is
            // used when the caller gave none.
            if (server.isEnableAutoUpload())
            {
                if (server.isQGenie())
                {
                    setQGenieAutoUploadServerByServerIDToDB(serverUuid);
                }
                else
                {
                    setQsyncServerByServerIDToDB(serverUuid);
                }
            }

            if (server.isOpeninServer())
            {
                setOpenInUploadServerByServerIDToDB(serverUuid);
            }

            if (server.isMonitorFolderServer())
            {
                setMonitorFolderUploadServerByServerID(serverUuid);
            }

            // true once the insert call returns; the role setters log their own failures.
            return true;
        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * Row count of the server-list table, taken straight from the cached manager; exceptions reach
     * the caller, unlike getSeverListCount.
     */
    public int getServerListDataCount()
    {
        return getServerListDatabaseManager().getServerListDataCount();
    }

    /**
     * Delegates to the manager's getCount for the given column and value; nothing is caught.
     */
    public int getServerListDataCount(String columnName, String value)
    {
        return getServerListDatabaseManager().getCount(columnName, value);
    }

    /**
     * Brings each stored schema version up to the numbers given in this method. For every table
     * group it reads the version recorded in a global value table and compares it with the current
     * number. It runs an upgrade handler when the stored version is lower, and a downgrade
     * handler, which only rewrites the number, when it is higher. Several groups run only for
     * certain package names. result is reassigned by every upgrade or downgrade that runs, so the
     * return value reflects the last one performed.
     */
    public boolean init()
    {
        // Raised first so that isIniting() reports true while the steps below run; it is static,
        // so every controller sees it.
        initing = true;

        //Global version
        final QCL_GlobalValueDatabaseManager dbManager = new QCL_GlobalValueDatabaseManager(this.context, this.databaseName, null, this.databaseVersion);

        // The global value table is initialised and its manager closed before
        // getGlobalVersionFromDB opens its own manager to read the stored number.
        dbManager.initGlobalTableValue();
        dbManager.close();

        int previousGlobalVersion = getGlobalVersionFromDB();
        // Hard-coded 15. onUpgradeGlobalVersionForDB and onDowngradeGlobalVersionForDB write 15
        // themselves rather than this variable, so changing the number means changing all three
        // places.
        int currentGlobalVersion = 15;

        DebugLog.log("currentGlobalVersion:" + currentGlobalVersion);
        DebugLog.log("previousGlobalVersion:" + previousGlobalVersion);

        boolean result = true;
        // Example: a stored 14 runs the upgrade from 14 to 15; a stored 16 only rewrites the
        // stored value to 15; a stored 15 leaves everything unchanged and sets result to true.
        if (currentGlobalVersion > previousGlobalVersion)
        {
            globalStatus = STATUS_UPGRADE;
            result = onUpgradeGlobalVersionForDB(previousGlobalVersion, currentGlobalVersion);
            DebugLog.log("init() - global version upgrade");
        }
        else if (currentGlobalVersion < previousGlobalVersion)
        {
            globalStatus = STATUS_DOWNGRADE;
            result = onDowngradeGlobalVersionForDB(previousGlobalVersion, currentGlobalVersion);
            DebugLog.log("init() - global version downgrade");
        }
        else
        {
            globalStatus = STATUS_NONE;
            result = true;
            DebugLog.log("init() - global version is the same");
        }

        //Security version: the stored version is not read, both sides are the current version
        int currentSecurityVersion = QBW_ServerController.SECURITY_VERSION;
        int previousSecurityVersion = QBW_ServerController.SECURITY_VERSION;

        DebugLog.log("currentSecurityVersion:" + currentSecurityVersion);
        DebugLog.log("previousSecurityVersion:" + previousSecurityVersion);

        // With both sides equal, securityStatus is always STATUS_NONE after init(), and that is
        // what getStatus() returns.
        securityStatus = STATUS_NONE;
        DebugLog.log("init() - security version is the same");

        //Database version
        int previousDatabaseVersion = getDatabaseVersion();
        int currentDatabaseVersion = DATABASE_VERSION;

        DebugLog.log("currentDatabaseVersion:" + currentDatabaseVersion);
        DebugLog.log("previousDatabaseVersion:" + previousDatabaseVersion);

        if (currentDatabaseVersion > previousDatabaseVersion)
        {
            databaseStatus = STATUS_UPGRADE;
            result = onUpgradeDatabaseVersion(previousDatabaseVersion, currentDatabaseVersion);
            DebugLog.log("init() - database version upgrade");
        }
        else if (currentDatabaseVersion < previousDatabaseVersion)
        {
            databaseStatus = STATUS_DOWNGRADE;
            result = onDowngradeDatabaseVersion();
            DebugLog.log("init() - database version downgrade");
        }
        else
        {
            databaseStatus = STATUS_NONE;
            DebugLog.log("init() - database version is the same");
        }

        // Applies only when the package name matches this single package. Two separate
        // folder-selection database files share one version number stored in the global value
        // table.
        if( QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.qfile") )
        {
            DebugLog.log("init() start transfer");

            int currentQfileMonitorDBVersion = 2;
            // Read once before the loop, so both files are upgraded from the same previous
            // version, even after the first iteration has recorded the new one.
            int previousQfileMonitorDBVersion = getDBVersionFromGlobalValueTable("qfile_monitor_version");
            String dbFileName = "";

            DebugLog.log("currentQfileMonitorDBVersion:" + currentQfileMonitorDBVersion);
            DebugLog.log("previousQfileMonitorDBVersion:" + previousQfileMonitorDBVersion);

            // 0: autouploadmonitorfolder_db, 1: autouploadmonitorfolderresume_db
            for( int dbFileIdx = 0; dbFileIdx < 2; ++dbFileIdx )
            {
                dbFileName = (dbFileIdx == 0) ? "autouploadmonitorfolder_db" : "autouploadmonitorfolderresume_db";

                // Each file gets its own manager at version 1, independent of this.databaseName.
                QCL_AutoUploadMonitorFolderSelectDatabaseManager autoUploadFolderselectDBManager = new QCL_AutoUploadMonitorFolderSelectDatabaseManager(this.context, dbFileName, null, 1);
                QCL_AutoUploadMonitorFolderSelectDatabase autoUploadFolderselectDatabase = new QCL_AutoUploadMonitorFolderSelectDatabase();

                if (currentQfileMonitorDBVersion > previousQfileMonitorDBVersion)
                {
                    // The generic handler also records the new number, so once it succeeds the
                    // next init() takes the equal-version branch for this group.
                    result = onUpgradeDatabaseVersionForDB(
                            autoUploadFolderselectDBManager,
                            autoUploadFolderselectDatabase,
                            "qfile_monitor_version",
                            previousQfileMonitorDBVersion,
                            currentQfileMonitorDBVersion);
                    DebugLog.log("init() - QfileMonitorDatabase db version upgrade");
                }
                else if (currentQfileMonitorDBVersion < previousQfileMonitorDBVersion)
                {
                    result = onDowngradeDatabaseVersionForDB("qfile_monitor_version", currentQfileMonitorDBVersion);

                    DebugLog.log("init() - QfileMonitorDatabase db version downgrade");
                }
                else
                {
                    DebugLog.log("init() - QfileMonitorDatabase db version is the same");
                }
            }


        }

        // Transfer status tables are versioned only for these four package names, with 1 as the
        // current version.
        if ((QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.qmusic")) ||
                (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.qvideo")) || (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.qphoto")) ||
                QCL_HelperUtil.getVlinkAppPackageName(this.context).equalsIgnoreCase("com.zendavel.qvrproclient"))
        {//Transfer status
            // Example: a stored 0 runs onUpgradeTransferStatusVersion(0, 1); a stored 2 rewrites
            // 1; a stored 1 changes nothing.
            int previousTransferStatusVersion = getTransferStatusVersion();
            int currentTransferStatusVersion = 1;

            DebugLog.log("currentTransferStatusVersion:" + currentTransferStatusVersion);
            DebugLog.log("previousTransferStatusVersion:" + previousTransferStatusVersion);

            if (currentTransferStatusVersion > previousTransferStatusVersion)
            {
                transferStatus = STATUS_UPGRADE;
                result = onUpgradeTransferStatusVersion(previousTransferStatusVersion, currentTransferStatusVersion);
                DebugLog.log("init() - transfer status version upgrade");
            }
            else if (currentTransferStatusVersion < previousTransferStatusVersion)
            {
                transferStatus = STATUS_DOWNGRADE;
                result = onDowngradeTransferStatusVersion();
                DebugLog.log("init() - transfer status version downgrade");
            }
            else
            {
                transferStatus = STATUS_NONE;
                DebugLog.log("init() - transfer status version is the same");
            }
        }
        // Package test used by this class for the sync-related tables: either
        // hasVlinkAppPackageName matches, or the context's own package name equals one of two
        // names.
        if ( QCL_HelperUtil.hasVlinkAppPackageName(context,null, "com.zendavel.qsync") ||
                context.getPackageName().equals("com.zendavel.qfile.pro") ||
                context.getPackageName().equals("com.zendavel.qfile"))
        {//Offline File Info
            // The previous number comes from getOfflineFileInfoDatabaseVersion, while the upgrade
            // writes the new one under the "offline_file_info_database_version" column through the
            // generic handler.
            int previousOfflineFileInfoDBVersion = getOfflineFileInfoDBVersion();
            int currentOfflineFileInfoDBVersion = OFFLINE_FILE_INFO_DATABASE_VERSION;
            String offlineFileInfoDBVersionKey = "offline_file_info_database_version";

            DebugLog.log("currentOfflineFileInfoDBVersion:" + currentOfflineFileInfoDBVersion);
            DebugLog.log("previousOfflineFileInfoDBVersion:" + previousOfflineFileInfoDBVersion);

            if (currentOfflineFileInfoDBVersion > previousOfflineFileInfoDBVersion)
            {
                offlineFileInfoStatus = STATUS_UPGRADE;
                // The manager and schema object are created inline for this one upgrade and are
                // not kept.
                result = onUpgradeDatabaseVersionForDB(
                        new QCL_OfflineFileInfoDatabaseManager(this.context),
                        new QCL_OfflineFileInfoDatabase(),
                        offlineFileInfoDBVersionKey,
                        previousOfflineFileInfoDBVersion,
                        currentOfflineFileInfoDBVersion);
                DebugLog.log("init() - offline file info db version upgrade");
            }
            else if (currentOfflineFileInfoDBVersion < previousOfflineFileInfoDBVersion)
            {
                offlineFileInfoStatus = STATUS_DOWNGRADE;
                // The downgrade writes the constant into that same column through the global
                // manager.
                result = onDowngradeDatabaseVersionForDB(offlineFileInfoDBVersionKey, OFFLINE_FILE_INFO_DATABASE_VERSION);
                DebugLog.log("init() - offline file info db version downgrade");
            }
            else
            {
                offlineFileInfoStatus = STATUS_NONE;
                DebugLog.log("init() - offline file info db version is the same");
            }

            //Qsync log status
            int previousQsyncLogDBVersion = getDBVersionFromGlobalValueTable("qsync_log_version");
            // Each of the following blocks repeats one pattern. It reads a named column from the
            // global value table and compares it with a hard-coded current number, 2 here. A lower
            // stored value is upgraded through the generic handler with that table's manager and
            // schema object; a higher one only has its column rewritten.
            int currentQsyncLogDBVersion = 2;

            DebugLog.log("currentQsyncLogDBVersion:" + currentQsyncLogDBVersion);
            DebugLog.log("previousQsyncLogDBVersion:" + previousQsyncLogDBVersion);

            // This manager and the ones in the next blocks are built from the context alone, not
            // from this.databaseName.
            QCL_QsyncLogDatabaseManager qsyncLogDBManager = new QCL_QsyncLogDatabaseManager(this.context);
            QCL_QsyncLogDatabase qsyncLogDatabase = new QCL_QsyncLogDatabase();

            if (currentQsyncLogDBVersion > previousQsyncLogDBVersion)
            {
                result = onUpgradeDatabaseVersionForDB(
                        qsyncLogDBManager,
                        qsyncLogDatabase,
                        "qsync_log_version",
                        previousQsyncLogDBVersion,
                        currentQsyncLogDBVersion);
                DebugLog.log("init() - qsync log db version upgrade");
            }
            else if (currentQsyncLogDBVersion < previousQsyncLogDBVersion)
            {
                result = onDowngradeDatabaseVersionForDB("qsync_log_version", currentQsyncLogDBVersion);
                DebugLog.log("init() - qsync log db version downgrade");
            }
            else
            {
                DebugLog.log("init() - qsync log db version is the same");
            }

            //Qsync transfer status
            int previousQsyncTransferStatusDBVersion = getDBVersionFromGlobalValueTable("qsync_transferStatus_version");
            // Current number 3 for the transfer status table of this group.
            int currentQsyncTransferStatusDBVersion = 3;

            DebugLog.log("currentQsyncTransferStatusDBVersion:" + currentQsyncTransferStatusDBVersion);
            DebugLog.log("previousQsyncTransferStatusDBVersion:" + previousQsyncTransferStatusDBVersion);

            QCL_QsyncTransferDatabaseManager qsyncTransferStatusDBManager = new QCL_QsyncTransferDatabaseManager(this.context);
            QCL_QsyncTransferDatabase qsyncTransferStatusDatabase = new QCL_QsyncTransferDatabase();

            if (currentQsyncTransferStatusDBVersion > previousQsyncTransferStatusDBVersion)
            {
                result = onUpgradeDatabaseVersionForDB(
                        qsyncTransferStatusDBManager,
                        qsyncTransferStatusDatabase,
                        "qsync_transferStatus_version",
                        previousQsyncTransferStatusDBVersion,
                        currentQsyncTransferStatusDBVersion);
                DebugLog.log("init() - Qsync transferStatus db version upgrade");
            }
            else if (currentQsyncTransferStatusDBVersion < previousQsyncTransferStatusDBVersion)
            {
                result = onDowngradeDatabaseVersionForDB("qsync_transferStatus_version", currentQsyncTransferStatusDBVersion);
                DebugLog.log("init() - Qsync transferStatus db version downgrade");
            }
            else
            {
                DebugLog.log("init() - Qsync transferStatus db version is the same");
            }

            //Qsync KeepFileDateTime
            int previousKeepFileDateTimeDBVersion = getDBVersionFromGlobalValueTable("qsync_keep_file_date_time_version");
            // Current number 1 for the kept file date time table.
            int currentKeepFileDateTimeDBVersion = 1;

            DebugLog.log("currentKeepFileDateTimeDBVersion:" + currentKeepFileDateTimeDBVersion);
            DebugLog.log("previousKeepFileDateTimeDBVersion:" + previousKeepFileDateTimeDBVersion);

            QCL_KeepFileDateTimeDatabaseManager qsyncDatetimeDBManager = new QCL_KeepFileDateTimeDatabaseManager(this.context);
            QCL_KeepFileDateTimeDatabase qsyncDatetimeDatabase = new QCL_KeepFileDateTimeDatabase();

            if (currentKeepFileDateTimeDBVersion > previousKeepFileDateTimeDBVersion)
            {
                result = onUpgradeDatabaseVersionForDB(
                        qsyncDatetimeDBManager,
                        qsyncDatetimeDatabase,
                        "qsync_keep_file_date_time_version",
                        previousKeepFileDateTimeDBVersion,
                        currentKeepFileDateTimeDBVersion);
                DebugLog.log("init() - Qsync KeepFileDateTime db version upgrade");
            }
            else if (currentKeepFileDateTimeDBVersion < previousKeepFileDateTimeDBVersion)
            {
                result = onDowngradeDatabaseVersionForDB("qsync_keep_file_date_time_version", currentKeepFileDateTimeDBVersion);
                DebugLog.log("init() - Qsync KeepFileDateTime db version downgrade");
            }
            else
            {
                DebugLog.log("init() - Qsync KeepFileDateTime db version is the same");
            }

            //update center
            int previousQsyncUpdateCenterDBVersion = getDBVersionFromGlobalValueTable("qsync_update_center_version");
            // Current number 1 for the update center table.
            int currentQsyncUpdateCenterDBVersion = 1;

            DebugLog.log("currentQsyncUpdateCenterDBVersion:" + currentQsyncUpdateCenterDBVersion);
            DebugLog.log("previousQsyncUpdateCenterDBVersion:" + previousQsyncUpdateCenterDBVersion);

            QCL_FileUpdateCenterDatabaseManager qsyncUpdateCenterDBManager = new QCL_FileUpdateCenterDatabaseManager(this.context);
            QCL_FileUpdateCenterDatabase qsyncUpdateCenterDatabase = new QCL_FileUpdateCenterDatabase();

            if (currentQsyncUpdateCenterDBVersion > previousQsyncUpdateCenterDBVersion)
            {
                result = onUpgradeDatabaseVersionForDB(
                        qsyncUpdateCenterDBManager,
                        qsyncUpdateCenterDatabase,
                        "qsync_update_center_version",
                        previousQsyncUpdateCenterDBVersion,
                        currentQsyncUpdateCenterDBVersion);
                DebugLog.log("init() - Qsync UpdateCenter db version upgrade");
            }
            else if (currentQsyncUpdateCenterDBVersion < previousQsyncUpdateCenterDBVersion)
            {
                result = onDowngradeDatabaseVersionForDB("qsync_update_center_version", currentQsyncUpdateCenterDBVersion);
                DebugLog.log("init() - Qsync UpdateCenter db version downgrade");
            }
            else
            {
                DebugLog.log("init() - Qsync UpdateCenter db version is the same");
            }
        }


        //QID info
        int previousQIDInfoDBVersion = getDBVersionFromGlobalValueTable("qid_info_version");
        // Runs for every package. The current number is 7, and the manager comes from
        // QCL_CloudUtil.getCloudInfoDatabaseManager.
        int currentQIDInfoDBVersion = 7;

        DebugLog.log("currentQIDInfoDBVersion:" + currentQIDInfoDBVersion);
        DebugLog.log("previousQIDInfoDBVersion:" + previousQIDInfoDBVersion);

        // The schema object here is fresh, while the manager comes from the helper.
        QCL_QidInfoDatabaseManager qidInfoDBManager = QCL_CloudUtil.getCloudInfoDatabaseManager(this.context);
        QCL_QidInfoDatabase qidInfoDatabase = new QCL_QidInfoDatabase();

        if (currentQIDInfoDBVersion > previousQIDInfoDBVersion)
        {
            result = onUpgradeDatabaseVersionForDB(
                    qidInfoDBManager,
                    qidInfoDatabase,
                    "qid_info_version",
                    previousQIDInfoDBVersion,
                    currentQIDInfoDBVersion);
            DebugLog.log("init() - QidInfoDatabase db version upgrade");
        }
        else if (currentQIDInfoDBVersion < previousQIDInfoDBVersion)
        {
            result = onDowngradeDatabaseVersionForDB("qid_info_version", currentQIDInfoDBVersion);
            DebugLog.log("init() - QidInfoDatabase db version downgrade");
        }
        else
        {
            DebugLog.log("init() - QidInfoDatabase db version is the same");
        }


        //Cloud device list
        int previousCloudDeviceListDBVersion = getDBVersionFromGlobalValueTable("cloud_device_version");
        int currentCloudDeviceListDBVersion = 3;

        DebugLog.log("currentCloudDeviceListDBVersion:" + currentCloudDeviceListDBVersion);
        DebugLog.log("previousCloudDeviceListDBVersion:" + previousCloudDeviceListDBVersion);

        // Opened with the default database name and version from QCL_SQLiteDatabaseManager, not
        // with this controller's name and version.
        QCL_CloudDeviceListDatabaseManager cloudDeviceListDBManager = new QCL_CloudDeviceListDatabaseManager(this.context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(this.context), null, QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(this.context));
        QCL_CloudDeviceListDatabase cloudDeviceListDatabase = new QCL_CloudDeviceListDatabase();

        if (currentCloudDeviceListDBVersion > previousCloudDeviceListDBVersion)
        {
            result = onUpgradeDatabaseVersionForDB(
                    cloudDeviceListDBManager,
                    cloudDeviceListDatabase,
                    "cloud_device_version",
                    previousCloudDeviceListDBVersion,
                    currentCloudDeviceListDBVersion);
            DebugLog.log("init() - QCL_CloudDeviceListDatabase db version upgrade");
        }
        else if (currentCloudDeviceListDBVersion < previousCloudDeviceListDBVersion)
        {
            result = onDowngradeDatabaseVersionForDB("cloud_device_version", currentCloudDeviceListDBVersion);
            DebugLog.log("init() - QCL_CloudDeviceListDatabase db version downgrade");
        }
        else
        {
            DebugLog.log("init() - QCL_CloudDeviceListDatabase db version is the same");
        }

        if( QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.qmail") )
        {//Qmail info
            // Runs only for one package name, with 2 as the current number.
            int previousQmailMailInfoDBVersion = getDBVersionFromGlobalValueTable("qmail_mailinfo_version");
            int currentQmailMailInfoDBVersion = 2;

            DebugLog.log("currentQmailMailInfoDBVersion:" + currentQmailMailInfoDBVersion);
            DebugLog.log("previousQmailMailInfoDBVersion:" + previousQmailMailInfoDBVersion);

            QCL_QMailCacheDatabaseManager qmailLogDBManager = new QCL_QMailCacheDatabaseManager(this.context);
            QCL_QMailCacheDatabase qMailCacheDatabase = new QCL_QMailCacheDatabase();

            if (currentQmailMailInfoDBVersion > previousQmailMailInfoDBVersion)
            {
                result = onUpgradeDatabaseVersionForDB(
                        qmailLogDBManager,
                        qMailCacheDatabase,
                        "qmail_mailinfo_version",
                        previousQmailMailInfoDBVersion,
                        currentQmailMailInfoDBVersion);
                DebugLog.log("init() - Qmail log db version upgrade");
            }
            else if (currentQmailMailInfoDBVersion < previousQmailMailInfoDBVersion)
            {
                result = onDowngradeDatabaseVersionForDB("qmail_mailinfo_version", currentQmailMailInfoDBVersion);
                DebugLog.log("init() - Qmail log db version downgrade");
            }
            else
            {
                DebugLog.log("init() - Qmail log db version is the same");
            }
        }



        if ( QCL_HelperUtil.hasVlinkAppPackageName(context,null, "com.zendavel.qsync") ||
                context.getPackageName().equals("com.zendavel.qfile.pro") ||
                context.getPackageName().equals("com.zendavel.qfile") )
        {//Monitor Server

            // The monitor-server table uses dedicated helpers that write the hard-coded 3
            // themselves. The number here and in both helpers must change together.
            int previousMonitorServerDBVersion = getMonitorServerDBVersion();
            int currentMonitorServerDBVersion = 3;

            DebugLog.log("currentMonitorServerDBVersion:" + currentMonitorServerDBVersion);
            DebugLog.log("previousMonitorServerDBVersion:" + previousMonitorServerDBVersion);

            if (currentMonitorServerDBVersion > previousMonitorServerDBVersion)
            {
                monitorServerStatus = STATUS_UPGRADE;
                // Uses the cached monitor-server manager rather than one created for this step.
                result = onUpgradeMonitorServerDatabaseVersionForDB(previousMonitorServerDBVersion, currentMonitorServerDBVersion);
                DebugLog.log("init() - Monitor Server db version upgrade");
            }
            else if (currentMonitorServerDBVersion < previousMonitorServerDBVersion)
            {
                monitorServerStatus = STATUS_DOWNGRADE;
                result = onDowngradeMonitorServerDatabaseVersionForDB();
                DebugLog.log("init() - Monitor Server db version downgrade");
            }
            else
            {
                monitorServerStatus = STATUS_NONE;
                DebugLog.log("init() -  Monitor Server db version is the same");
            }
        }

        if ( QCL_HelperUtil.hasVlinkAppPackageName(context,null, "com.zendavel.qsync") ||
                context.getPackageName().equals("com.zendavel.qfile.pro") ||
                context.getPackageName().equals("com.zendavel.qfile") )
        {//ServerProfileList

            // Same arrangement for the server profile list; both helpers write 2 themselves.
            int previousServerProfileListDBVersion = getServerProfileListVersion();
            int currentServerProfileListDBVersion = 2;

            DebugLog.log("currentServerProfileListDBVersion:" + currentServerProfileListDBVersion);
            DebugLog.log("previousServerProfileListDBVersion:" + previousServerProfileListDBVersion);

            if (currentServerProfileListDBVersion > previousServerProfileListDBVersion)
            {
                serverProfileListStatus = STATUS_UPGRADE;
                result = onUpgradeServerProfileListDatabaseVersionForDB(previousServerProfileListDBVersion, currentServerProfileListDBVersion);
                DebugLog.log("init() - ServerProfileList db version upgrade");
            }
            else if (currentServerProfileListDBVersion < previousServerProfileListDBVersion)
            {
                serverProfileListStatus = STATUS_DOWNGRADE;
                result = onDowngradeServerProfileListDatabaseVersionForDB();
                DebugLog.log("init() - ServerProfileList db version downgrade");
            }
            else
            {
                serverProfileListStatus = STATUS_NONE;
                DebugLog.log("init() - ServerProfileList db version is the same");
            }
        }

        // Runs only for one package name. The text search history manager uses the default
        // database name and version.
        if( QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.qmusic") )
        {//text search status
            int currentTextSearchVersion = 1;
            int previousTextSearchDBVersion = getDBVersionFromGlobalValueTable("qmusic_text_search_version");

            DebugLog.log("currentTextSearchVersion:" + currentTextSearchVersion);
            DebugLog.log("previousTextSearchDBVersion:" + previousTextSearchDBVersion);

            QCL_TextSearchHistoryDatabaseManager textSearchStatusDBManager = new QCL_TextSearchHistoryDatabaseManager(
                    this.context,
                    QCL_SQLiteDatabaseManager.getDefaultDatabaseName(this.context),
                    null,
                    QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(this.context));
            QCL_TextSearchHistoryDatabase textSearchStatusDatabase = new QCL_TextSearchHistoryDatabase();

            if (currentTextSearchVersion > previousTextSearchDBVersion)
            {
                result = onUpgradeDatabaseVersionForDB(
                        textSearchStatusDBManager,
                        textSearchStatusDatabase,
                        "qmusic_text_search_version",
                        previousTextSearchDBVersion,
                        currentTextSearchVersion);
                DebugLog.log("init() - text search db version upgrade");
            }
            else if (currentTextSearchVersion < previousTextSearchDBVersion)
            {
                result = onDowngradeDatabaseVersionForDB("qmusic_text_search_version", currentTextSearchVersion);
                DebugLog.log("init() - text search db version downgrade");
            }
            else
            {
                DebugLog.log("init() - text search db version is the same");
            }
        }

        // Set only after every step has run. An exception escaping a step leaves inited false and
        // initing true.
        inited = true;
        initing = false;
        return result;
    }

    /**
     * Opens the global value database for writing and runs the schema object's two-phase upgrade.
     * afterUpgradeVersion runs only when beforeUpgradeVersion returns true, and both share the
     * userDefinedFields list. Then 15 is recorded as the global version. If anything throws, the
     * version is not recorded and false is returned, so the next init() retries. The manager is
     * closed in finally.
     */
    private boolean onUpgradeGlobalVersionForDB(int oldVersion, int newVersion)
    {
        DebugLog.log("onUpgradeGlobalVersionForDB()");

        QCL_GlobalValueDatabaseManager globalManager = new QCL_GlobalValueDatabaseManager(this.context, this.databaseName, null, this.databaseVersion);
        try
        {
            SQLiteDatabase db = globalManager.getWritableDatabase();
            ArrayList<HashMap<String, Object>> userDefinedFields = new ArrayList<HashMap<String, Object>>();
            QCL_GlobalValueDatabase globalValueDatabase = new QCL_GlobalValueDatabase();
            if (globalValueDatabase.beforeUpgradeVersion(db, context, userDefinedFields, oldVersion, newVersion))
            {
                globalValueDatabase.afterUpgradeVersion(db, context, userDefinedFields, oldVersion, newVersion);
            }

            globalManager.updateGlobalVersion(15);
        }
        catch (Exception e)
        {
            DebugLog.log(e);
            return false;
        }
        finally
        {
            globalManager.close();
        }

        return true;
    }

    /**
     * Only records 15 as the global version, with no schema change; false if that write throws.
     */
    private boolean onDowngradeGlobalVersionForDB(int oldVersion, int newVersion)
    {
        DebugLog.log("onDowngradeGlobalVersionForDB()");
        boolean result = true;
        QCL_GlobalValueDatabaseManager globalManager = new QCL_GlobalValueDatabaseManager(this.context, this.databaseName, null, this.databaseVersion);
        try
        {
            globalManager.updateGlobalVersion(15);
        }
        catch (Exception e)
        {
            result = false;
            DebugLog.log(e);
        }
        globalManager.close();
        return result;
    }

    /**
     * Delegates to onUpgradeSecurityVersionForDB.
     */
    private boolean onUpgradeSecurityVersion(int oldVersion, int newVersion)
    {
        return onUpgradeSecurityVersionForDB(oldVersion, newVersion);
    }

    /**
     * Runs the server-list schema upgrade only when there is at least one server row, then records
     * SECURITY_VERSION in both cases. Any exception gives false. The global manager is closed on
     * every path, while the cached server-list manager stays open.
     */
    private boolean onUpgradeSecurityVersionForDB(int oldVersion, int newVersion)
    {
        DebugLog.log("onUpgradeSecurityVersion()");
        boolean result = true;
        QCL_ServerListDatabaseManager dbManager = getServerListDatabaseManager();
        QCL_GlobalValueDatabaseManager globalManager = new QCL_GlobalValueDatabaseManager(this.context, this.databaseName, null, this.databaseVersion);
        try
        {
            if (dbManager.getServerListDataCount() > 0)
            {
                SQLiteDatabase db = dbManager.getWritableDatabase();
                ArrayList<HashMap<String, Object>> userDefinedFields = new ArrayList<HashMap<String, Object>>();
                QCL_ServerListDatabase serverListDatabase = new QCL_ServerListDatabase();
                if (serverListDatabase.beforeUpgradeVersion(db, context, userDefinedFields, oldVersion, newVersion))
                {
                    serverListDatabase.afterUpgradeVersion(db, context, userDefinedFields, oldVersion, newVersion);
                }
            }
            globalManager.updateSecurityVersion(SECURITY_VERSION);
        }
        catch (Exception e)
        {
            result = false;
            DebugLog.log(e);
        }
        globalManager.close();
        return result;
    }

    /**
     * Delegates to onDowngradeSecurityVersionForDB.
     */
    private boolean onDowngradeSecurityVersion()
    {
        return onDowngradeSecurityVersionForDB();
    }

    /**
     * Only records SECURITY_VERSION; false if the write throws.
     */
    private boolean onDowngradeSecurityVersionForDB()
    {
        DebugLog.log("onDowngradeSecurityVersion()");
        boolean result = true;
        QCL_GlobalValueDatabaseManager globalManager = new QCL_GlobalValueDatabaseManager(this.context, this.databaseName, null, this.databaseVersion);
        try
        {
            globalManager.updateSecurityVersion(SECURITY_VERSION);
        }
        catch (Exception e)
        {
            result = false;
            DebugLog.log(e);
        }
        globalManager.close();
        return result;
    }

    /**
     * Delegates to onUpgradeDatabaseVersionForDB(int, int).
     */
    private boolean onUpgradeDatabaseVersion(int oldVersion, int newVersion)
    {
        return onUpgradeDatabaseVersionForDB(oldVersion, newVersion);
    }

    /**
     * Upgrades the server-list schema from oldVersion to newVersion on the cached manager's
     * writable database, using the before/after pattern. It closes that handle and then records
     * DATABASE_VERSION. An exception skips the recording, so the next init() sees the old number
     * and tries again.
     */
    private boolean onUpgradeDatabaseVersionForDB(int oldVersion, int newVersion)
    {
        DebugLog.log("onUpgradeDatabaseVersion()");
        boolean result = true;
        QCL_ServerListDatabaseManager dbManager = getServerListDatabaseManager();
        QCL_GlobalValueDatabaseManager globalManager = new QCL_GlobalValueDatabaseManager(this.context, this.databaseName, null, this.databaseVersion);
        try
        {
            SQLiteDatabase db = dbManager.getWritableDatabase();
            ArrayList<HashMap<String, Object>> userDefinedFields = new ArrayList<HashMap<String, Object>>();
            QCL_ServerListDatabase serverListDatabase = new QCL_ServerListDatabase();
            if (serverListDatabase.beforeUpgradeVersion(db, context, userDefinedFields, oldVersion, newVersion))
            {
                serverListDatabase.afterUpgradeVersion(db, context, userDefinedFields, oldVersion, newVersion);
            }
            // The handle is closed before the version is written through the global manager's own
            // connection.
            db.close();
            globalManager.updateDatabaseVersion(DATABASE_VERSION);
        }
        catch (Exception e)
        {
            result = false;
            DebugLog.log(e);
        }
        globalManager.close();
        return result;
    }

    /**
     * Delegates to onDowngradeDatabaseVersionForDB().
     */
    private boolean onDowngradeDatabaseVersion()
    {
        return onDowngradeDatabaseVersionForDB();
    }

    /**
     * Only records DATABASE_VERSION and leaves the schema as it is; false if the write throws.
     */
    private boolean onDowngradeDatabaseVersionForDB()
    {
        DebugLog.log("onDowngradeDatabaseVersion()");
        boolean result = true;
        QCL_GlobalValueDatabaseManager globalManager = new QCL_GlobalValueDatabaseManager(this.context, this.databaseName, null, this.databaseVersion);
        try
        {
            globalManager.updateDatabaseVersion(DATABASE_VERSION);
        }
        catch (Exception e)
        {
            result = false;
            DebugLog.log(e);
        }
        globalManager.close();
        return result;
    }

    /**
     * When the server list has rows, collects every server unique id with queryAllServerUniqueID
     * and passes the list to the download and upload schema objects. Both are upgraded on the
     * server-list database handle with the before/after pattern. Version 1 is recorded even when
     * there are no rows, so an empty server list marks this step as done. Any exception gives
     * false.
     */
    private boolean onUpgradeTransferStatusVersion(int oldVersion, int newVersion)
    {
        QCL_ServerListDatabaseManager dbManager = getServerListDatabaseManager();
        QCL_GlobalValueDatabaseManager globalManager = new QCL_GlobalValueDatabaseManager(this.context, this.databaseName, null, this.databaseVersion);
        boolean result = true;
        try
        {
            if (dbManager.getServerListDataCount() > 0)
            {
                SQLiteDatabase db = dbManager.getWritableDatabase();
                ArrayList<HashMap<String, Object>> uniqueIDList = new ArrayList<HashMap<String, Object>>();
                // Fills uniqueIDList in place; both schema objects receive this same list.
                dbManager.queryAllServerUniqueID(db, uniqueIDList);

                DebugLog.log("Download Database upgrade");
                QCL_DownloadDatabaseManager downloadDBManager = new QCL_DownloadDatabaseManager(this.context, this.databaseName, null, this.databaseVersion);
                ArrayList<HashMap<String, Object>> userDefinedFields = new ArrayList<HashMap<String, Object>>();
                QCL_DownloadDatabase downloadDatabase = new QCL_DownloadDatabase(uniqueIDList);
                if (downloadDatabase.beforeUpgradeVersion(db, context, userDefinedFields, oldVersion, newVersion))
                {
                    downloadDatabase.afterUpgradeVersion(db, context, userDefinedFields, oldVersion, newVersion);
                }

                DebugLog.log("Upload Database upgrade");
                QCL_UploadDatabaseManager uploadDBManager = new QCL_UploadDatabaseManager(context, this.databaseName, null, this.databaseVersion);
                ArrayList<HashMap<String, Object>> userDefinedFields2 = new ArrayList<HashMap<String, Object>>();
                QCL_UploadDatabase uploadDatabase = new QCL_UploadDatabase(uniqueIDList);
                if (uploadDatabase.beforeUpgradeVersion(db, context, userDefinedFields2, oldVersion, newVersion))
                {
                    uploadDatabase.afterUpgradeVersion(db, context, userDefinedFields2, oldVersion, newVersion);
                }

                db.close();
            }

            globalManager.updateTransferStatusVersion(1);
        }
        catch (Exception e)
        {
            result = false;
            DebugLog.log(e);
        }
        globalManager.close();
        return result;
    }

    /**
     * Only records transfer status version 1; false if that throws.
     */
    private boolean onDowngradeTransferStatusVersion()
    {
        DebugLog.log("onDowngradeTransferStatusVersion()");
        boolean result = true;
        QCL_GlobalValueDatabaseManager globalManager = new QCL_GlobalValueDatabaseManager(this.context, this.databaseName, null, this.databaseVersion);
        try
        {
            globalManager.updateTransferStatusVersion(1);
        }
        catch (Exception e)
        {
            result = false;
            DebugLog.log(e);
        }
        globalManager.close();
        return result;
    }

    /**
     * Generic upgrade for tables versioned by a named column. It runs the schema object's
     * before/after upgrade on the database opened by dbManager. Then it writes newVersion into
     * version_column of the "globalvalue" table in that same database, on the row whose _id is the
     * global manager's id. The database is opened outside the try, so a failure to open reaches
     * init() instead of returning false; once opened, it is closed in finally.
     */
    private boolean onUpgradeDatabaseVersionForDB(
            QCL_SQLiteDatabaseManager dbManager,
            QCL_IDatabaseInterface iDatabase,
            String version_column,
            int oldVersion,
            int newVersion)
    {
        QCL_GlobalValueDatabaseManager globalManager = new QCL_GlobalValueDatabaseManager(this.context, this.databaseName, null, this.databaseVersion);
        boolean result = true;
        SQLiteDatabase db = dbManager.getWritableDatabase();
        try
        {
            ArrayList<HashMap<String, Object>> userDefinedFields = new ArrayList<HashMap<String, Object>>();
            if (iDatabase.beforeUpgradeVersion(db, context, userDefinedFields, oldVersion, newVersion))
            {
                iDatabase.afterUpgradeVersion(db, context, userDefinedFields, oldVersion, newVersion);
            }

            String whereClause = "_id=?";
            // The row id comes from the global value manager tied to this.databaseName.
            String[] whereValue = new String[]{globalManager.getGlobalValueId()};

            ContentValues values = new ContentValues();
            values.put(version_column, newVersion);
            // Example: version_column "qid_info_version" with newVersion 7 sets that column to 7
            // on the matched row.
            db.update("globalvalue", values, whereClause, whereValue);
        }
        catch (Exception e)
        {
            result = false;
            DebugLog.log(e);
        }
        finally
        {
            db.close();
        }
        globalManager.close();
        return result;
    }

    /**
     * Upgrades the monitor-server schema on the cached monitor manager's database with the
     * before/after pattern, closes the handle, then records version 3. An exception skips the
     * recording and gives false.
     */
    private boolean onUpgradeMonitorServerDatabaseVersionForDB(int oldVersion, int newVersion)
    {
        DebugLog.log("onUpgradeMonitorServerDatabaseVersionForDB()");
        boolean result = true;
        QCL_MonitorServerDatabaseManager monitorServerDatabaseManager = getMonitorServerDatabaseManager();
        QCL_GlobalValueDatabaseManager globalManager = new QCL_GlobalValueDatabaseManager(this.context, this.databaseName, null, this.databaseVersion);
        try
        {
            SQLiteDatabase db = monitorServerDatabaseManager.getWritableDatabase();
            ArrayList<HashMap<String, Object>> userDefinedFields = new ArrayList<HashMap<String, Object>>();
            QCL_MonitorServerDatabase serverListDatabase = new QCL_MonitorServerDatabase();
            if (serverListDatabase.beforeUpgradeVersion(db, context, userDefinedFields, oldVersion, newVersion))
            {
                serverListDatabase.afterUpgradeVersion(db, context, userDefinedFields, oldVersion, newVersion);
            }
            db.close();
            globalManager.updateMonitorServerDatabaseVersion(3);
        }
        catch (Exception e)
        {
            result = false;
            DebugLog.log(e);
        }
        globalManager.close();
        return result;
    }

    /**
     * Only records monitor-server version 3.
     */
    private boolean onDowngradeMonitorServerDatabaseVersionForDB()
    {
        DebugLog.log("onDowngradeMonitorServerDatabaseVersionForDB()");
        boolean result = true;
        QCL_GlobalValueDatabaseManager globalManager = new QCL_GlobalValueDatabaseManager(this.context, this.databaseName, null, this.databaseVersion);
        try
        {
            globalManager.updateMonitorServerDatabaseVersion(3);
        }
        catch (Exception e)
        {
            result = false;
            DebugLog.log(e);
        }
        globalManager.close();
        return result;
    }

    /**
     * Upgrades the server profile list schema through a manager created from the context alone,
     * then records version 2. An exception skips the recording and gives false.
     */
    private boolean onUpgradeServerProfileListDatabaseVersionForDB(int oldVersion, int newVersion)
    {
        DebugLog.log("onUpgradeServerProfileListDatabaseVersionForDB()");
        boolean result = true;
        QCL_ServerProfileListDatabaseManager serverProfileListDbManager = new QCL_ServerProfileListDatabaseManager(this.context);
        QCL_GlobalValueDatabaseManager globalManager = new QCL_GlobalValueDatabaseManager(this.context, this.databaseName, null, this.databaseVersion);
        try
        {
            SQLiteDatabase db = serverProfileListDbManager.getWritableDatabase();
            ArrayList<HashMap<String, Object>> userDefinedFields = new ArrayList<HashMap<String, Object>>();
            QCL_ServerProfileListDatabase serverListDatabase = new QCL_ServerProfileListDatabase();
            if (serverListDatabase.beforeUpgradeVersion(db, context, userDefinedFields, oldVersion, newVersion))
            {
                serverListDatabase.afterUpgradeVersion(db, context, userDefinedFields, oldVersion, newVersion);
            }
            db.close();
            globalManager.updateServerProfileListDatabaseVersion(2);
        }
        catch (Exception e)
        {
            result = false;
            DebugLog.log(e);
        }
        globalManager.close();
        return result;
    }

    /**
     * Only records server profile list version 2.
     */
    private boolean onDowngradeServerProfileListDatabaseVersionForDB()
    {
        DebugLog.log("onDowngradeServerProfileListDatabaseVersionForDB()");
        boolean result = true;
        QCL_GlobalValueDatabaseManager globalManager = new QCL_GlobalValueDatabaseManager(this.context, this.databaseName, null, this.databaseVersion);
        try
        {
            globalManager.updateServerProfileListDatabaseVersion(2);
        }
        catch (Exception e)
        {
            result = false;
            DebugLog.log(e);
        }
        globalManager.close();
        return result;
    }

    /**
     * Records newVersion as the main database version through the global manager; false if that
     * throws.
     */
    private boolean onDowngradeDatabaseVersionForDB(int newVersion)
    {
        DebugLog.log("onDowngradeMonitorServerDatabaseVersionForDB()");
        boolean result = true;
        QCL_GlobalValueDatabaseManager globalManager = new QCL_GlobalValueDatabaseManager(this.context, this.databaseName, null, this.databaseVersion);
        try
        {
            globalManager.updateDatabaseVersion(newVersion);
        }
        catch (Exception e)
        {
            result = false;
            DebugLog.log(e);
        }
        globalManager.close();
        return result;
    }

    /**
     * Writes newVersion into version_column of the globalvalue row in the global manager's
     * database. For example, ("qid_info_version", 7) sets that column to 7. No schema is changed.
     */
    private boolean onDowngradeDatabaseVersionForDB(String version_column, int newVersion)
    {
        boolean result = true;
        QCL_GlobalValueDatabaseManager globalManager = new QCL_GlobalValueDatabaseManager(this.context, this.databaseName, null, this.databaseVersion);
        try
        {
            ContentValues values = new ContentValues();
            values.put(version_column, newVersion);
            globalManager.getWritableDatabase().update("globalvalue", values, "_id=?", new String[]{globalManager.getGlobalValueId()});
        }
        catch (Exception e)
        {
            result = false;
            DebugLog.log(e);
        }
        globalManager.close();
        return result;
    }

    /**
     * Static, so true once any controller in the process has finished init().
     */
    public boolean isInited()
    {
        return QBW_ServerController.inited;
    }

    /**
     * True while an init() is running in any controller of the process.
     */
    public boolean isIniting()
    {
        return QBW_ServerController.initing;
    }

    /**
     * Returns the security status from the last init(), not the global or database status.
     */
    public int getStatus()
    {
        return QBW_ServerController.securityStatus;
    }

    /**
     * Each version getter opens a global value manager for this database, reads one number and
     * closes the manager.
     */
    private int getGlobalVersionFromDB()
    {
        QCL_GlobalValueDatabaseManager globalManager = new QCL_GlobalValueDatabaseManager(this.context, this.databaseName, null, this.databaseVersion);
        int version = globalManager.getGlobalVersion();
        globalManager.close();
        return version;
    }

    /**
     * Delegates to getDatabaseVersionFromDB.
     */
    private int getDatabaseVersion()
    {
        return getDatabaseVersionFromDB();
    }

    private int getDatabaseVersionFromDB()
    {
        QCL_GlobalValueDatabaseManager globalManager = new QCL_GlobalValueDatabaseManager(this.context, this.databaseName, null, this.databaseVersion);
        int version = globalManager.getDatabaseVersion();
        globalManager.close();
        return version;
    }

    private int getTransferStatusVersion()
    {
        QCL_GlobalValueDatabaseManager globalManager = new QCL_GlobalValueDatabaseManager(this.context, this.databaseName, null, this.databaseVersion);
        int version = globalManager.getTransferStatusVersion();
        globalManager.close();
        return version;
    }

    private int getOfflineFileInfoDBVersion()
    {
        QCL_GlobalValueDatabaseManager globalManager = new QCL_GlobalValueDatabaseManager(this.context, this.databaseName, null, this.databaseVersion);
        int version = globalManager.getOfflineFileInfoDatabaseVersion();
        globalManager.close();
        return version;
    }

    private int getMonitorServerDBVersion()
    {
        QCL_GlobalValueDatabaseManager globalManager = new QCL_GlobalValueDatabaseManager(this.context, this.databaseName, null, this.databaseVersion);
        int version = globalManager.getMonitorServerDatabaseVersion();
        globalManager.close();
        return version;
    }

    private int getServerProfileListVersion()
    {
        QCL_GlobalValueDatabaseManager globalManager = new QCL_GlobalValueDatabaseManager(this.context, this.databaseName, null, this.databaseVersion);
        int version = globalManager.getServerProfileListDatabaseVersion();
        globalManager.close();
        return version;
    }

    /**
     * Reads the version stored under the given column, such as "qid_info_version".
     */
    private int getDBVersionFromGlobalValueTable(String columnName)
    {
        QCL_GlobalValueDatabaseManager globalManager = new QCL_GlobalValueDatabaseManager(this.context, this.databaseName, null, this.databaseVersion);
        int version = globalManager.getDatabaseVersion(columnName);
        globalManager.close();
        return version;
    }

    /**
     * Public entry for the unique id of the first server row.
     */
    public String getLatestServerUniqueID()
    {
        return getLatestServerUniqueIDFromDB();
    }

    /**
     * Public entry for the numeric _id of the first server row, as text.
     */
    public String getLatestServerID()
    {
        return getLatestServerIDFromDB();
    }

    /**
     * Takes the first row of the manager's unfiltered query, so which server counts as latest
     * depends on that query's order. The integer _id is returned as text, so 12 gives "12".
     * Returns "" when there are no rows or the column is missing.
     */
    private String getLatestServerIDFromDB()
    {
        String serverID = "";
        Cursor c = getServerListDatabaseManager().query();

        if (c != null)
        {
            try
            {
                if (c.moveToFirst())
                {
                    int colIndex = -1;
                    colIndex = c.getColumnIndexOrThrow("_id");
                    serverID = String.valueOf(c.getInt(colIndex));
                }
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
            finally
            {
                c.close();
            }
        }
        return serverID;
    }

    /**
     * Same first row, returning its unique_id; "" when the table is empty or on a logged error.
     */
    private String getLatestServerUniqueIDFromDB()
    {
        String serverID = "";
        Cursor c = getServerListDatabaseManager().query();
        if (c != null)
        {
            try
            {
                if (c.moveToFirst())
                {
                    int colIndex = -1;
                    colIndex = c.getColumnIndexOrThrow("unique_id");
                    serverID = c.getString(colIndex);
                }
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
            finally
            {
                c.close();
            }
        }
        return serverID;
    }

    /**
     * Returns a string resource for the listed package names, and "" for any other package or a
     * null context.
     */
    private String getAppName()
    {
        String package_name = "";
        if (context != null)
        {
            if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.qmusic"))
                package_name = context.getString(R.string.qmusic);
            else if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.qphoto"))
                package_name = context.getString(R.string.qphoto);
            else if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.qvideo"))
                package_name = context.getString(R.string.qvideo);
            else if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.qmanager"))
                package_name = context.getString(R.string.qmanager);
            else if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.fujitsu.fujitsumanager"))
                package_name = context.getString(R.string.qmanager_fuijitsu);
            else if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.mynasapp.genericqmanager"))
                package_name = context.getString(R.string.qmanager_generic);
            else if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.qfile"))
                package_name = context.getString(R.string.qfile);
            else if (QCL_HelperUtil.getVlinkAppPackageName(context).equalsIgnoreCase("com.zendavel.qphotohd"))
                package_name = context.getString(R.string.qphotohd);
        }

        return package_name;
    }

    /**
     * Maps the current cursor row to a QCL_Server. Each column is looked up by name, and a default
     * is kept when the cursor lacks it, so rows from either table and from older schemas all map.
     * The result is never null: server starts as an empty QCL_Server. If any read throws, for
     * example Integer.parseInt on a null or non-numeric value, the exception is logged and
     * whatever object exists at that point is returned.
     */
    private QCL_Server getServerInfo(Cursor c)
    {
        QCL_Server server = new QCL_Server();
        int colIndex = -1;
        String userId = "", serverId = "";

        try
        {
            colIndex = c.getColumnIndex("_id");
            if (colIndex != -1)
            {
                // _id is an integer column and becomes the server's id text. The unique_id text is
                // read separately into userId and later set as the unique id.
                serverId = String.valueOf(c.getInt(colIndex));
            }
            colIndex = c.getColumnIndex("unique_id");
            if (colIndex != -1)
            {
                userId = c.getString(colIndex);
            }
            colIndex = c.getColumnIndex("pair_id");
            String pairID = "";
            if (colIndex != -1)
            {
                pairID = c.getString(colIndex);
            }

            colIndex = c.getColumnIndex("name");
            String NAS_name = "";
            if (colIndex != -1)
            {
                NAS_name = c.getString(colIndex);
            }
            colIndex = c.getColumnIndex("hostip");
            String hostIP = "";
            if (colIndex != -1)
            {
                hostIP = c.getString(colIndex);
            }
            colIndex = c.getColumnIndex("internetip");
            String externalIP = "";
            if (colIndex != -1)
            {
                externalIP = c.getString(colIndex);
            }
            colIndex = c.getColumnIndex("localip");
            String localIP = "";
            if (colIndex != -1)
            {
                localIP = c.getString(colIndex);
            }
            colIndex = c.getColumnIndex("ddns");
            String DDNS = "";
            if (colIndex != -1)
            {
                DDNS = c.getString(colIndex);
            }
            colIndex = c.getColumnIndex("login_id");
            String user = "";
            if (colIndex != -1)
            {
                user = c.getString(colIndex);
            }
            colIndex = c.getColumnIndex("login_password");
            String mPw = "";
            if (colIndex != -1)
            {
                mPw = c.getString(colIndex);
            }
            colIndex = c.getColumnIndex("remember_password");
            String doRemember = "";
            if (colIndex != -1)
            {
                // Booleans stored through ContentValues come back as 1 or 0, so getString yields
                // "1" or "0". The raw text is passed on to QCL_Server as the remember flag.
                doRemember = c.getString(colIndex);
            }

            colIndex = c.getColumnIndex("ssl_login");
            String mSSL = "0";
            if (colIndex != -1)
            {
                mSSL = c.getString(colIndex);
            }
            colIndex = c.getColumnIndex("port");
            String port = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF;
            if (colIndex != -1)
            {
                port = c.getString(colIndex);
            }
            colIndex = c.getColumnIndex("time_used");
            String lastTimeUsed = "";
            if (colIndex != -1)
            {
                lastTimeUsed = c.getString(colIndex);
            }
            colIndex = c.getColumnIndex("time_created");
            String dateCreated = "";
            if (colIndex != -1)
            {
                dateCreated = c.getString(colIndex);
            }

            colIndex = c.getColumnIndex("system_port");
            String systemPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF;
            if (colIndex != -1)
            {
                systemPort = c.getString(colIndex);
            }
            colIndex = c.getColumnIndex("system_ssl_port");
            String systemSSLPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON;
            if (colIndex != -1)
            {
                systemSSLPort = c.getString(colIndex);
            }
            colIndex = c.getColumnIndex("web_port");
            // When the columns are absent, web_port defaults to "80", web_ssl_port to "8081" and
            // webdav_port to "80".
            String webPort = "80";
            if (colIndex != -1)
            {
                webPort = c.getString(colIndex);
            }
            colIndex = c.getColumnIndex("web_ssl_port");
            String webSSLPort = "8081";
            if (colIndex != -1)
            {
                webSSLPort = c.getString(colIndex);
            }
            colIndex = c.getColumnIndex("webdav_port");
            String webDAV = "80";
            if (colIndex != -1)
            {
                webDAV = c.getString(colIndex);
            }
            colIndex = c.getColumnIndex("login_refresh");
            String autoRefresh = "";
            if (colIndex != -1)
            {
                autoRefresh = c.getString(colIndex);
            }

            colIndex = c.getColumnIndex("photo_auto_upload_path");
            String autoUploadPath = "";
            if (colIndex != -1)
            {
                autoUploadPath = c.getString(colIndex);
            }
            colIndex = c.getColumnIndex("nas_uid");
            String nasUid = "";
            if (colIndex != -1)
            {
                nasUid = c.getString(colIndex);
            }

            colIndex = c.getColumnIndex("fw_version");
            String fwVer = "";
            if (colIndex != -1)
            {
                fwVer = c.getString(colIndex);
            }

            colIndex = c.getColumnIndex("fw_number");
            String fwNumber = "";
            if (colIndex != -1)
            {
                fwNumber = c.getString(colIndex);
            }

            colIndex = c.getColumnIndex("fw_build");
            String fwBuild = "";
            if (colIndex != -1)
            {
                fwBuild = c.getString(colIndex);
            }

            String mac0 = "";
            colIndex = c.getColumnIndex("mac0");
            if (colIndex != -1)
            {
                mac0 = c.getString(colIndex);
            }

            String macList = "";
            colIndex = c.getColumnIndex("mac_list");
            if (colIndex != -1)
            {
                macList = c.getString(colIndex);
            }

            int internalHttpPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF_INT;
            colIndex = c.getColumnIndex("internal_http_port");
            if (colIndex != -1)
            {
                // Stored with String.valueOf, so "8080" parses to 8080. A null or non-numeric
                // value throws and stops the mapping here.
                internalHttpPort = Integer.parseInt(c.getString(colIndex));
            }

            int internalHttpsPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON_INT;
            colIndex = c.getColumnIndex("internal_https_port");
            if (colIndex != -1)
            {
                internalHttpsPort = Integer.parseInt(c.getString(colIndex));
            }

            int externalHttpPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF_INT;
            colIndex = c.getColumnIndex("external_http_port");
            if (colIndex != -1)
            {
                externalHttpPort = Integer.parseInt(c.getString(colIndex));
            }

            int externalHttpsPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON_INT;
            colIndex = c.getColumnIndex("external_https_port");
            if (colIndex != -1)
            {
                externalHttpsPort = Integer.parseInt(c.getString(colIndex));
            }

            String lastConnectAddr = "";
            colIndex = c.getColumnIndex("last_connect_address");
            if (colIndex != -1)
            {
                lastConnectAddr = c.getString(colIndex);
            }

            String lastConnectPort = "";
            colIndex = c.getColumnIndex("last_connect_port");
            if (colIndex != -1)
            {
                lastConnectPort = c.getString(colIndex);
            }

            String alreadyTryAddrListString = "";
            colIndex = c.getColumnIndex("already_try_address_list");
            if (colIndex != -1)
            {
                alreadyTryAddrListString = c.getString(colIndex);
            }

            String connectListString = "";
            colIndex = c.getColumnIndex("connect_list");
            if (colIndex != -1)
            {
                connectListString = c.getString(colIndex);
            }

            int lastConnectType = -1;
            colIndex = c.getColumnIndex("last_connect_type");
            if (colIndex != -1)
            {
                // Defaults to -1 when the column is absent; otherwise the stored text is parsed.
                lastConnectType = Integer.parseInt(c.getString(colIndex));
            }

            boolean rememberLoginFirstPriority = false;
            colIndex = c.getColumnIndex("remember_login_first_priority");
            if (colIndex != -1)
            {
                // Compares by calling equals on the value, so a null value throws. Later columns
                // use "1".equals(...), which yields false for null instead.
                rememberLoginFirstPriority = c.getString(colIndex).equals("1");
            }

            boolean useAutoPort = false;
            colIndex = c.getColumnIndex("use_auto_port");
            if (colIndex != -1)
            {
                useAutoPort = c.getString(colIndex).equals("1");
            }

            String user_input_internal_port = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF;
            colIndex = c.getColumnIndex("user_input_internal_port");
            if (colIndex != -1)
            {
                user_input_internal_port = c.getString(colIndex);
            }

            String user_input_external_port = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF;
            colIndex = c.getColumnIndex("user_input_external_port");
            if (colIndex != -1)
            {
                user_input_external_port = c.getString(colIndex);
            }

            int hostUseInputPortMode = 0;
            colIndex = c.getColumnIndex("user_input_port_mode");
            if (colIndex != -1)
            {
                hostUseInputPortMode = Integer.parseInt(c.getString(colIndex));
            }

            String modelName = "";
            colIndex = c.getColumnIndex("model_name");
            if (colIndex != -1)
            {
                modelName = c.getString(colIndex);
            }
            String internalModelName = "";
            colIndex = c.getColumnIndex("internal_model_name");
            if (colIndex != -1)
            {
                internalModelName = c.getString(colIndex);
            }
            String displayModelName = "";
            colIndex = c.getColumnIndex("display_model_name");
            if (colIndex != -1)
            {
                displayModelName = c.getString(colIndex);
            }

            boolean isQgenie = false;
            colIndex = c.getColumnIndex("is_qgenie");
            if (colIndex != -1)
            {
                isQgenie = c.getString(colIndex).equals("1");
            }

            boolean isGuestLogin = false;
            colIndex = c.getColumnIndex("is_guest_login");
            if (colIndex != -1)
            {
                isGuestLogin = c.getString(colIndex).equals("1");
            }

            colIndex = c.getColumnIndex("login_first_priority");
            int frmLoginfirstPriority = 0;
            if (colIndex != -1)
            {
                frmLoginfirstPriority = Integer.parseInt(c.getString(colIndex));
            }

            colIndex = c.getColumnIndex("unknown_domainip");
            // Several flags default to true when their column is missing: unknown_domainip,
            // user_home and is_newserver, together with a few later ones.
            boolean unknownIP = true;
            if (colIndex != -1)
            {
                unknownIP = c.getString(colIndex).equals("1");
            }

            boolean system_cmd_error = false;
            colIndex = c.getColumnIndex("system_cmd_process_failed");
            if (colIndex != -1)
            {
                system_cmd_error = c.getString(colIndex).equals("1");
            }

            boolean isUserHome = true;
            colIndex = c.getColumnIndex("user_home");
            if (colIndex != -1)
            {
                isUserHome = c.getString(colIndex).equals("1");
            }
            boolean isEnableAutoUpload = false;
            colIndex = c.getColumnIndex("qsync");
            if (colIndex != -1)
            {
                isEnableAutoUpload = c.getString(colIndex).equals("1");
            }

            boolean isQsyncFolderEnable = false;
            colIndex = c.getColumnIndex("qsync_folder");
            if (colIndex != -1)
            {
                isQsyncFolderEnable = c.getString(colIndex).equals("1");
            }

            String qsyncVer = "";
            colIndex = c.getColumnIndex("qsync_ver");
            if (colIndex != -1)
            {
                qsyncVer = c.getString(colIndex);
            }

            boolean sslCertificateStored = false;
            colIndex = c.getColumnIndex("ssl_certificate_stored");
            if (colIndex != -1)
            {
                sslCertificateStored = c.getString(colIndex).equals("1");
            }

            int pairStatus = 0;
            colIndex = c.getColumnIndex("pair_status");
            if (colIndex != -1)
            {
                pairStatus = Integer.parseInt(c.getString(colIndex));
            }

            int unpairStatus = 0;
            colIndex = c.getColumnIndex("unpair_status");
            if (colIndex != -1)
            {
                unpairStatus = Integer.parseInt(c.getString(colIndex));
            }

            boolean needToUpdatePairAtNextLogin = false;
            colIndex = c.getColumnIndex("need_to_update_pair_at_next_login");
            if (colIndex != -1)
            {
                needToUpdatePairAtNextLogin = c.getString(colIndex).equals("1");
            }

            String groupUid1 = "";
            colIndex = c.getColumnIndex("group_uid");
            if (colIndex != -1)
            {
                groupUid1 = c.getString(colIndex);
            }

            String qtoken = "";
            colIndex = c.getColumnIndex("qtoken");
            if (colIndex != -1)
            {
                qtoken = c.getString(colIndex);
                // A null qtoken becomes "", so callers can compare it without a null check.
                if (qtoken == null)
                {
                    qtoken = "";
                }
            }

            boolean isTVRemoteServer = false;
            colIndex = c.getColumnIndex("tv_remote_devices");
            if (colIndex != -1)
            {
                isTVRemoteServer = c.getString(colIndex).equals("1");
            }

            boolean isOpeninServer = false;
            colIndex = c.getColumnIndex("is_openin_nas");
            if (colIndex != -1)
            {
                isOpeninServer = c.getString(colIndex).equals("1");
            }

            String openin_upload_path = "";
            colIndex = c.getColumnIndex("openin_upload_path");
            if (colIndex != -1)
            {
                openin_upload_path = c.getString(colIndex);
            }

            boolean has_ssl_login_pass = false;
            colIndex = c.getColumnIndex("has_ssl_login_pass");
            if (colIndex != -1)
            {
                has_ssl_login_pass = c.getString(colIndex).equals("1");
            }

            String nasuserUid = "";
            colIndex = c.getColumnIndex("NasUserUid");
            if (colIndex != -1)
            {
                nasuserUid = c.getString(colIndex);
            }

            boolean isNewServer = true;
            colIndex = c.getColumnIndex("is_newserver");
            if (colIndex != -1)
            {
                isNewServer = c.getString(colIndex).equals("1");
            }

            boolean isSupportSleepMode = false;
            colIndex = c.getColumnIndex("is_support_sleep_mode");
            if (colIndex != -1)
            {
                isSupportSleepMode = c.getString(colIndex).equals("1");
            }

            boolean isCFSNotShowAgain = false;
            colIndex = c.getColumnIndex("is_check_file_system_not_show_again");
            if (colIndex != -1)
            {
                isCFSNotShowAgain = c.getString(colIndex).equals("1");
            }

            boolean isMonitorFolderServer = false;
            colIndex = c.getColumnIndex("is_monitorfolder_nas");
            if (colIndex != -1)
            {
                isMonitorFolderServer = c.getString(colIndex).equals("1");
            }

            String monitorFolderUploadPath = "";
            colIndex = c.getColumnIndex("monitorfolder_upload_path");
            if (colIndex != -1)
            {
                monitorFolderUploadPath = c.getString(colIndex);
            }

            String monitorFolderUploadDisplayPath = "";
            colIndex = c.getColumnIndex("monitorfolder_upload_displaypath");
            if (colIndex != -1)
            {
                monitorFolderUploadDisplayPath = c.getString(colIndex);
            }

            String photoAutoUploadDisplayPath = "";
            colIndex = c.getColumnIndex("photo_auto_upload_displaypath");
            if (colIndex != -1)
            {
                photoAutoUploadDisplayPath = c.getString(colIndex);
            }

            String openinUploadDisplayPath = "";
            colIndex = c.getColumnIndex("openin_upload_displaypath");
            if (colIndex != -1)
            {
                openinUploadDisplayPath = c.getString(colIndex);
            }

            String qid = "";
            colIndex = c.getColumnIndex("cloud_qid");
            if (colIndex != -1)
            {
                qid = c.getString(colIndex);
            }

            String device_id = "";
            colIndex = c.getColumnIndex("cloud_device_id");
            if (colIndex != -1)
            {
                device_id = c.getString(colIndex);
            }

            int device_type = -1;
            colIndex = c.getColumnIndex("cloud_device_type");
            if (colIndex != -1)
            {
                // cloud_device_type is read with getInt and defaults to -1. func_bit and host_type
                // are read with getLong and default to 0.
                device_type = c.getInt(colIndex);
            }

            long func_bit = 0;
            colIndex = c.getColumnIndex("func_bit");
            if (colIndex != -1)
            {
                func_bit = c.getLong(colIndex);
            }

            String cuid = "";
            colIndex = c.getColumnIndex("cuid");
            if (colIndex != -1)
            {
                cuid = c.getString(colIndex);
            }

            boolean recycle = false;
            colIndex = c.getColumnIndex("recycle");
            if (colIndex != -1)
            {
                recycle = "1".equals(c.getString(colIndex));
            }
            boolean tryDefaultPort = false;
            colIndex = c.getColumnIndex("try_default_port");
            if (colIndex != -1)
            {
                tryDefaultPort = "1".equals(c.getString(colIndex));
            }
            boolean isQtsHeroServer = false;
            colIndex = c.getColumnIndex("is_qts_hero_server");
            if (colIndex != -1)
            {
                isQtsHeroServer = "1".equals(c.getString(colIndex));
            }

            long hostType = 0;
            colIndex = c.getColumnIndex("host_type");
            if (colIndex != -1)
            {
                hostType = c.getLong(colIndex);
            }

            //add Oauth info
            String oauth_accessToken = "";
            colIndex = c.getColumnIndex("oauth_access_token");
            if (colIndex != -1)
            {
                oauth_accessToken = c.getString(colIndex);
            }

            String oauth_refreshToken = "";
            colIndex = c.getColumnIndex("oauth_refresh_token");
            if (colIndex != -1)
            {
                oauth_refreshToken = c.getString(colIndex);
            }

            String oauth_tokenType = "";
            colIndex = c.getColumnIndex("oauth_token_type");
            if (colIndex != -1)
            {
                oauth_tokenType = c.getString(colIndex);
            }

            boolean isLoggedOut = false;
            colIndex = c.getColumnIndex("is_logged_out");
            if (colIndex != -1)
            {
                String callResult = c.getString(colIndex);
                // Null-checked, so a null value leaves isLoggedOut false.
                if (callResult != null && callResult.equals("1"))
                {
                    isLoggedOut = true;
                }
            }

            String loginFirstPriorityAddress = "";
            colIndex = c.getColumnIndex("login_first_priority_address");
            if (colIndex != -1)
            {
                loginFirstPriorityAddress = c.getString(colIndex);
            }

            // defaults to shown when the column is missing
            String passWordUIShownAfterLastLogin = "1";
            boolean last = true;
            colIndex = c.getColumnIndex("password_ui_shown");
            if (colIndex != -1)
            {
                // Any value other than "1", including null, turns the flag off. Only a missing
                // column keeps the default of true.
                passWordUIShownAfterLastLogin = c.getString(colIndex);
                if (passWordUIShownAfterLastLogin != null && passWordUIShownAfterLastLogin.equals("1"))
                {
                    last = true;
                }
                else
                {
                    last = false;
                }
            }

            String organization_id = "";
            colIndex = c.getColumnIndex("organization_id");
            if (colIndex != -1)
            {
                organization_id = c.getString(colIndex);
            }

            String organization_name = "";
            colIndex = c.getColumnIndex("organization_name");
            if (colIndex != -1)
            {
                organization_name = c.getString(colIndex);
            }

            String device_name = "";
            colIndex = c.getColumnIndex("nas_device_name");
            if (colIndex != -1)
            {
                device_name = c.getString(colIndex);
            }

            boolean myqnapcloudLinkEnable = true;
            colIndex = c.getColumnIndex("myqnapcloudlink_enable");
            if (colIndex != -1)
            {
                myqnapcloudLinkEnable = "1".equals(c.getString(colIndex));
            }

            int connectMode = 0;
            colIndex = c.getColumnIndex("connect_mode");
            if (colIndex != -1)
            {
                connectMode = c.getInt(colIndex);
            }

            //for CUID
            String userCuid = "";
            colIndex = c.getColumnIndex("user_cuid");
            if (colIndex != -1)
            {
                userCuid = c.getString(colIndex);
            }
            //for capability
            int loginCapabilities = 1;
            // login_capabilities and login_method both default to 1 when absent.
            colIndex = c.getColumnIndex("login_capabilities");
            if (colIndex != -1)
            {
                loginCapabilities = c.getInt(colIndex);
            }
            int loginMethod = 1;
            colIndex = c.getColumnIndex("login_method");
            if (colIndex != -1)
            {
                loginMethod = c.getInt(colIndex);
            }

            // Unlike the other text columns, this one stays null rather than "" when the column is
            // missing.
            String qid_login_user_id = null;
            colIndex = c.getColumnIndex("qid_login_user_id");
            if (colIndex != -1)
            {
                qid_login_user_id = c.getString(colIndex);
            }

            HashMap<String, Object> metaData = new HashMap<>();
            colIndex = c.getColumnIndex("metadata");
            if (colIndex != -1)
            {
                // Deserialises the metadata blob into a HashMap with Java object streams. An
                // EOFException, for example from an empty blob, is ignored and the empty map is
                // kept. Any other failure, including a null blob, is printed and also leaves the
                // empty map.
                byte[] blob = c.getBlob(colIndex);
                try
                {
                    ByteArrayInputStream bis = new ByteArrayInputStream(blob);
                    ObjectInputStream ois = new ObjectInputStream(bis);
                    metaData = (HashMap<String, Object>) ois.readObject();
                    ois.close();
                    bis.close();
                }
                catch (EOFException eofe)
                {
                    // ignored
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            // Decoded with SECURITY_VERSION before use, matching passwordEncode on save.
            String decodeRollkey = QCL_DatabaseUtil.passwordDecode(mPw, SECURITY_VERSION);
            // The arguments are positional and must follow the QCL_Server constructor's parameter
            // order; an empty string is passed in the tenth position. This object replaces the
            // empty starting one, so an exception after this point returns a server with only some
            // setters applied.
            server = new QCL_Server(
                    serverId, NAS_name, hostIP, user, doRemember, port, mSSL, decodeRollkey, localIP, "", DDNS, externalIP,
                    autoRefresh, webDAV, lastTimeUsed, autoUploadPath, nasUid, fwVer, mac0, internalHttpPort, internalHttpsPort,
                    externalHttpPort, externalHttpsPort, lastConnectAddr, lastConnectPort, alreadyTryAddrListString, connectListString, lastConnectType,
                    rememberLoginFirstPriority, frmLoginfirstPriority);

            server.setDateCreated(dateCreated);
            server.setFirmwareNumber(fwNumber);
            server.setFirmwareBuild(fwBuild);
            server.setUniqueID(userId);
            server.setPairID(pairID);
            // The ";"-separated mac_list text is split back into a list, so "aa;bb;" becomes [aa,
            // bb].
            server.setMacList(ConverStringToMacArrayList(macList));

            server.setSystemPort(systemPort);
            server.setSystemSSLPort(systemSSLPort);
            server.setWebPort(webPort);
            server.setWebSSLPort(webSSLPort);
            server.setUseAutoPort(useAutoPort);
            server.setUserInputInternalPort(user_input_internal_port);
            server.setUserInputExternalPort(user_input_external_port);
            server.setHostUseInputPortMode(hostUseInputPortMode);
            server.setModelName(modelName);
            server.setInternalModelName(internalModelName);
            server.setDisplayModelName(displayModelName);
            server.setIsQGenie(isQgenie);
            server.setIsGuestLogin(isGuestLogin);

            server.setUnknownDomainIP(unknownIP);
            server.setSystemCmdProcessFailed(system_cmd_error);
            server.setUserHome(isUserHome);
            server.setEnableAutoUpload(isEnableAutoUpload);
            server.setQsyncFolderEnable(isQsyncFolderEnable);
            server.setQsyncVersion(qsyncVer);
            server.setSslCertificatePass(sslCertificateStored);

            server.setPairStatus(pairStatus);
            server.setUnpairStatus(unpairStatus);
            server.setNeedToUpdatePairAtNextLogin(needToUpdatePairAtNextLogin);
            server.setQtoken(qtoken);
            server.setGroupUID(groupUid1);

            server.setTVRemoteServer(isTVRemoteServer);
            server.setOpeninServer(isOpeninServer);
            server.setOpeninUploadPath(openin_upload_path);
            server.setHasSSLLoginPass(has_ssl_login_pass);
            server.setNasUserId(nasuserUid);
            server.setIsNewServer(isNewServer);
            server.setIsSupportSleepMode(isSupportSleepMode);
            server.setCheckFileSystemRemind(isCFSNotShowAgain);
            server.setMonitorFolderServer(isMonitorFolderServer);

            server.setMonitorFolderUploadPath(monitorFolderUploadPath);
            server.setMonitorFolderUploadDisplayPath(monitorFolderUploadDisplayPath);
            server.setPhotoAutoUploadDisplayPath(photoAutoUploadDisplayPath);
            server.setOpeninUploadDisplayPath(openinUploadDisplayPath);

            server.setQid(qid);
            server.setDeviceId(device_id);
            server.setCloudDeviceBelongType(device_type);
            server.setFunctionBit(func_bit);
            server.setCuid(cuid);
            server.setRecycle(recycle);
            server.setMetaData(metaData);
            server.setTryDefaultPort(tryDefaultPort);

            server.setQtsHeroServer(isQtsHeroServer);

            server.setHostType(hostType);

            server.setOauth_accessToken(oauth_accessToken);
            server.setOauth_refreshToken(oauth_refreshToken);
            server.setOauth_tokenType(oauth_tokenType);

            server.setLoggedOut(isLoggedOut);

            server.setLoginFirstPriorityAddress(loginFirstPriorityAddress);

            server.setPWUIShown(last);

            server.setOrganizationId(organization_id);
            server.setOrganizationName(organization_name);
            server.setDeviceName(device_name);

            server.setMyqnapcloudLinkEnable(myqnapcloudLinkEnable);

            server.setConnectMode(connectMode);
            server.setUserCuid(userCuid);
            server.setLoginCapabilities(loginCapabilities);

            server.setLoginMethod(loginMethod);
            server.setQidLoginUserId(qid_login_user_id);
        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }
        return server;
    }

    /**
     * Looks the argument up as a group uid first. If the first row found has an empty group uid,
     * the same text is retried as a unique id, so the argument may be either kind of id. Returns
     * null only when the group-uid query yields no row; if the retry finds nothing, the first
     * mapping is kept.
     */
    private QCL_Server getServerByGroupUid(String groupUid)
    {
        QCL_Server server = null;
        try
        {
            QCL_ServerListDatabaseManager serverListDatabaseManager = getServerListDatabaseManager();
            Cursor c = serverListDatabaseManager.queryByGroupUID(groupUid);

            if (c != null)
            {
                try
                {
                    if (c.moveToFirst())
                    {
                        server = getServerInfo(c);
                        if (server.getGroupUID().isEmpty())
                        {
                            // no group uid stored: look the server up by unique id instead
                            c.close();
                            // The first cursor is closed before being replaced, and finally closes
                            // the second one.
                            c = serverListDatabaseManager.queryByUniqueId(groupUid);
                            if (c != null && c.moveToFirst())
                            {
                                server = getServerInfo(c);
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    DebugLog.log(e);
                }
                finally
                {
                    if (c != null)
                    {
                        c.close();
                    }
                }

            }
        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }
        return server;
    }

    /**
     * Public entry that saves the check-file-system flag and passes needChangeOrder true.
     */
    public boolean updateServerCheckFileSystemRemind(String serverID, QCL_Server server)
    {
        return updateServerCheckFileSystemRemindDB(serverID, server, true);
    }

    /**
     * Logs the value and writes only is_check_file_system_not_show_again. Returns false for a null
     * or empty id, a null server, or an exception.
     */
    private boolean updateServerCheckFileSystemRemindDB(String serverID, QCL_Server server, boolean needChangeOrder)
    {
        if (serverID != null && !serverID.isEmpty() && server != null)
        {
            try
            {
                ContentValues values = new ContentValues();

                boolean isCFSNotShowAgain = server.isCheckFileSystemRemind();
                DebugLog.log("Controller IS_CFS_NOT_SHOW_AGAIN = " + isCFSNotShowAgain);
                values.put("is_check_file_system_not_show_again", isCFSNotShowAgain);

                getServerListDatabaseManager().update(values, serverID, needChangeOrder);
                return true;
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
        }
        return false;
    }

    /**
     * Writes caller-built values to the server-list row without reordering, so the column names
     * must match that table. Failures are only logged, and nothing is returned to say whether the
     * write happened.
     */
    public void updateContentValue(String serverID, ContentValues value)
    {
        try
        {
            getServerListDatabaseManager().update(value, serverID, false);
        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }
    }

    /**
     * Uses the server's own unique id as the key and passes needChangeOrder true. The server must
     * not be null, since its id is read before the checks in updateServerOauthInfoToDB.
     */
    public boolean updateServerOauthInfo(QCL_Server server)
    {
        return updateServerOauthInfoToDB(server.getUniqueID(), server, true);
    }

    /**
     * Writes only the three OAuth token columns. Returns false for a null or empty id, a null
     * server, or an exception, which is logged with a message prefix.
     */
    private boolean updateServerOauthInfoToDB(String serverID, QCL_Server server, boolean needChangeOrder)
    {
        if (serverID != null && !serverID.isEmpty() && server != null)
        {
            try
            {
                ContentValues values = new ContentValues();

                values.put("oauth_access_token",server.getOauth_accessToken());
                values.put("oauth_refresh_token",server.getOauth_refreshToken());
                values.put("oauth_token_type",server.getOauth_tokenType());

                getServerListDatabaseManager().update(values, serverID, needChangeOrder);
                return true;
            }
            catch (Exception e)
            {
                DebugLog.log("updateServerOauthInfoToDB : " + e);
            }
        }
        return false;
    }

}
