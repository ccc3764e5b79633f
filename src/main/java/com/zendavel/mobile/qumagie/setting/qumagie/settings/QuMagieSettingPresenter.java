/*
 * Drives the settings screen by reading stored account IDs from the local database and passing
 * them to the view. It then starts a background task that loads each account's icon and passes the
 * list to the view again when it finishes. Signing out runs on a new thread. It either removes the
 * account's servers with their queued transfers, or only detaches the servers from the account,
 * then signs out remotely when a stored record exists and reloads the list on the UI thread. The
 * loader and the sign-out share mQidAccountList and the icon task field, so each reload cancels
 * the previous icon task first.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;

import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.database.ServerLocalSettingDatabase;
import com.zendavel.mobile.qumagie.servermanager.ServerControlManager;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2;
import com.zendavel.mobile.qumagie.setting.qumagie.QuMagieSettingActivity;
import com.zendavel.tutkcontroller.VlinkController1_1;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.common.library.database.QCL_QidInfoDatabaseManager;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.login.QCL_CloudInfo;
import com.lanmetro.common.library.login.QCL_CloudUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;

import java.util.ArrayList;

public class QuMagieSettingPresenter implements QuMagieSettingContract.Presenter {

    private Context mContext;
    private QuMagieSettingContract.View mView;
    private QBW_ServerController mServerController;

    /**
     * Reused across reloads and passed to the view by reference; once created it is cleared in
     * place, never replaced.
     */
    private ArrayList<String> mQidAccountList;
    /**
     * Holds only the latest icon task; it stays null until a load finds at least one account.
     */
    private AsyncGetQidIconTask mGetQidIconTask = null;
    /**
     * Created lazily on the sign-out thread and then kept for later sign-outs.
     */
    private VlinkController1_1 mVlinkController = null;
    private QCL_Server mServer = null;


    public QuMagieSettingPresenter(Context mContext, QuMagieSettingContract.View mView){
        this.mContext = mContext;
        this.mView = mView;
        mServerController = ServerControlManager.getInstance(mContext);
    }


    @Override
    public void getQidAccountListInDb() {
        // Clearing rather than reallocating keeps the same list object that earlier
        // updateQidAccountList calls handed out.
        if ( mQidAccountList == null) {
            mQidAccountList = new ArrayList<String>();
        }else {
            mQidAccountList.clear();
        }

        QCL_QidInfoDatabaseManager qidDbm = new QCL_QidInfoDatabaseManager(mContext, "qhoto_db", null, 4);
        Cursor c = null;
        try{
            c = qidDbm.query();
            if (c != null) {
                // An empty cursor skips the loop; otherwise the do-while reads one row per pass
                // until the cursor is past the last row.
                c.moveToFirst();
                if (c.getCount() > 0) {
                    do {
                        String qid = c.getString(c.getColumnIndex("qid"));
                        mQidAccountList.add(qid);
                        c.moveToNext();
                    } while (!c.isAfterLast());
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (c != null) {
                c.close();
            }
            qidDbm.close();
        }

        // The old task is cancelled before the view update, so its onPostExecute check on
        // isCancelled stops it from pushing the list again.
        if(mGetQidIconTask != null) {
            mGetQidIconTask.cancel(true);
        }

        mView.updateQidAccountList(mQidAccountList);

        // With no accounts no new task starts, and mGetQidIconTask keeps pointing at the last, now
        // cancelled, task.
        if(mQidAccountList.size() > 0) {
            mGetQidIconTask = new AsyncGetQidIconTask();
            mGetQidIconTask.execute();
        }
    }

    @Override
    public void stopGetQidIconTask() {
        // Does nothing before the first task exists; cancel(true) may interrupt the worker, and
        // the loop also stops at its next isCancelled check.
        if(mGetQidIconTask != null) {
            mGetQidIconTask.cancel(true);
        }
    }

    @Override
    public void signoutQidAccount(final String qid, final boolean clearServerInfo) {
        // An empty ID returns at once without any message to the view.
        if(qid.isEmpty()) {
            return;
        }

        // The network is checked before the thread starts, so nothing is removed when the error is
        // shown.
        if (!QCL_NetworkCheck.networkIsAvailable(mContext)) {
            mView.showNoNetworkError();
            return;
        }

        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                if(mVlinkController == null) {
                    mVlinkController = new VlinkController1_1(mContext);
                }
                // When clearServerInfo is false, each server of the account loses its queued
                // uploads, downloads and local settings row, and then the account's server entries
                // are deleted. When it is true, the servers stay and only their account link is
                // reset.
                if(!clearServerInfo) {
                    ArrayList<QCL_Server> serverList = mServerController.getServerList(qid);
                    ServerLocalSettingDatabase databaseHandler = new ServerLocalSettingDatabase(mContext);
                    try {

                        for(QCL_Server server : serverList){
                            // Both transfer removals are keyed by the server's unique ID, the same
                            // key used for the settings row deleted just after.
                            QPhotoManager.getInstance().acquireTransferService(transferServiceV2 -> {

                                transferServiceV2.doAsyncWith(TransferServiceV2.Upload).removeAllWithServer(server.getUniqueID());
                                transferServiceV2.doAsyncWith(TransferServiceV2.Download).removeAllWithServer(server.getUniqueID());
                            });
                            databaseHandler.deleteServer(server.getUniqueID());
                        }
                    }catch(Exception e) {
                        e.printStackTrace();
                    }finally {
                        databaseHandler.close();
                    }
                    mServerController.deleteServerByQid(qid);
                }else {
                    clearCloudDeviceBelongType(qid);
                }

                // Remote sign-out happens only when the account still has a stored record; the
                // cloud info carries just the ID, with the other two fields empty.
                if(queryQidInfoFromDB(qid) != null){
                    QCL_CloudInfo cloudInfo = new QCL_CloudInfo("",qid,"");
                    mVlinkController.signOutQid(cloudInfo,true);
                }
                // The cloud device list is deleted whether or not a record was found.
                QCL_CloudUtil.deleteCloudDeviceListFromDB(mContext,qid);

                ((QuMagieSettingActivity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getQidAccountListInDb();
                    }
                });
            }
        };

        thread.start();
        // The flag is set as soon as the thread starts, not when its work completes.
        SystemConfig.UPDATE_SERVERLIST = true;
    }

    /**
     * Keeps each server but calls resetQIDInfo on it and writes it back by unique ID, through the
     * update that leaves the stored order unchanged.
     */
    private void clearCloudDeviceBelongType(String qid){
        ArrayList<QCL_Server> serverList = mServerController.getServerList(qid);
        for(int i=0; i < serverList.size(); i++) {
            serverList.get(i).resetQIDInfo();
            mServerController.updateServerNoChangeOrderToDB(serverList.get(i).getUniqueID(),serverList.get(i));
        }
    }

    /**
     * Returns the access and refresh tokens from the first matching row, or null when no row
     * matches or the query fails; signoutQidAccount only checks for null.
     */
    private ContentValues queryQidInfoFromDB(String qid) {
        ContentValues cv = new ContentValues();
        QCL_QidInfoDatabaseManager qidDbm = new QCL_QidInfoDatabaseManager(mContext, "qhoto_db", null, 4);
        Cursor c = null;
        try {
            c = qidDbm.query(qid);
            if (c != null && c.moveToFirst()) {
                cv.put("access_token", c.getString(c.getColumnIndex("access_token")));
                cv.put("refresh_token", c.getString(c.getColumnIndex("refresh_token")));
                return cv;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            // qidDbm is closed on every path, including a return with a row or an exception.
            qidDbm.close();
        }
        return null;
    }

    @Override
    public void getAppVersion() {
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            // Joins the app name, a space and the localized version format filled with
            // versionName.
            String versionInfo = mContext.getString(R.string.app_name) + " " + String.format(mContext.getString(R.string.qbu_version), pInfo.versionName);
            mView.showAppVersion(versionInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads each account's icon off the UI thread, then hands the view the shared list again once
     * every icon is done.
     */
    private class AsyncGetQidIconTask extends AsyncTask<Void, Void, Void> {

        // Copied on the UI thread when the task is created, so later changes to the shared list
        // do not affect the iteration below.
        private final ArrayList<String> mQids = new ArrayList<String>(mQidAccountList);

        @Override
        protected Void doInBackground(Void... params) {
            for(String qid : mQids){
                // Checked before each icon, so a cancel stops the loop between accounts, not in
                // the middle of one.
                if (isCancelled()) {
                    break;
                }
                QCL_CloudUtil.getQIDIconDrawable(mContext,qid,true);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Passes the shared field rather than mQids, so the view gets back the same list
            // object it was given before.
            if(!isCancelled()) {
                mView.updateQidAccountList(mQidAccountList);
            }
        }
    }
}
