/*
 * Keeps the locally stored cloud accounts (qids) and their cloud device lists in step with the
 * server. refreshCloudDevice can first refresh the account records through updateAllQIDInfo. It
 * then fetches owned, shared and organization device lists for each account through the vlink
 * controller, replaces that account's stored device rows, and hands the collected map to the qid
 * controller. On token or server errors it shows dialogs or calls the expiry callback on the UI
 * thread. updateAllQIDInfo reloads each account's profile, moves entries still keyed by the
 * account email to the fetched qid, and saves records, credentials and avatars; cursor helpers map
 * device rows to CloudDeviceInfo.
 */
package com.lanmetro.base.wrapper.qid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.provider.Settings;
import android.text.TextUtils;

import com.zendavel.cloud.QnapCloud;
import com.zendavel.tutkcontroller.VlinkController1_1;
import com.zendavel.tutkcontroller.definevalue.CloudDeviceInfo;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_QidController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.common.library.database.QCL_CloudDeviceListDatabaseManager;
import com.lanmetro.common.library.database.QCL_QidInfoDatabaseManager;
import com.lanmetro.common.library.database.QCL_SQLiteDatabaseManager;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.login.QCL_CloudInfo;
import com.lanmetro.common.library.login.QCL_CloudUtil;
import com.lanmetro.common.library.login.QCL_QidInfo;
import com.lanmetro.common.library.sdcard.QCL_File;
import com.lanmetro.common.library.sdcard.QCL_StorageHelper;
import com.lanmetro.common.library.util.QCL_HashUtil;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.debugtools.DebugLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Holds no state: every member is static, and the device-list helpers each open and close their
 * own database manager, so callers share only the database and credential store behind them.
 */
public class QBW_QidHelper {

    /**
     * Refreshes every stored qid, passes true for notifyCloudListChange and shows error dialogs;
     * same as the full overload with a null qid and both flags true.
     */
    public static void refreshCloudDevice(QBW_QidController qidController, VlinkController1_1 vlinkController, Activity activity, QBW_QidTokenExpireCallback callback){
        refreshCloudDevice(null, qidController, vlinkController, activity, true, callback, true);
    }


    /**
     * Same as above but the caller chooses the flag handed to updateSimilarCloudDeviceToServer at
     * the end.
     */
    public static void refreshCloudDevice(QBW_QidController qidController, VlinkController1_1 vlinkController, Activity activity, boolean notifyCloudListChange, QBW_QidTokenExpireCallback callback){
        refreshCloudDevice(null, qidController, vlinkController, activity, notifyCloudListChange, callback, true);
    }


