/*
 * Reconciles server entries from three places, keyed by group UID. The first is the list the app
 * passes in. The second is the shared table, read and written through ShareServerInfoController.
 * The third is the rows kept by SyncServerInfoController. A sync pass gathers every UID, works out
 * which sources hold it, and acts on that combination. When one copy is missing, the times of the
 * remaining copy and the sync row decide whether the entry is removed everywhere or copied back.
 * Changes to the app side go out through the configuration's callback, while the two tables are
 * written directly. The singleton must be given a configuration through init before sync runs.
 */
package com.zendavel.shareserverinfo.controller;

import com.zendavel.shareserverinfo.ProcessListenerInterface;
import com.zendavel.shareserverinfo.ServerInfo;
import com.zendavel.shareserverinfo.util.Md5;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

public class ShareServerProfileController {
    /**
     * Status weights are app 4, shared 2 and synced 1. Adding the weights of the sources that hold
     * a UID gives a distinct value from 0 to 7 for each combination. For example, a UID in the app
     * list and the sync table gives 4 + 1 = 5, which is ACTION_STATUS_SYNCED_AND_APP_SERVER_EXIST.
     */
    private static final int ACTION_STATUS_ALL_SERVER_NOT_EXIST = 0;
    private static final int ACTION_STATUS_SYNCED_SERVER_EXIST = 1;
    private static final int ACTION_STATUS_SHARED_SERVER_EXIST = 2;
    private static final int ACTION_STATUS_SYNCED_AND_SHARED_SERVER_EXIST = 3;
    private static final int ACTION_STATUS_APP_SERVER_EXIST = 4;
    private static final int ACTION_STATUS_SYNCED_AND_APP_SERVER_EXIST = 5 ;
    private static final int ACTION_STATUS_SHARED_AND_APP_SERVER_EXIST = 6;
    private static final int ACTION_STATUS_ALL_SERVER_EXIST = 7;
    private static final int ACTION_STATUS_APP_SERVER_MODIFY = 8;
    private static final int ACTION_STATUS_SHARED_SERVER_MODIFY = 9;
    private static final int ACTION_STATUS_SYNCED_SERVER_MODIFY = 10;
    private static final int ACTION_STATUS_CONFLICTING_LATEST_APP_SERVER_MODIFY = 11;
    private static final int ACTION_STATUS_CONFLICTING_LATEST_SHARED_SERVER_MODIFY = 12;
    /**
     * Created by init from the configuration's context on its first call and not replaced by later
     * calls.
     */
    private ShareServerInfoController shareServerInfoCtrl=null;
    private SyncServerInfoController syncServerInfoCtrl=null;
    /**
     * Set for the length of a sync pass. A sync call made while it is true returns at once without
     * doing anything.
     */
    private boolean operationProcessing = false;

    // Error messages
    private static final String ERROR_NOT_INIT = "ShareServerProfileController must be init with configuration before using";
    private static final String ERROR_INIT_CONFIG_WITH_NULL = "ShareServerProfileController configuration can not be initialized with null";
    private static final String WARNING_RE_INIT_CONFIG = "Try to initialize ShareServerProfileController which had already been initialized before. To re-init ShareServerProfileController with new configuration call ShareServerProfileController.destroy() at first.";
    private static final String ERROR_WRONG_ARGUMENTS = "Wrong arguments";

    /**
     * Stays null until init runs; checkConfiguration and isInited both test it.
     */
    private ShareServerProfileConfiguration configuration = null;

