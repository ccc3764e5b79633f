/*
 * Stores and reads server entries in a local shared table through ShareServerInfoDatabaseManager,
 * with each entry keyed by a group UID. Each public method builds its own manager from the stored
 * Context, runs its query or write, and closes the manager before returning, so no connection is
 * kept between calls. The methods are synchronized on the controller instance. Rows come back as
 * ServerInfo objects through getServerInfo. Writes go out as ContentValues with twenty-two
 * columns, which is every column getServerInfo reads except _id. Failures are logged with DebugLog
 * and become null, partial or false results instead of exceptions.
 */
package com.zendavel.shareserverinfo.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zendavel.shareserverinfo.ServerInfo;
import com.zendavel.sqldatabase.ShareServerInfoDatabaseManager;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;

/**
 * Holds only a Context. Each call creates a fresh database manager from it, so an instance carries
 * no open database state between calls.
 */
public class ShareServerInfoController {

    private Context context = null;

    public ShareServerInfoController(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the query gives no cursor and an empty list when the table has no rows.
     * Otherwise it returns one ServerInfo per row, in cursor order. If the loop throws, the
     * exception is logged and the rows collected so far are returned, because the list is created
     * before the loop starts.
     */
    public synchronized ArrayList<ServerInfo> getShareServerInfoList(){
        ArrayList<ServerInfo> serverInfoList = null;
        ShareServerInfoDatabaseManager shareServerInfoDatabaseManager = new ShareServerInfoDatabaseManager(context, null);
        Cursor cursor = shareServerInfoDatabaseManager.query();
        if (cursor != null) {
            try {
                serverInfoList = new ArrayList<ServerInfo>();
                // moveToFirst returns false on an empty result, which skips the do-while entirely.
                // Each pass then converts the current row, advances one row, and stops once the
                // cursor is past the last row.
                if (cursor.moveToFirst()) {
                    do {
                        ServerInfo tmpServerInfo = this.getServerInfo(cursor);
                        serverInfoList.add(tmpServerInfo);
                        cursor.moveToNext();
                    } while (!cursor.isAfterLast());
                }
            } catch (Exception e) {
                DebugLog.log(e);
            }finally{
                if(cursor != null)
                    cursor.close();
            }
        }
        // The cursor is closed in the finally block before this line, and the manager is closed on
        // every path, including when no cursor came back.
        shareServerInfoDatabaseManager.close();
        return serverInfoList;
    }

    /**
     * Looks up one row by group UID. It returns that row only when the first row's group_uid
     * equals the argument exactly. A null or empty argument returns null without opening the
     * database.
     */
    public synchronized ServerInfo getShareServerInfo(String groupUID) {
        if(groupUID == null || groupUID.equals(""))
            return null;
        ServerInfo serverInfo = null;
        ShareServerInfoDatabaseManager shareServerInfoDatabaseManager = new ShareServerInfoDatabaseManager(context, null);
        Cursor cursor = shareServerInfoDatabaseManager.query(groupUID);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    String groupUIDTmp="";
                    // If the result has no group_uid column, groupUIDTmp stays empty. Since
                    // groupUID is known to be non-empty here, the match then fails and null is
                    // returned.
                    if(cursor.getColumnIndex("group_uid")!=-1) groupUIDTmp = cursor.getString(cursor.getColumnIndex("group_uid"));
                    if(groupUIDTmp.equals(groupUID))
                        serverInfo = this.getServerInfo(cursor);
                }
            } catch (Exception e) {
               DebugLog.log(e);
            }finally{
                if(cursor != null)
                    cursor.close();
            }
        }
        shareServerInfoDatabaseManager.close();
        return serverInfo;
    }

    /**
     * Returns true whenever the manager's delete call completes, whether or not a row with that
     * group UID existed. It returns false only when an exception is thrown. The argument is passed
     * through without a null or empty check.
     */
    public synchronized boolean deleteShareServerInfo(String groupUID) {
        try {
            ShareServerInfoDatabaseManager shareServerInfoDatabaseManager = new ShareServerInfoDatabaseManager(context, null);
            shareServerInfoDatabaseManager.delete(groupUID);
            shareServerInfoDatabaseManager.close();
            return true;
        } catch (Exception e) {
            DebugLog.log(e);
            return false;
        }
    }

    /**
     * Writes the entry's fields over the stored row that has the same group UID. The _id column is
     * not put, so the row id is left as it is. A true result only means the calls finished without
     * an exception; how many rows changed is not checked.
     */
    public synchronized boolean updateShareServerInfo(ServerInfo serverInfo) {
        if (serverInfo == null) return false;
        try {
            ContentValues values = new ContentValues();
            // only update and insert the followings
            values.put("name", serverInfo.getHostName());
            values.put("hostip", serverInfo.getHostAddress());
            values.put("login_id", serverInfo.getUserName());
            values.put("remember_password", serverInfo.getRememberPassword());
            values.put("ssl_login", serverInfo.getUseSSL());
            values.put("use_auto_port", serverInfo.getUseAutoPort());
            values.put("internal_http_port", serverInfo.getLanPort());
            values.put("internal_https_port", serverInfo.getLanSSLPort());
            values.put("external_http_port", serverInfo.getInternetPort());
            values.put("external_https_port", serverInfo.getInternetSSLPort());
            values.put("web_port", serverInfo.getWebPort());
            // web_ssl_port takes the value of getWebSSLPort.
            values.put("web_ssl_port", serverInfo.getWebSSLPort());
            values.put("user_input_port_mode", serverInfo.getPortPolicy());
            values.put("localip", serverInfo.getLanIP());
            values.put("mycloudnas", serverInfo.getMyQNAPcloud());
            values.put("ddns", serverInfo.getDDNS());
            values.put("internetip", serverInfo.getExternalIP());
            values.put("mac0", serverInfo.getMac0());
            values.put("model_name", serverInfo.getModelName());
            values.put("display_model_name", serverInfo.getDisplayModelName());
            // The group UID is both stored as a column and passed as the key that selects which
            // row to update.
            String groupUID = serverInfo.getGroupUID();
            values.put("group_uid", groupUID);
            values.put("time_used", serverInfo.getLastMTime());
            ShareServerInfoDatabaseManager shareServerInfoDatabaseManager = new ShareServerInfoDatabaseManager(context, null);
            shareServerInfoDatabaseManager.update(values, groupUID, false);
            shareServerInfoDatabaseManager.close();
            return true;
        } catch (Exception e) {
            DebugLog.log(e);
            return false;
        }
    }

    /**
     * Inserts a row for the entry unless the first row found for its group UID has the same UID,
     * in which case nothing is written and false is returned. Example: with a stored row G, an
     * entry with UID G returns false; an entry with UID H is inserted and returns true.
     */
    public synchronized boolean newShareServerInfo(ServerInfo serverInfo) {
        if (serverInfo == null) return false;
        try {
            ContentValues values = new ContentValues();
            values.put("name", serverInfo.getHostName());
            values.put("hostip", serverInfo.getHostAddress());
            values.put("login_id", serverInfo.getUserName());
            values.put("remember_password", serverInfo.getRememberPassword());
            values.put("ssl_login", serverInfo.getUseSSL());
            values.put("use_auto_port", serverInfo.getUseAutoPort());
            values.put("internal_http_port", serverInfo.getLanPort());
            values.put("internal_https_port", serverInfo.getLanSSLPort());
            values.put("external_http_port", serverInfo.getInternetPort());
            values.put("external_https_port", serverInfo.getInternetSSLPort());
            values.put("web_port", serverInfo.getWebPort());
            values.put("web_ssl_port", serverInfo.getWebSSLPort());
            values.put("user_input_port_mode", serverInfo.getPortPolicy());
            values.put("localip", serverInfo.getLanIP());
            values.put("mycloudnas", serverInfo.getMyQNAPcloud());
            values.put("ddns", serverInfo.getDDNS());
            values.put("internetip", serverInfo.getExternalIP());
            values.put("mac0", serverInfo.getMac0());
            values.put("model_name", serverInfo.getModelName());
            values.put("display_model_name", serverInfo.getDisplayModelName());
            String groupUID = serverInfo.getGroupUID();
            values.put("group_uid", groupUID);
            values.put("time_used", serverInfo.getLastMTime());
            ShareServerInfoDatabaseManager shareServerInfoDatabaseManager = new ShareServerInfoDatabaseManager(context, null);
            // The duplicate check runs before the insert. If this query gives no cursor, or
            // reading it throws (the error is logged by the inner catch), the method still falls
            // through to the insert.
            Cursor cursor = shareServerInfoDatabaseManager.query(groupUID);
            ServerInfo serverInfoTmp;
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        serverInfoTmp=this.getServerInfo(cursor);
                        // Returning here closes the manager first; the cursor is closed by the
                        // finally block.
                        if (serverInfoTmp.getGroupUID().equals(groupUID)) {
                            shareServerInfoDatabaseManager.close();
                            return false;
                        }
                    }
                } catch (Exception e) {
                    DebugLog.log(e);
                }finally {
                    if(cursor!=null)
                        cursor.close();
                }

            }
            // Reached when there was no cursor, no first row, a first row with a different group
            // UID, or a logged error during the check.
            shareServerInfoDatabaseManager.insert(values);
            shareServerInfoDatabaseManager.close();
            return true;
        } catch (Exception e) {
            DebugLog.log(e);
            return false;
        }
    }

    /**
     * Copies the cursor's current row into a new ServerInfo without moving the cursor. Each column
     * is read only if the cursor has it, so a missing column keeps its default: an empty string
     * for text fields and 0 for numbers. All reads happen before any setter runs. If a read
     * throws, the exception is logged and a ServerInfo with none of these setters applied is
     * returned.
     */
    private ServerInfo getServerInfo(Cursor cursor) {
        ServerInfo serverInfo = new ServerInfo();
        String tmpID = "";
        String tmpName = "";
        String tmpHostIP = "";
        String tmpLoginID = "";
        int tmpRememberPassword = 0;
        int tmpSSLLogin = 0;
        int tmpAutoPortAdjustment = 0;
        int tmpPort = 0;
        int tmpSSLPort = 0;
        int tmpInternetPort = 0;
        int tmpInternetSSLPort = 0;
        int tmpWebPort = 0;
        int tmpWebSSLPort = 0;
        int tmpUserInputPortMode = 0;
        String tmpLocalIP = "";
        String tmpMyQNAPCloud = "";
        String tmpDDNS = "";
        String tmpInternetIP = "";
        String tmpMac0 = "";
        String tmpModeName = "";
        String tmpDisplayModelName = "";
        String tmpGroupUID = "";
        String tmpTimeUsed = "";

        try {
            // _id is read as an int and stored as its decimal string; for example, 12 becomes
            // "12".
            if(cursor.getColumnIndex("_id")!=-1) tmpID = String.valueOf(cursor.getInt(cursor.getColumnIndex("_id")));
            if(cursor.getColumnIndex("name")!=-1) tmpName = cursor.getString(cursor.getColumnIndex("name"));
            if(cursor.getColumnIndex("hostip")!=-1) tmpHostIP = cursor.getString(cursor.getColumnIndex("hostip"));
            if(cursor.getColumnIndex("login_id")!=-1) tmpLoginID = cursor.getString(cursor.getColumnIndex("login_id"));
            if(cursor.getColumnIndex("remember_password")!=-1) tmpRememberPassword = cursor.getInt(cursor.getColumnIndex("remember_password"));
            if(cursor.getColumnIndex("ssl_login")!=-1) tmpSSLLogin = cursor.getInt(cursor.getColumnIndex("ssl_login"));
            if(cursor.getColumnIndex("use_auto_port")!=-1) tmpAutoPortAdjustment = cursor.getInt(cursor.getColumnIndex("use_auto_port"));
            if(cursor.getColumnIndex("internal_http_port")!=-1) tmpPort = cursor.getInt(cursor.getColumnIndex("internal_http_port"));
            if(cursor.getColumnIndex("internal_https_port")!=-1) tmpSSLPort = cursor.getInt(cursor.getColumnIndex("internal_https_port"));
            if(cursor.getColumnIndex("external_http_port")!=-1) tmpInternetPort = cursor.getInt(cursor.getColumnIndex("external_http_port"));
            if(cursor.getColumnIndex("external_https_port")!=-1) tmpInternetSSLPort = cursor.getInt(cursor.getColumnIndex("external_https_port"));
            if(cursor.getColumnIndex("web_port")!=-1) tmpWebPort = cursor.getInt(cursor.getColumnIndex("web_port"));
            if(cursor.getColumnIndex("web_ssl_port")!=-1) tmpWebSSLPort = cursor.getInt(cursor.getColumnIndex("web_ssl_port"));
            if(cursor.getColumnIndex("user_input_port_mode")!=-1) tmpUserInputPortMode = cursor.getInt(cursor.getColumnIndex("user_input_port_mode"));
            if(cursor.getColumnIndex("localip")!=-1) tmpLocalIP = cursor.getString(cursor.getColumnIndex("localip"));
            if(cursor.getColumnIndex("mycloudnas")!=-1) tmpMyQNAPCloud = cursor.getString(cursor.getColumnIndex("mycloudnas"));
            if(cursor.getColumnIndex("ddns")!=-1) tmpDDNS = cursor.getString(cursor.getColumnIndex("ddns"));
            if(cursor.getColumnIndex("internetip")!=-1) tmpInternetIP = cursor.getString(cursor.getColumnIndex("internetip"));
            if(cursor.getColumnIndex("mac0")!=-1) tmpMac0 = cursor.getString(cursor.getColumnIndex("mac0"));
            if(cursor.getColumnIndex("model_name")!=-1) tmpModeName = cursor.getString(cursor.getColumnIndex("model_name"));
            if(cursor.getColumnIndex("display_model_name")!=-1) tmpDisplayModelName = cursor.getString(cursor.getColumnIndex("display_model_name"));
            if(cursor.getColumnIndex("group_uid")!=-1) tmpGroupUID = cursor.getString(cursor.getColumnIndex("group_uid"));
            if(cursor.getColumnIndex("time_used")!=-1) tmpTimeUsed = cursor.getString(cursor.getColumnIndex("time_used"));

            // Values are applied only after every read has succeeded, so a partly read row is
            // never copied into serverInfo.
            serverInfo.setId(tmpID);
            serverInfo.setHostName(tmpName);
            serverInfo.setHostAddress(tmpHostIP);
            serverInfo.setUserName(tmpLoginID);
            serverInfo.setRememberPassword(tmpRememberPassword);
            serverInfo.setUseSSL(tmpSSLLogin);
            serverInfo.setUseAutoPort(tmpAutoPortAdjustment);
            serverInfo.setLanPort(tmpPort);
            serverInfo.setLanSSLPort(tmpSSLPort);
            serverInfo.setInternetPort(tmpInternetPort);
            serverInfo.setInternetSSLPort(tmpInternetSSLPort);
            serverInfo.setWebPort(tmpWebPort);
            serverInfo.setWebSSLPort(tmpWebSSLPort);
            serverInfo.setPortPolicy(tmpUserInputPortMode);
            serverInfo.setLanIP(tmpLocalIP);
            serverInfo.setMyQNAPcloud(tmpMyQNAPCloud);
            serverInfo.setDDNS(tmpDDNS);
            serverInfo.setExternalIP(tmpInternetIP);
            serverInfo.setMac0(tmpMac0);
            serverInfo.setModelName(tmpModeName);
            serverInfo.setDisplayModelName(tmpDisplayModelName);
            serverInfo.setGroupUID(tmpGroupUID);
            serverInfo.setLastMTime(tmpTimeUsed);

        } catch (Exception e) {
            DebugLog.log(e);
        }
        return serverInfo;
    }
}