    /**
     *  Refreshes the cloud device lists of the given qid, or of all stored qids when none is given.
     */
    public static void refreshCloudDevice(String specificQid, QBW_QidController qidController, VlinkController1_1 vlinkController, Activity activity, boolean notifyCloudListChange, QBW_QidTokenExpireCallback callback, boolean showErrorDialog){
        try{
            // Without a controller nothing can be fetched, so the call ends before touching the
            // database or showing any dialog.
            if (vlinkController == null){
                DebugLog.log("vlinkcontroller should not be null");
                return;
            }
            // With fetch version 2 or higher, account records are refreshed synchronously first,
            // for the given qid or for all when it is null or empty; this runs before the qid list
            // and tokens are read below.
            if(vlinkController.getmFetchQidInfoVerion() >= 2){
                updateAllQIDInfo(activity, specificQid);
            }
            ArrayList<String> qidList = new ArrayList<>();
            // A null or empty qid means every qid stored in the database; otherwise only the given
            // one is processed, stored or not.
            if(TextUtils.isEmpty(specificQid)){
                qidList = qidController.getQidListFromDB();
            }else{
                qidList.add(specificQid);
            }
            // The database lookup may return null; that or an empty list ends the call without
            // calling updateSimilarCloudDeviceToServer.
            if (qidList == null || qidList.isEmpty()){
                return;
            }

            // Collects, per qid, the device list just written; qids whose three fetches all failed
            // are absent.
            Map<String, ArrayList<CloudDeviceInfo>> deviceInfoMap = new HashMap<>();
            for (int i=0; i<qidList.size(); i++){
                String qid = qidList.get(i);
                ArrayList<CloudDeviceInfo> allCloudDeviceList = new ArrayList<>();
                DebugLog.log("refreshCloudDevice() qid: "+ qid);
                ContentValues qidInfo = qidController.getQidInfoFromDB(qid);
                // A qid with no stored record is skipped with no fetch and no dialog.
                if (qidInfo == null){
                    DebugLog.log("refreshCloudDevice() cannot get qid info from db for qid: "+ qid);
                    continue;
                }
                String accessToken = qidInfo.getAsString("access_token");
                String refreshToken = qidInfo.getAsString("refresh_token");
                // Only whether each token is present is logged, never its value.
                DebugLog.log("refreshCloudDevice() accessToken: "+(TextUtils.isEmpty(accessToken) ? "empty" : "present"));
                DebugLog.log("refreshCloudDevice() refreshToken: "+(TextUtils.isEmpty(refreshToken) ? "empty" : "present"));

                QCL_CloudInfo mCloudInfo = new QCL_CloudInfo("", qid, "");
                // The three fetches are independent: a failure in one is logged and the others
                // still run, so a partial list can be stored.
                boolean isMyDeviceGet = vlinkController.fetchMyDeviceList(mCloudInfo);
                if(isMyDeviceGet){
                    allCloudDeviceList.addAll(vlinkController.getMyDeviceList());
                } else {
                    DebugLog.log("refreshCloudDevice() fetchMyDeviceList failed for qid: "+ qid);
                }

                boolean isShareDeviceGet = vlinkController.fetchSharedDeviceList(mCloudInfo);
                if (isShareDeviceGet){
                    allCloudDeviceList.addAll(vlinkController.getSharedToMeDeviceList());
                } else {
                    DebugLog.log("refreshCloudDevice() fetchSharedDeviceList failed for qid: "+ qid);
                }

                boolean isOrganizationDeviceGet = vlinkController.fetchOrganizationDeviceList(mCloudInfo);
                if(isOrganizationDeviceGet){
                    allCloudDeviceList.addAll(vlinkController.getOrganizationDeviceList());
                } else {
                    DebugLog.log("refreshCloudDevice() fetchOrganizationDeviceList failed for qid: "+ qid);
                }

                final String finalQid = qid;
                // Stamps every fetched device with this qid and the tokens read from the database,
                // so rows written below carry this account's credentials whichever list they came
                // from.
                for (CloudDeviceInfo device : allCloudDeviceList){
                    device.setQid(finalQid);
                    device.setAccessToken(accessToken);
                    device.setRefreshToken(refreshToken);
                }

                // Any one successful fetch deletes this qid's stored list and writes the new one;
                // e.g. owned succeeds with 2 devices, shared fails, organization succeeds with 1,
                // so 3 devices are written. If all three fail, the stored rows stay as they were
                // and the qid is left out of the map.
                if (isMyDeviceGet | isShareDeviceGet | isOrganizationDeviceGet){
                    DebugLog.log("refreshCloudDevice allCloudDeviceList size:"+ allCloudDeviceList.size());
                    DebugLog.log("refreshCloudDevice() deleteCloudDeviceListFromDB");
                    qidController.deleteCloudDeviceListFromDB(qid);
                    DebugLog.log("refreshCloudDevice() writeCloudDeviceIntoDB");
                    qidController.writeCloudDeviceIntoDB(qid, accessToken, refreshToken, allCloudDeviceList);
                    deviceInfoMap.put(qid, allCloudDeviceList);
                }

                // Only an owned or shared failure can lead to a dialog or callback; an
                // organization failure alone is just logged.
                if (showErrorDialog && (!isMyDeviceGet || !isShareDeviceGet)){
                    // The error code is read after all three fetches have run. Either of the two
                    // codes checked takes the expired-token path; any other code shows the generic
                    // server-error dialog.
                    if (vlinkController.getErrorCode() == 1013001 || vlinkController.getErrorCode() == 9000001) {
                        // The stored credential for this qid supplies its refresh behavior.
                        QnapCloud.Credential c = QnapCloud.Companion.getCredentialModel(activity)
                                .getCredential(finalQid);
                        String refreshBehavior = c.getRefreshBehavior();
                        // Accounts refreshed biometrically get the callback instead of a dialog;
                        // with a null callback nothing is shown for them.
                        if (refreshBehavior != null && refreshBehavior.equals(BIOMETRIC)) {
                            if (callback != null) {
                                activity.runOnUiThread(() -> callback.onBiometricTokenExpired(finalQid));
                            }
                        } else {
                            // The message is filled with the account's nickname from
                            // QCL_CloudUtil.
                            String expiredMessage = String.format(activity.getResources().getString(R.string.qid_expired_message),
                                    QCL_CloudUtil.getNickInfo(activity, finalQid));
                            // Yes asks the caller to sign this qid in again and No asks it to
                            // remove the qid; with a null callback both only close the dialog.
                            activity.runOnUiThread(() -> showTokenExpireAlarm(activity,
                                    activity.getResources().getString(R.string.qid_expired),
                                    expiredMessage,
                                    finalQid,
                                    (signup, btn) -> {
                                        if (callback != null) {
                                            callback.onQidSignIn(finalQid);
                                        }
                                    },
                                    (signup, btn) -> {
                                        if (callback != null) {
                                            callback.onRemoveQid();
                                        }
                                    }
                            ));
                        }
                    }else {
                        // Dialogs are built through runOnUiThread, which lets this method itself
                        // run on a worker thread during the network fetches.
                        activity.runOnUiThread(() -> {
                            showGetCloudServerFailedDlg(activity);
                        });
                    }
                }
            }

            // Called even when the map is empty, e.g. every fetch failed for every qid; the map
            // holds only qids whose lists were rewritten.
            qidController.updateSimilarCloudDeviceToServer(deviceInfoMap, notifyCloudListChange);

        }catch (Resources.NotFoundException e){
            // Only a missing resource is caught here; other runtime exceptions reach the caller,
            // and rows already rewritten for earlier qids stay.
            e.printStackTrace();
        }
    }