    private static ShareServerProfileController sInstance;
    protected ShareServerProfileController() {}
    /**
     * Returns singleton class instance
     */
    public static synchronized ShareServerProfileController getInstance() {
        // Creates the instance lazily on the first call. The method is synchronized on the class,
        // so concurrent first calls get the same instance.
        if (sInstance == null) {
            sInstance = new ShareServerProfileController();
        }
        return sInstance;
    }
    /**
     * Rejects null with IllegalArgumentException. Only the first configuration is kept; later
     * calls leave the stored configuration and both table controllers unchanged. To use a
     * different configuration, call deinit, then init the fresh instance that getInstance returns.
     */
    public synchronized void init(ShareServerProfileConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException(ERROR_INIT_CONFIG_WITH_NULL);
        }
        if (this.configuration == null) {
            this.configuration = configuration;
        }
        if(shareServerInfoCtrl==null)
            shareServerInfoCtrl= new ShareServerInfoController(configuration.context);
        if(syncServerInfoCtrl==null)
            syncServerInfoCtrl = new SyncServerInfoController(configuration.context);
    }

    /**
     * Drops the static reference so the next getInstance builds a new, uninitialized instance. An
     * instance that a caller already holds keeps its configuration and can still be used.
     */
    public static synchronized void deinit() {
        if (sInstance != null) {
            sInstance = null;
        }
    }

    public boolean isInited() {
        return configuration != null;
    }

    /**
     * Throws IllegalStateException before init and IllegalArgumentException for a null list. Any
     * exception during the pass is logged and ends it, and changes already made for earlier UIDs
     * stay in place. The busy flag is cleared in finally either way. App entries with an empty
     * group UID are given one in place, so the caller's objects are changed.
     */
    public void sync(ArrayList<ServerInfo> appServerList) {
        checkConfiguration();
        if (appServerList == null)
            throw new IllegalArgumentException(ERROR_WRONG_ARGUMENTS);
        if (operationProcessing)
            return;
        try {
            operationProcessing = true;
            // One map per source, from group UID to entry. A UID repeated within one source keeps
            // only its last entry.
            HashMap<String, ServerInfo> appServerListMapTmp = new HashMap<String, ServerInfo>();
            HashMap<String, ServerInfo> sharedServerListMapTmp = new HashMap<String, ServerInfo>();
            HashMap<String, ServerInfo> syncServerListMapTmp = new HashMap<String, ServerInfo>();

            ArrayList<ServerInfo> sharedServerList = shareServerInfoCtrl.getShareServerInfoList();
            ArrayList<ServerInfo> syncServerList = syncServerInfoCtrl.getSyncServerInfoList();

            // Holds every UID seen in any source, each once, in first-seen order: app entries
            // first, then shared, then sync.
            ArrayList<String> allGroupUIDList = new ArrayList<String>();
            //merge appServerList
            if (appServerList.size() > 0) {
                for (ServerInfo serverInfo : appServerList) {
                    if(serverInfo.getGroupUID().equals("")){
                        // Generate a new group UID from the MAC address and the current GMT time
                        Calendar mydate = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                        // getTimeInMillis gives epoch milliseconds, which the chosen time zone
                        // does not change.
                        long uidTime = mydate.getTimeInMillis();
                        String newUID = serverInfo.getMac0() + Long.toString(uidTime);
                        // Example: MAC M and time t give the string M followed by t's digits. If
                        // its MD5 is already in allGroupUIDList, t + 1 is tried, and so on until
                        // the hash is unused. Only UIDs from app entries handled so far are in the
                        // list at this point.
                        while (allGroupUIDList.contains(Md5.getMd5(newUID.getBytes()))) {
                            uidTime++;
                            newUID = serverInfo.getMac0() + Long.toString(uidTime);
                        }
                        serverInfo.setGroupUID(Md5.getMd5(newUID.getBytes()));
                    }
                    appServerListMapTmp.put(serverInfo.getGroupUID(), serverInfo);
                    if (!allGroupUIDList.contains(serverInfo.getGroupUID()))
                        allGroupUIDList.add(serverInfo.getGroupUID());
                }
            }
            //merge sharedServerList
            if (sharedServerList != null && sharedServerList.size() > 0) {
                for (ServerInfo serverInfo : sharedServerList) {
                    sharedServerListMapTmp.put(serverInfo.getGroupUID(), serverInfo);
                    if (!allGroupUIDList.contains(serverInfo.getGroupUID()))
                        allGroupUIDList.add(serverInfo.getGroupUID());
                }
            }
            //merge syncServerList
            if (syncServerList != null && syncServerList.size() > 0) {
                for (ServerInfo serverInfo : syncServerList) {
                    syncServerListMapTmp.put(serverInfo.getGroupUID(), serverInfo);
                    if (!allGroupUIDList.contains(serverInfo.getGroupUID()))
                        allGroupUIDList.add(serverInfo.getGroupUID());
                }
            }
            // Each UID was added from at least one source, so type is at least 1 here. The switch
            // has a case for each of the seven combinations from 1 to 7.
            for (String groupUIDTmp : allGroupUIDList) {
                int type = ACTION_STATUS_ALL_SERVER_NOT_EXIST;
                if (appServerListMapTmp.containsKey(groupUIDTmp))
                    type += ACTION_STATUS_APP_SERVER_EXIST;
                if (sharedServerListMapTmp.containsKey(groupUIDTmp))
                    type += ACTION_STATUS_SHARED_SERVER_EXIST;
                if (syncServerListMapTmp.containsKey(groupUIDTmp))
                    type += ACTION_STATUS_SYNCED_SERVER_EXIST;

                ServerInfo tmpServerInfo = null;
                switch (type) {
                    case ACTION_STATUS_ALL_SERVER_NOT_EXIST:
                        break;
                    // App only: the entry is copied into both the shared and sync tables.
                    case ACTION_STATUS_APP_SERVER_EXIST: {
                        tmpServerInfo = appServerListMapTmp.get(groupUIDTmp);
                        shareServerInfoCtrl.newShareServerInfo(tmpServerInfo);
                        syncServerInfoCtrl.newSyncServerInfo(tmpServerInfo);
                    }
                    break;
                    // Shared only: the entry is passed to the callback to be added on the app side
                    // and is recorded in the sync table. Without a callback, only the sync row is
                    // written.
                    case ACTION_STATUS_SHARED_SERVER_EXIST: {
                        tmpServerInfo = sharedServerListMapTmp.get(groupUIDTmp);
                        if(this.configuration.callback!=null){
                            this.configuration.callback.newAppServerInfo(tmpServerInfo);
                        }
                        syncServerInfoCtrl.newSyncServerInfo(tmpServerInfo);
                    }
                    break;
                    // Sync only: neither the app nor the shared side still has the entry, so its
                    // sync row is dropped.
                    case ACTION_STATUS_SYNCED_SERVER_EXIST: {
                        syncServerInfoCtrl.deleteSyncServerInfo(groupUIDTmp);
                    }
                    break;
                    // The two copies are compared by time_used strings. When they are equal, a
                    // sync row is created from the app copy. The string
                    // comparison is lexicographic, so it only follows time order when the strings
                    // are formatted with fixed width.
                    case ACTION_STATUS_APP_SERVER_EXIST + ACTION_STATUS_SHARED_SERVER_EXIST: {
                        String appServerInfoTimeUsed = appServerListMapTmp.get(groupUIDTmp).getLastMTime();
                        String sharedServerInfoTimeUsed = sharedServerListMapTmp.get(groupUIDTmp).getLastMTime();
                        if (sharedServerInfoTimeUsed.equals(appServerInfoTimeUsed)) {
                            tmpServerInfo = appServerListMapTmp.get(groupUIDTmp);
                            syncServerInfoCtrl.newSyncServerInfo(tmpServerInfo);
                        } else {
                            // the more recently modified one wins
                            if (sharedServerInfoTimeUsed.compareTo(appServerInfoTimeUsed) > 0) {
                                tmpServerInfo = sharedServerListMapTmp.get(groupUIDTmp);
                                if(this.configuration.callback!=null){
                                    this.configuration.callback.updateAppServerInfo(tmpServerInfo);
                                }
                            } else {
                                tmpServerInfo = appServerListMapTmp.get(groupUIDTmp);
                                if (shareServerInfoCtrl != null) {
                                    shareServerInfoCtrl.updateShareServerInfo(tmpServerInfo);
                                }
                            }
                            // Whichever copy won is written as a new sync row.
                            if (syncServerInfoCtrl != null) {
                                syncServerInfoCtrl.newSyncServerInfo(tmpServerInfo);
                            }
                        }
                    }
                    break;
                    // App and sync but no shared row. Equal times mean the app copy is unchanged
                    // since the sync row was written, so the app is asked to delete it. Differing
                    // times mean the app copy changed, so it is written back to the shared table
                    // and the sync row is updated.
                    case ACTION_STATUS_APP_SERVER_EXIST + ACTION_STATUS_SYNCED_SERVER_EXIST: {
                        String syncServerInfoTimeUsed = syncServerListMapTmp.get(groupUIDTmp).getLastMTime();
                        String appServerInfoTimeUsed = appServerListMapTmp.get(groupUIDTmp).getLastMTime();
                        if (appServerInfoTimeUsed.equals(syncServerInfoTimeUsed)) {
                            // callback
                            if(this.configuration.callback!=null){
                                // If the callback later calls onCancelled, the app copy is
                                // restored to both tables, which recreates the sync row deleted
                                // just below. The listener reads the map and UID captured from
                                // this pass.
                                this.configuration.callback.deleteAppServerInfo(groupUIDTmp, new ProcessListenerInterface() {
                                    @Override
                                    public void onCancelled() {
                                        ServerInfo tmpServerInfo = appServerListMapTmp.get(groupUIDTmp);
                                        shareServerInfoCtrl.newShareServerInfo(tmpServerInfo);
                                        syncServerInfoCtrl.newSyncServerInfo(tmpServerInfo);
                                    }
                                });
                            }
                            // Runs right after the request is handed to the callback, and also
                            // when there is no callback. With no callback, the app entry stays
                            // while its sync row is removed.
                            syncServerInfoCtrl.deleteSyncServerInfo(groupUIDTmp);
                        } else {
                            tmpServerInfo = appServerListMapTmp.get(groupUIDTmp);
                            shareServerInfoCtrl.newShareServerInfo(tmpServerInfo);
                            syncServerInfoCtrl.updateSyncServerInfo(tmpServerInfo);
                        }
                    }
                    break;
                    // Shared and sync but no app entry. Equal times mean the shared copy is
                    // unchanged, so both rows are deleted. Otherwise the shared copy is offered to
                    // the app as new, and the sync row is updated to it.
                    case ACTION_STATUS_SHARED_SERVER_EXIST + ACTION_STATUS_SYNCED_SERVER_EXIST: {
                        String syncServerInfoTimeUsed = syncServerListMapTmp.get(groupUIDTmp).getLastMTime();
                        String sharedServerInfoTimeUsed = sharedServerListMapTmp.get(groupUIDTmp).getLastMTime();
                        if (sharedServerInfoTimeUsed.equals(syncServerInfoTimeUsed)) {
                            shareServerInfoCtrl.deleteShareServerInfo(groupUIDTmp);
                            syncServerInfoCtrl.deleteSyncServerInfo(groupUIDTmp);
                        } else {
                            tmpServerInfo = sharedServerListMapTmp.get(groupUIDTmp);
                            if(this.configuration.callback!=null){
                                this.configuration.callback.newAppServerInfo(tmpServerInfo);
                            }
                            syncServerInfoCtrl.updateSyncServerInfo(tmpServerInfo);
                        }
                    }
                    break;
                    // All three: only the app and shared times are compared, and the sync row's
                    // time is not read. The chosen copy is written over the existing sync row with
                    // updateSyncServerInfo, whereas the app-plus-shared case creates a new sync
                    // row.
                    case ACTION_STATUS_APP_SERVER_EXIST + ACTION_STATUS_SHARED_SERVER_EXIST + ACTION_STATUS_SYNCED_SERVER_EXIST: {
                        String appServerInfoTimeUsed = appServerListMapTmp.get(groupUIDTmp).getLastMTime();
                        String sharedServerInfoTimeUsed = sharedServerListMapTmp.get(groupUIDTmp).getLastMTime();
                        // Example: when both times are equal, only the sync row is refreshed from
                        // the app copy, and neither the app nor the shared table is changed.
                        if (sharedServerInfoTimeUsed.equals(appServerInfoTimeUsed)) {
                            tmpServerInfo = appServerListMapTmp.get(groupUIDTmp);
                            if (syncServerInfoCtrl != null) {
                                syncServerInfoCtrl.updateSyncServerInfo(tmpServerInfo);
                            }
                        } else {
                            // the more recently modified one wins
                            if (sharedServerInfoTimeUsed.compareTo(appServerInfoTimeUsed) > 0) {
                                tmpServerInfo = sharedServerListMapTmp.get(groupUIDTmp);
                                if(this.configuration.callback!=null){
                                    this.configuration.callback.updateAppServerInfo(tmpServerInfo);
                                }
                            } else {
                                //update shared server
                                tmpServerInfo = appServerListMapTmp.get(groupUIDTmp);
                                if (shareServerInfoCtrl != null) {
                                    shareServerInfoCtrl.updateShareServerInfo(tmpServerInfo);
                                }
                            }
                            // update sync server
                            if (syncServerInfoCtrl != null) {
                                syncServerInfoCtrl.updateSyncServerInfo(tmpServerInfo);
                            }
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        } finally {
            operationProcessing = false;
        }
    }

    /**
     * Throws IllegalStateException until init has stored a configuration.
     */
    private void checkConfiguration() {
        if (configuration == null) {
            throw new IllegalStateException(
                    ERROR_NOT_INIT);
        }
    }
}