    /**
     * One-button error dialog for a failed device-list load; touching outside does not close it.
     */
    public static void showGetCloudListFailedDlg(Context c) {
        AlertDialog dlg = new AlertDialog.Builder(c).setTitle(R.string.qid_get_cloud_list_failed).setMessage(R.string.qid_get_cloud_list_failed_message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
    }

    /**
     * Same style of dialog for a server error; any exception while building or showing it is
     * printed and swallowed.
     */
    public static void showGetCloudServerFailedDlg(Context c) {
        try {
                AlertDialog dlg = new AlertDialog.Builder(c).setTitle(R.string.qid_signin_failed_server_error).setMessage(R.string.qid_signin_failed_server_error_message)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dlg.setCanceledOnTouchOutside(false);
                dlg.show();
        } catch (Exception e) {
            e.printStackTrace();}
    }

    /**
     * Two-button expiry dialog: each button dismisses first and then runs its listener if one was
     * given, passing on the same dialog and button id. Touching outside does not close it.
     */
    private static void showTokenExpireAlarm(Context c, String title, String message, String qid,
                                             DialogInterface.OnClickListener reSign, DialogInterface.OnClickListener removeQid){
        AlertDialog dlg = new AlertDialog.Builder(c).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (reSign != null){
                            reSign.onClick(dialog, which);
                        }
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (removeQid != null){
                            removeQid.onClick(dialog, which);
                        }
                    }
                }).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();

    }

    /**
     * Builds a device from the cursor's current row, so the caller must position the cursor first.
     * A column absent from the result has index -1 and leaves that field at its default, and any
     * exception returns the partly filled object instead of failing.
     */
    public static CloudDeviceInfo getCloudDeviceInfo(Cursor currentCursor) {
        CloudDeviceInfo deviceListInfo = new CloudDeviceInfo();
        try {
            int i = currentCursor.getColumnIndex("qid");
            if (i != -1) {
                deviceListInfo.setQid(currentCursor.getString(i));
            }
            i = currentCursor.getColumnIndex("access_token");
            if (i != -1) {
                deviceListInfo.setAccessToken(currentCursor.getString(i));
            }
            i = currentCursor.getColumnIndex("refresh_token");
            if (i != -1) {
                deviceListInfo.setRefreshToken(currentCursor.getString(i));
            }
            i = currentCursor.getColumnIndex("model_name");
            if (i != -1) {
                deviceListInfo.setModelName(currentCursor.getString(i));
            }
            i = currentCursor.getColumnIndex("display_model_name");
            if (i != -1) {
                deviceListInfo.setDisplayModelName(currentCursor.getString(i));
            }
            i = currentCursor.getColumnIndex("device_name");
            if (i != -1) {
                deviceListInfo.setDeviceName(currentCursor.getString(i));
            }
            i = currentCursor.getColumnIndex("device_id");
            if (i != -1) {
                deviceListInfo.setDeviceId(currentCursor.getString(i));
            }
            i = currentCursor.getColumnIndex("mac0");
            if (i != -1) {
                deviceListInfo.setMac0(currentCursor.getString(i));
            }
            i = currentCursor.getColumnIndex("myqnapcloud");
            if (i != -1) {
                deviceListInfo.setMyQNAPcloudAddress(currentCursor.getString(i));
            }
            // belongtype is the one integer column; the rest are read as strings.
            i = currentCursor.getColumnIndex("belongtype");
            if (i != -1) {
                deviceListInfo.setBelongType(currentCursor.getInt(i));
            }
            i = currentCursor.getColumnIndex("device_type");
            if (i != -1) {
                deviceListInfo.setDeviceType(currentCursor.getString(i));
            }
        }catch(Exception e){
            DebugLog.log(e);
        }
        return deviceListInfo;
    }

    /**
     * Returns every stored device row across all qids, or null when the query gives no cursor; an
     * empty table gives an empty list.
     */
    public static ArrayList<CloudDeviceInfo> getDeviceListFromDB(Context context) {
        ArrayList<CloudDeviceInfo> allCloudDeviceList = null;
        Cursor currentCursor = null;
        QCL_CloudDeviceListDatabaseManager cloudDeviceListDatabaseManager = new QCL_CloudDeviceListDatabaseManager(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));
        currentCursor = cloudDeviceListDatabaseManager.query();
        if (currentCursor != null) {
            allCloudDeviceList = new ArrayList<CloudDeviceInfo>();
            try {
                // moveToFirst is false for an empty result, which skips the do-while; inside, the
                // loop advances and stops once the cursor passes the last row.
                if (currentCursor.moveToFirst()) {
                    do {
                        CloudDeviceInfo device = getCloudDeviceInfo(currentCursor);
                        allCloudDeviceList.add(device);
                        currentCursor.moveToNext();
                    } while (!currentCursor.isAfterLast());
                }
            }catch(Exception e){
                DebugLog.log(e);
            }finally{
                // The cursor is closed whether or not a row failed; rows read before a failure are
                // still returned.
                if (currentCursor != null) {
                    currentCursor.close();
                }
            }
        }

        // The manager outlives the cursor and is closed last.
        if (cloudDeviceListDatabaseManager != null) {
            cloudDeviceListDatabaseManager.close();
        }
        return allCloudDeviceList;
    }

    /**
     * Writes each listed device into the row matched by its mac0, setting the given qid and tokens
     * rather than the device's own; e.g. a device with mac0 M gets the passed qid and tokens in
     * the row whose mac0 is M. A null or empty qid writes nothing, and an exception stops the loop
     * with earlier updates already applied.
     */
    public static void updateCloudDeviceIntoDB(Context context, String qid, String accessToken, String refreshToken, ArrayList<CloudDeviceInfo> updateCloudDeviceList) {
        if (qid == null || qid.isEmpty()){
            DebugLog.log("qid is null or empty");
            return;
        }
        int i;
        QCL_CloudDeviceListDatabaseManager cloudDeviceListDatabaseManager = null;
        try{
            cloudDeviceListDatabaseManager = new QCL_CloudDeviceListDatabaseManager(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));
            for (i = 0; i < updateCloudDeviceList.size(); i++) {
                ContentValues insertValue = new ContentValues();
                insertValue.put("qid", qid);
                insertValue.put("access_token", accessToken);
                insertValue.put("refresh_token", refreshToken);
                insertValue.put("model_name", updateCloudDeviceList.get(i).getModelName());
                insertValue.put("display_model_name", updateCloudDeviceList.get(i).getDisplayModelName());
                insertValue.put("device_name", updateCloudDeviceList.get(i).getDeviceName());
                insertValue.put("device_id", updateCloudDeviceList.get(i).getDeviceId());
                insertValue.put("mac0", updateCloudDeviceList.get(i).getMac0());
                insertValue.put("myqnapcloud", updateCloudDeviceList.get(i).getMyQNAPcloudAddress());
                insertValue.put("belongtype", updateCloudDeviceList.get(i).getBelongType());
                insertValue.put("device_type", updateCloudDeviceList.get(i).getDeviceType());
                cloudDeviceListDatabaseManager.updateByMac0(insertValue, updateCloudDeviceList.get(i).getMac0());
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            // Closed in finally so the manager is released even when an update throws.
            if (cloudDeviceListDatabaseManager != null) {
                cloudDeviceListDatabaseManager.close();
            }
        }
    }

    /**
     * Like getDeviceListFromDB but filtered to one qid, and it returns an empty list rather than
     * null when no cursor comes back.
     */
    public static ArrayList<CloudDeviceInfo> getCloudDeviceByQid(Context context, String qid) {
        Cursor currentCursor = null;
        ArrayList<CloudDeviceInfo> allCloudDeviceList = new ArrayList<CloudDeviceInfo>();
        QCL_CloudDeviceListDatabaseManager cloudDeviceListDatabaseManager = new QCL_CloudDeviceListDatabaseManager(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));
        currentCursor = cloudDeviceListDatabaseManager.query(qid);
        if (currentCursor != null) {
            try {

                if (currentCursor.moveToFirst()) {
                    do {
                        CloudDeviceInfo cloudDevice = getCloudDeviceInfo(currentCursor);
                        allCloudDeviceList.add(cloudDevice);
                        currentCursor.moveToNext();
                    } while (!currentCursor.isAfterLast());
                }
            }catch(Exception e) {
                DebugLog.log(e);
            }finally{
                if (currentCursor != null) {
                    currentCursor.close();
                }
            }
        }

        if (cloudDeviceListDatabaseManager != null) {
            cloudDeviceListDatabaseManager.close();
        }

        return allCloudDeviceList;
    }

    /**
     * Runs the full account refresh with no callback on a new thread; each call starts its own
     * thread, and a null context starts nothing.
     */
    public static void updateAllQIDInfoByThread(final Context context){
        try {
            if (context != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        updateAllQIDInfo(context, null);
                    }
                }).start();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No callback, so an account whose profile fetch fails keeps its stored record rather than
     * requesting sign-in.
     */
    public static void updateAllQIDInfo(Context androidcontext, String qid) {
        updateAllQIDInfo(androidcontext, qid, null);
    }

    /**
     * Steps: stop without a network, load stored records for one qid or all, fetch each account's
     * profile, move entries still keyed by the account email, then save records and credentials
     * and download avatars. An exception is printed and ends the refresh where it happens, so one
     * thrown during the loop leaves the database unsaved.
     */
    public static void updateAllQIDInfo(Context androidcontext, String qid, QBW_QidTokenExpireCallback callback){
        try{
            if (androidcontext != null) {
                // No network means no fetch and no change to the database.
                if (!QCL_NetworkCheck.isNetworkAvailable(androidcontext)) {
                    DebugLog.log("0730 updateAllQIDInfo no network");
                    return;
                }

                // Specific mode is set only for a non-empty qid; it later picks between a
                // single-record update and a full delete-and-rewrite.
                boolean mQidIsSpecific =false;
                Cursor cursor = null;
                if (qid != null) {
                    if (!qid.isEmpty()) {
                        mQidIsSpecific = true;
                    }
                }

                ArrayList<QCL_QidInfo> oldQidInfoList = new ArrayList<QCL_QidInfo>();
                QCL_QidInfoDatabaseManager qnapCludQidInfoDatabaseManager = QCL_CloudUtil.getCloudInfoDatabaseManager(androidcontext);
                if (mQidIsSpecific) {
                    cursor = qnapCludQidInfoDatabaseManager.query(qid);
                } else {
                    cursor = qnapCludQidInfoDatabaseManager.query();
                }

                if (cursor != null) {
                    // The count check guards the do-while, which would otherwise read from an
                    // empty cursor.
                    cursor.moveToFirst();
                    if (cursor.getCount() > 0) {
                        // Column indices are looked up once before the row loop.
                        int qidIndex = cursor.getColumnIndex("qid");
                        int accessTokenIndex = cursor.getColumnIndex("access_token");
                        int refreshTokenIndex = cursor.getColumnIndex("refresh_token");
                        int qidEmailIndex = cursor.getColumnIndex("qid_email");
                        int qidPhoneIndex = cursor.getColumnIndex("qid_phone");
                        int qidDisplayNameIndex = cursor.getColumnIndex("qid_display_name");
                        int qidUserIdIndex = cursor.getColumnIndex("qid_user_id");
                        int qidSiteIndex = cursor.getColumnIndex("qid_site");
                        int biometricDeviceRegistrationIdIndex = cursor.getColumnIndex("biometric_device_registration_id");
                        int refreshBehaviorIndex = cursor.getColumnIndex("token_refresh_behavior");
                        do {
                            String qidString = cursor.getString(qidIndex);
                            String accessToken = cursor.getString(accessTokenIndex);
                            String refreshToken = cursor.getString(refreshTokenIndex);
                            String qidEmail = cursor.getString(qidEmailIndex);
                            String qidPhone = cursor.getString(qidPhoneIndex);
                            String qidDisplayName = cursor.getString(qidDisplayNameIndex);
                            String qidUserId = cursor.getString(qidUserIdIndex);
                            String qidSite = cursor.getString(qidSiteIndex);
                            String refreshBehavior = cursor.getString(refreshBehaviorIndex);
                            String biometricDeviceRegistrationId = cursor.getString(biometricDeviceRegistrationIdIndex);
                            // Snapshot of the stored record, used later to keep the biometric
                            // registration id and to rebuild the record when the profile fetch
                            // fails.
                            QCL_QidInfo qidInfo = new QCL_QidInfo();
                            qidInfo.setQid(qidString);
                            qidInfo.setAccessToken(accessToken);
                            qidInfo.setRefreshToken(refreshToken);
                            qidInfo.setQidEmail(qidEmail);
                            qidInfo.setQidPhone(qidPhone);
                            qidInfo.setQidDisplayName(qidDisplayName);
                            qidInfo.setQidUserId(qidUserId);
                            qidInfo.setQidSide(qidSite);
                            qidInfo.setRefreshBehavior(refreshBehavior);
                            qidInfo.setBiometricDeviceRegistrationId(biometricDeviceRegistrationId);
                            oldQidInfoList.add(qidInfo);
                            cursor.moveToNext();
                        } while (!cursor.isAfterLast());
                    }
                    cursor.close();
                }

                if (!oldQidInfoList.isEmpty()) {
                    //FetchQidInfo ----[start]
                    VlinkController1_1 vlinkController = new VlinkController1_1(androidcontext.getApplicationContext());
                    ArrayList<QCL_QidInfo> newQidInfoList = new ArrayList<QCL_QidInfo>();
                    for (QCL_QidInfo d : oldQidInfoList) {

                        String qidName = d.getQid();
                        boolean isGetQidInfo = vlinkController.fetchQidMeInfo(qidName, "");
                        if (isGetQidInfo) {
                            // On success, tokens and refresh behavior come from the credential
                            // store rather than the database, profile fields come from the
                            // controller, and only the biometric registration id is carried over
                            // from the old record.
                            QnapCloud.Credential c = QnapCloud.Companion.getCredentialModel(androidcontext).getCredential(qidName);
                            String cacheAccessToken = c.getAccessToken();
                            String cacheRefreshToken = c.getRefreshToken();
                            String refreshBehavior = c.getRefreshBehavior();

                            // qidNew is the value the record, devices and servers are saved under,
                            // whatever the stored qid was.
                            String qidNew = vlinkController.getQid();

                            String emailNew = vlinkController.getQIDEmail();
                            QCL_QidInfo qidInfo = new QCL_QidInfo();
                            qidInfo.setQid(qidNew);
                            qidInfo.setAccessToken(cacheAccessToken);
                            qidInfo.setRefreshToken(cacheRefreshToken);
                            qidInfo.setQidEmail(vlinkController.getQIDEmailList());
                            qidInfo.setQidPhone(vlinkController.getQIDPhoneList());
                            qidInfo.setQidDisplayName(vlinkController.getQIDDisplayName());
                            qidInfo.setQidUserId(vlinkController.getQIDUserId());
                            qidInfo.setQidSide(vlinkController.getQIDSite());
                            qidInfo.setBiometricDeviceRegistrationId(d.getBiometricDeviceRegistrationId());
                            qidInfo.setRefreshBehavior(refreshBehavior);
                            newQidInfoList.add(qidInfo);
                            DebugLog.log("update QCL_CloudDeviceListDatabaseManager");
                            // A non-null, non-empty email starts the rename pass: stored devices
                            // and servers whose qid equals this email are moved to qidNew.
                            if (emailNew != null) {
                                if (!emailNew.isEmpty()) {
                                    //update device
                                    ArrayList<CloudDeviceInfo> cloudDeviceList = getDeviceListFromDB(androidcontext);
                                    if (cloudDeviceList != null) {
                                        if (!cloudDeviceList.isEmpty()) {
                                            boolean isChanged = false;
                                            ArrayList<CloudDeviceInfo> changedDeviceList = new ArrayList<CloudDeviceInfo>();
                                            for (int i = 0; i < cloudDeviceList.size(); i++) {
                                                // Only rows whose qid equals the email, ignoring
                                                // case, are changed and collected.
                                                if (cloudDeviceList.get(i).getQid().equalsIgnoreCase(emailNew)) {
                                                    cloudDeviceList.get(i).setQid(qidNew);
                                                    changedDeviceList.add(cloudDeviceList.get(i));
                                                    isChanged = true;
                                                }
                                            }
                                            if (isChanged) {
                                                // Writes back only the changed rows; rows are matched
                                                // by mac0, so devices sharing a mac0 overwrite each
                                                // other. The tokens and new qid written are this
                                                // account's.
                                                updateCloudDeviceIntoDB(androidcontext, qidNew, cacheAccessToken, cacheRefreshToken, changedDeviceList);
                                            }
                                        }
                                    }
                                    //update server
                                    QBW_ServerController mService = new QBW_ServerController(androidcontext);
                                    DebugLog.log("0806 update QBW_ServerController emailNew:" + emailNew);
                                    // Servers stored under the email are given qidNew and saved in
                                    // place without changing their order.
                                    ArrayList<QCL_Server> serverEmailList = mService.getServerList(emailNew, true);
                                    if (serverEmailList != null && !serverEmailList.isEmpty()) {
                                        DebugLog.log("0806 update QBW_ServerController size:" + serverEmailList.size());
                                        for (QCL_Server s : serverEmailList) {
                                            s.setQid(qidNew);

                                            mService.updateServerNoChangeOrderToDB(s.getUniqueID(), s);

                                        }
                                    } else {
                                        DebugLog.log("update QBW_ServerController size = 0");
                                    }
                                }
                            }
                        }else {//TokenExpireCallback
                            // On failure the tokens come from QCL_CloudUtil for this qid, and
                            // every other field comes from the old record.
                            String accessToken = QCL_CloudUtil.getAccessToken(androidcontext, qidName, "");

                            String refreshToken = QCL_CloudUtil.getRefreshToken(androidcontext, qidName);
                            // With a callback, an expired token only triggers sign-in and the qid
                            // is left out of newQidInfoList; otherwise, the stored record is
                            // kept as is. In the full refresh below that difference decides
                            // whether the qid survives deleteAll.
                            if (callback != null && (vlinkController.getErrorCode() == 1013001 || vlinkController.getErrorCode() == 9000001)){
                                callback.onQidSignIn(qidName);
                            }else{
                                QCL_QidInfo qidInfo = new QCL_QidInfo();
                                qidInfo.setQid(d.getQid());
                                qidInfo.setAccessToken(accessToken);
                                qidInfo.setRefreshToken(refreshToken);
                                qidInfo.setQidEmail(d.getQidEmail());
                                qidInfo.setQidPhone(d.getQidPhone());
                                qidInfo.setQidDisplayName(d.getQidDisplayName());
                                qidInfo.setQidUserId(d.getQidUserId());
                                qidInfo.setQidSide(d.getQidSide());
                                qidInfo.setBiometricDeviceRegistrationId(d.getBiometricDeviceRegistrationId());
                                qidInfo.setRefreshBehavior(d.getRefreshBehavior());
                                newQidInfoList.add(qidInfo);
                            }
                        }

                    }
                    // An empty list, e.g. every account hit the sign-in callback, leaves the
                    // database and credentials untouched.
                    if (!newQidInfoList.isEmpty()) {
                        DebugLog.log("update newQidInfoList size:" + newQidInfoList.size());
                        //store new info into db
                        if (mQidIsSpecific) {
                            // Specific mode saves only the first new record.
                            QCL_QidInfo newQidInfo = newQidInfoList.get(0);
                            // The email field holds a list in string form; the record stored under
                            // its first email is deleted so an entry keyed by the email does not
                            // remain beside the one saved under the qid.
                            ArrayList<String> oldEmailList = QCL_CloudUtil.converStringToDataArrayList(newQidInfo.getQidEmail());
                            if (!oldEmailList.isEmpty()) {
                                qnapCludQidInfoDatabaseManager.delete(oldEmailList.get(0));
                            }
                            // This overload takes no biometric id or refresh behavior and passes
                            // false as its last argument, unlike the full-refresh call below.
                            QCL_CloudUtil.updateQidInfoIntoDB(androidcontext, newQidInfo.getQid(), newQidInfo.getAccessToken(), newQidInfo.getRefreshToken(),
                                    newQidInfo.getQidDisplayName(), newQidInfo.getQidPhone(), newQidInfo.getQidEmail(), newQidInfo.getQidUserId(), newQidInfo.getQidSide(), false);

                            // The credential store gets the same tokens as the saved record.
                            QnapCloud.Companion.getCredentialModel(androidcontext)
                                    .setCloudCredential(newQidInfo.getQid(), newQidInfo.getAccessToken(), newQidInfo.getRefreshToken());

                        } else {
                            // e.g. three stored accounts, one of them expired while a callback is
                            // given: deleteAll removes all three and two records are written back.
                            qnapCludQidInfoDatabaseManager.deleteAll();
                            for (QCL_QidInfo d : newQidInfoList) {
                                QCL_CloudUtil.updateQidInfoIntoDB(androidcontext, d.getQid(), d.getAccessToken(), d.getRefreshToken(),
                                        d.getQidDisplayName(), d.getQidPhone(), d.getQidEmail(), d.getQidUserId(), d.getQidSide(), d.getBiometricDeviceRegistrationId(),
                                        d.getRefreshBehavior(), true);
                                QnapCloud.Companion.getCredentialModel(androidcontext)
                                        .setCloudCredential(d.getQid(), d.getAccessToken(), d.getRefreshToken());
                            }
                        }

                        // Each saved account's avatar is cached under the SHA-256 hex of its qid
                        // in the cache directory, so the same qid always maps to the same file
                        // name.
                        for (int i = 0; i < newQidInfoList.size(); i++) {
                            QCL_QidInfo d = newQidInfoList.get(i);
                            String avatarLink = QCL_CloudUtil.getQIDAvatarLink(androidcontext, d.getQid());

                            QCL_File qclFile = new QCL_File(
                                    androidcontext,
                                    QCL_StorageHelper.getCacheDirectory(androidcontext).getPath(),
                                    QCL_HashUtil.computeSha256HexString(d.getQid()));

                            // Downloads run one after another on the calling thread.
                            QCL_HelperUtil.getFileFromServer(androidcontext, qclFile, avatarLink, true);
                            DebugLog.log("update download finish:" + d.getQidDisplayName());
                        }
                    } else {
                        DebugLog.log("update newQidInfoList size = 0");
                    }


                }else{
                    // No stored records: nothing to fetch, and the final log line is skipped.
                    return;
                }
            } else {
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached after a full run or a caught exception; the early returns skip it.
        DebugLog.log("update done!!!!");
    }

    /**
     * Compared with the credential's refresh behavior in refreshCloudDevice to choose the
     * biometric callback over the expiry dialog.
     */
    private static final String BIOMETRIC = "biometric";

    /**
     * Derives a name-based (MD5, version 3) UUID from the package name, the device's ANDROID_ID
     * and the qid's user id joined with '|'. The same three inputs always give the same UUID, and
     * a change in any of them gives a different one.
     */
    public static String getBiometricUUID(Context androidcontext, String qid) {
        // An empty qid, or one with an empty stored user id, is rejected with
        // IllegalArgumentException before anything is hashed.
        if (qid.isEmpty()) throw new IllegalArgumentException("User ID cannot be empty");

        String userId = QCL_CloudUtil.getUserIdByQid(androidcontext, qid);
        if (userId.isEmpty()) throw new IllegalArgumentException("qid not found in database");

        // Combine app package, device ID and user ID
        String rawId = androidcontext.getPackageName() + "|" +
                Settings.Secure.getString(androidcontext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID) + "|" +
                userId;

        // Convert to UUID-compatible string
        return UUID.nameUUIDFromBytes(rawId.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
