/*
 * Signs a user in with an account ID and merges the cloud devices of that account into the locally
 * saved server list. When the web sign-in page finishes, a worker thread uses the access token to
 * fetch the account identity and stores it. It then fetches the owned, shared and organization
 * device lists and matches each device to a local server by similarity score. If the host activity
 * supplies a target server, only that server and others of the same account are reconciled, and
 * the account is signed out again when nothing matches; otherwise stored account data is replaced
 * and every device is merged. The fetch-success flags, mQid and the tokens are shared between the
 * worker thread and the UI runnables it posts, and all dialogs, results and finish calls run on
 * the UI thread.
 */
package com.lanmetro.base.wrapper.qid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zendavel.tutkcontroller.VlinkController1_1;
import com.zendavel.tutkcontroller.definevalue.CloudDeviceInfo;
import com.lanmetro.base.ui.activity.qid.QBU_QidLoginFragment;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_QidController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.common.library.database.QCL_ServerListDatabaseManager;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_VlinkInfo;
import com.lanmetro.common.library.login.QCL_CloudInfo;
import com.lanmetro.common.library.login.QCL_CloudUtil;
import com.lanmetro.common.library.util.QCL_VlinkInfoHelper;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;

@Deprecated
public class QBW_QidLoginFragment extends QBU_QidLoginFragment {
    /**
     * Argument key read in onCreate into addServerIfNotExist; a missing key or missing arguments
     * leave it true.
     */
    public static final String KEY_ADD_SERVER_IF_NOT_EXIST = "Add QidServer to ServerList if not exist";
    /**
     * Result extra carrying mQid back to the caller together with RESULT_OK.
     */
    public static final String KEY_QID = "Logged_In_QID";
    /**
     * Used both as an argument key, read into mQidLoginUrlSite, and as a result extra that carries
     * the site reported by the controller after sign-in.
     */
    public static final String KEY_QID_LOGIN_URL_SITE = "QID_Login_Url_Site";

    /**
     * Set in onCreate from getActivity(); init and the worker thread dereference it, so onCreate
     * must have run before either.
     */
    Activity mActivity = null;
    QBW_QidController mQidController;
    /**
     * Non-null only when the host activity is a QBW_QidLogin; its getTargetServerCallback()
     * decides between the target-server flow and the full merge flow.
     */
    QBW_QidLogin qidLoginActivity = null;
    /**
     * Each fetch call stores its result inside this controller, and the code reads it back through
     * getters right after a call succeeds, so calls on it must not interleave.
     */
    VlinkController1_1 mVlinkController;

    /**
     * A new thread is created and started on every onWebViewFinished call; the field only keeps
     * the latest one.
     */
    Thread mGetQidThread = null;
    /**
     * This field and the five after it are filled by loadDataFromAsset; if loading throws they
     * keep these initial values.
     */
    private String mAppPackageName = "";
    private String mAppName = "";
    private String mAppId = "";
    private String mAppKey = "";
    private String mRedUrl = "";
    /**
     * Returned by getQidInfoVerion; stays 3 when the asset data cannot be loaded.
     */
    private int mFetchQidInfoVerion = 3;

    /**
     * Output of mergeCloudDeviceListToServerList, rebuilt on every call and then written to the
     * server database.
     */
    private ArrayList<QCL_Server> mQclServerList = null;
    /**
     * Result of compareTargetServerWithCloudDeviceList, written on the worker thread and read
     * inside the UI runnable it posts.
     */
    boolean mIsTargetServerMatch = false;
    /**
     * This flag and the next two are set by whichever fetch method ran last, each telling whether
     * that one list was fetched; the worker thread reads them afterwards to pick success or
     * failure handling.
     */
    boolean mIsFetchMyDeviceList = false;
    boolean mIsFetchSharedDeviceList = false;
    boolean mIsFetchOrganizationDeviceList = false;
    private AlertDialog mServerNotMatchDlg = null;
    private QBW_ServerController mServerController;
    /**
     * When false, no new server records are created from cloud devices and the activity finishes
     * without the sign-in success dialog.
     */
    private boolean addServerIfNotExist = true;
    /**
     * Stays empty when no arguments are given or the key is absent.
     */
    private String mQidLoginUrlSite = "";


    @Override
    public String getActionBarTitleString() {
        return getResources().getString(R.string.qbu_add_nas);
    }

    @Override
    protected String getAppId() {
        return mAppId;
    }

    @Override
    protected String getRedirectUrl() {
        return mRedUrl;
    }

    @Override
    protected String getQidEmail() {
        // Starts from an empty account string when the host is not a QBW_QidLogin, then lets
        // QCL_CloudUtil derive the email from whatever string the host assigned.
        String email = "";
        String qidInfo = "";
        if (qidLoginActivity != null) {
            qidInfo = qidLoginActivity.getAssignedQidCallback();
        }

        email = QCL_CloudUtil.getEmailInfo(getActivity(), qidInfo);

        return email;
    }

    @Override
    protected int getCloudServerSiteType() {
        // Constant value handed to the base class; it does not change with mQidLoginUrlSite.
        return 3;
    }

    @Override
    protected String getQidLoginUrlSite() {
        return mQidLoginUrlSite;
    }

    @Override
    protected int getQidInfoVerion() {
        // Either the version loaded from the asset or the initial 3.
        return mFetchQidInfoVerion;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached so the worker thread and dialogs can use it without calling getActivity() again.
        mActivity = getActivity();
        if (mActivity instanceof QBW_QidLogin) {
            qidLoginActivity = (QBW_QidLogin) mActivity;
        }

        // Uses the application context so the loaded configuration does not depend on this
        // activity instance.
        loadDataFromAsset(mActivity.getApplicationContext());
        Bundle args = getArguments();
        if (args != null) {
            // Both values keep their defaults (true and empty) when the keys are missing.
            addServerIfNotExist = getArguments().getBoolean(KEY_ADD_SERVER_IF_NOT_EXIST, true);
            mQidLoginUrlSite = getArguments().getString(KEY_QID_LOGIN_URL_SITE, "");
        }
    }

    @Override
    protected boolean init(ViewGroup container) {
        // The base class does its own setup first; its result is returned unchanged.
        boolean result = super.init(container);
        // Keeps a controller that already exists, so any state it holds survives a second init.
        if (mVlinkController == null) {
            mVlinkController = new VlinkController1_1(mActivity.getApplicationContext());
        }

        // These three are recreated on every init and all depend on mActivity being set.
        mQclServerList = new ArrayList<>();
        mServerController = new QBW_ServerController(mActivity);
        mQidController = new QBW_QidController(mActivity);

        return result;
    }

    @Override
    protected void onWebViewFinished() {
        // The identity and device-list calls run on this thread; every UI step is posted back with
        // runOnUiThread.
        mGetQidThread = new Thread() {
            public void run() {

                // Creates the controller here as well in case init never ran, since the calls
                // below need it.
                if (mVlinkController == null) {
                    mVlinkController = new VlinkController1_1(mActivity.getApplicationContext());
                }

                // mAccessToken comes from the base class; a false result jumps to the failure
                // dialog at the end of this method.
                if (mVlinkController.fetchQidMeInfo("", mAccessToken)) {
                    mQid = mVlinkController.getQid();
                    // Captured as final so the UI runnable can put it into the result intent.
                    final String site = mVlinkController.getQIDSite();

                    DebugLog.log("[QidLogin]---mGetQidThread: " + mQid);
                    // A null or empty account ID is handled like a failed fetch.
                    if (mQid != null && !mQid.equals("")) {
                        // Target-server flow: the host activity asked to verify one specific
                        // server against this account.
                        if(qidLoginActivity != null && qidLoginActivity.getTargetServerCallback() != null){
                            // The account record is stored before the comparison, so it is kept
                            // even when the comparison fails and the account is signed out.
                            mQidController.writeQidInfoIntoDB(mQid, mAccessToken, mRefreshToken, mVlinkController.getQIDDisplayName(),
                                    mVlinkController.getQIDPhoneList(), mVlinkController.getQIDEmailList(), mVlinkController.getQIDUserId(),mVlinkController.getQIDSite(),null);
                            // Besides returning the match, this call sets the three fetch flags
                            // and may update or add servers in the database.
                            mIsTargetServerMatch = compareTargetServerWithCloudDeviceList();

                            // With no match the account is signed out with the flag true; the UI
                            // still reacts below through the mismatch dialog.
                            if (!mIsTargetServerMatch) {
                                //The target server does not match the qid----->signOutQid
                                QCL_CloudInfo clinfo = new QCL_CloudInfo("",mQid,"");
                                mVlinkController.signOutQid(clinfo, true);
                            }

                            // When neither the personal nor the shared list could be fetched,
                            // the cloud list failure dialog is shown instead.
                            if(mIsFetchMyDeviceList || mIsFetchSharedDeviceList) {
                                // Invoked on this worker thread, before any UI work is posted.
                                if(qidLoginActivity != null) {
                                    qidLoginActivity.beforeActivityFinishedCallBack();
                                }

                                // Nothing is shown or returned when the activity is already
                                // finishing.
                                if (mActivity != null && !mActivity.isFinishing()) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            if (mProgressHandler != null) {
                                                // Sends message 2 to the base-class handler before
                                                // any dialog or finish call.
                                                mProgressHandler.sendEmptyMessage(2);
                                            }

                                            // Rechecked on the UI thread; a match returns the
                                            // target server in the intent with the match result
                                            // code.
                                            if (qidLoginActivity != null && qidLoginActivity.getTargetServerCallback() != null) {
                                                if(mIsTargetServerMatch) {
                                                    Intent intent = new Intent();
                                                    intent.putExtra(QBW_QidLogin.RESULT_DATA_MATCH_SERVER, qidLoginActivity.getTargetServerCallback());
                                                    mActivity.setResult(QBW_QidLogin.RESULT_CODE_TARGET_SERVER_MATCH,intent);
                                                    if(addServerIfNotExist) {
                                                        // The result is already set, so the success dialog
                                                        // only needs to finish the activity when OK is
                                                        // pressed.
                                                        showQidSigninSuccessDlg();
                                                    }else{
                                                        mActivity.finish();
                                                    }
                                                }else{
                                                    // No match: the dialog lets the user sign in again
                                                    // or cancel with the not-match result.
                                                    showServerNotMatchDlg(qidLoginActivity.getTargetServerCallback());
                                                }
                                            }else{
                                                // Reached when the target server went null between
                                                // the worker check and this runnable.
                                                if(addServerIfNotExist) {
                                                    showQidSigninSuccessDlg();
                                                }else{
                                                    mActivity.finish();
                                                }
                                            }
                                        }
                                    });
                                }
                            } else {
                                showGetCloudListFailedDlgOnUiThread();
                            }
                        }
                        else {
                            // An existing entry for this account, found by ID, user ID or email,
                            // is signed out with the flag false before its data is replaced.
                            if (isQidExistedInDb()) {
                                QCL_CloudInfo clinfo = new QCL_CloudInfo("",mQid,"");
                                mVlinkController.signOutQid(clinfo, false);
                            }
                            // Deleting before writing leaves a single fresh record for this
                            // account.
                            QCL_CloudUtil.deleteQidInfoFromDB(getActivity(), mQid);
                            mQidController.writeQidInfoIntoDB(mQid, mAccessToken, mRefreshToken, mVlinkController.getQIDDisplayName(),
                                    mVlinkController.getQIDPhoneList(), mVlinkController.getQIDEmailList(), mVlinkController.getQIDUserId(),mVlinkController.getQIDSite(),null);

                            // Rebuilds the server list and sets the three fetch flags read below.
                            mergeCloudDeviceListToServerList();

                            // Success here needs both the owned and shared lists, while the
                            // target-server branch needs only one of them.
                            if(mIsFetchMyDeviceList && mIsFetchSharedDeviceList) {
                                // if all the devices on the account were fetched.
                                if (mActivity != null && !mActivity.isFinishing()) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            if (mProgressHandler != null) {
                                                mProgressHandler.sendEmptyMessage(2);
                                            }

                                            Intent intent = new Intent();
                                            intent.putExtra(KEY_QID, mQid);
                                            // The site comes from the controller's getQIDSite, not
                                            // from the argument in mQidLoginUrlSite.
                                            intent.putExtra(KEY_QID_LOGIN_URL_SITE, site);
                                            mActivity.setResult(Activity.RESULT_OK, intent);

                                            if(addServerIfNotExist) {
                                                showQidSigninSuccessDlg();
                                            }else{
                                                mActivity.finish();
                                            }
                                        }
                                    });
                                }
                            } else {
                                //if the devices did not exist or failed to be fetched.
                                showGetCloudListFailedDlgOnUiThread();
                            }
                        }

                    } else {
                        // The identity fetch succeeded but returned no account ID.
                        if (mActivity != null && !mActivity.isFinishing()) {
                            mActivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    // Both the handler message and the failure dialog depend on
                                    // mProgressHandler being non-null.
                                    if (mProgressHandler != null) {
                                        mProgressHandler.sendEmptyMessage(2);
                                        QBW_QidHelper.showGetCloudServerFailedDlg(mActivity);
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // The identity fetch itself failed; handled the same way as an empty account
                    // ID.
                    if (mActivity != null && !mActivity.isFinishing()) {
                        mActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (mProgressHandler != null) {
                                    mProgressHandler.sendEmptyMessage(2);
                                    QBW_QidHelper.showGetCloudServerFailedDlg(mActivity);
                                }
                            }
                        });
                    }
                }
            }
        };
        mGetQidThread.start();
    }

    private void loadDataFromAsset(Context appCtx) {
        // Any exception, including a null info object, is logged and leaves the fields at their
        // previous values.
        try {
            QCL_VlinkInfo info = QCL_VlinkInfoHelper.loadDataFromAsset(appCtx);
            mAppPackageName = info.mAppPackageName;
            mAppName = info.mAppName;
            mRedUrl = info.mRedUrl;
            mAppId = info.mAppId;
            mAppKey = info.mAppKey;
            mFetchQidInfoVerion = info.mFetchQidInfoVerion;
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
    }

    /**
     * Builds mQclServerList from the local servers and the fetched devices, then stores it. Local
     * servers with no account or this account are matched to their best-scoring device and updated
     * from it; servers of other accounts are kept as they are; unmatched devices become new
     * servers. Example: local [A with empty ID, B of another account], devices [d0, d1], A scores
     * best on d1: A is updated from d1, B is kept, d0 is appended, giving [A', B, d0].
     */
    void mergeCloudDeviceListToServerList(){
        DebugLog.log("[QidLogin]---QBW_QidLogin mergeCloudDeviceListToServerList()");

        ArrayList<CloudDeviceInfo> fetchedCloudDeviceList = new ArrayList<CloudDeviceInfo>();
        // Makes sure the output list exists and starts empty for this merge.
        if(mQclServerList == null) mQclServerList = new ArrayList<QCL_Server>();
        else mQclServerList.clear();

        QCL_CloudInfo clinfo = new QCL_CloudInfo("",mQid,"");
        // Each flag reflects only its own fetch; the devices are read back through the controller
        // getter only after that fetch succeeds.
        if(mVlinkController.fetchMyDeviceList(clinfo)){
            mIsFetchMyDeviceList = true;
            for(int i = 0; i<mVlinkController.getMyDeviceList().size(); i++){
                fetchedCloudDeviceList.add((CloudDeviceInfo) mVlinkController.getMyDeviceList().get(i));
            }
        }else{
            mIsFetchMyDeviceList = false;
        }

        if(mVlinkController.fetchSharedDeviceList(clinfo)){
            mIsFetchSharedDeviceList = true;
            for(int i = 0; i<mVlinkController.getSharedToMeDeviceList().size(); i++){
                fetchedCloudDeviceList.add((CloudDeviceInfo) mVlinkController.getSharedToMeDeviceList().get(i));
            }
        }else{
            mIsFetchSharedDeviceList = false;
        }

        if(mVlinkController.fetchOrganizationDeviceList(clinfo)){
            mIsFetchOrganizationDeviceList = true;
            for(int i = 0; i<mVlinkController.getOrganizationDeviceList().size(); i++){
                fetchedCloudDeviceList.add((CloudDeviceInfo) mVlinkController.getOrganizationDeviceList().get(i));
            }
        }else{
            mIsFetchOrganizationDeviceList = false;
        }

        // If all three fetches fail, nothing is written and mQclServerList stays empty.
        if(mIsFetchMyDeviceList || mIsFetchSharedDeviceList || mIsFetchOrganizationDeviceList){
            // Delete then write, so the stored cloud devices for this account are exactly the ones
            // just fetched.
            mQidController.deleteCloudDeviceListFromDB(mQid);
            mQidController.writeCloudDeviceIntoDB(mQid,mAccessToken,mRefreshToken,fetchedCloudDeviceList);

            ArrayList<QCL_Server> local_serverList = mServerController.getServerList();
            if(fetchedCloudDeviceList.size()==0){
                // No devices: the output list becomes the list returned by getServerList, so every
                // local server is written back unchanged.
                mQclServerList = local_serverList;
            }else {
                if (local_serverList.size() == 0) {
                    for (int j = 0; j < fetchedCloudDeviceList.size(); j++) {
                        // Devices whose belong type is not 0, 1 or 4 are skipped and never become
                        // servers.
                        if(fetchedCloudDeviceList.get(j).getBelongType() == 0 ) mQclServerList.add(copyCloudDeviceToServer(fetchedCloudDeviceList.get(j),0));
                        else if(fetchedCloudDeviceList.get(j).getBelongType() == 1 ) mQclServerList.add(copyCloudDeviceToServer(fetchedCloudDeviceList.get(j),1));
                        else if(fetchedCloudDeviceList.get(j).getBelongType() == 4 ) mQclServerList.add(copyCloudDeviceToServer(fetchedCloudDeviceList.get(j),4));
                    }
                } else {
                    // One flag per fetched device telling whether some local server took it;
                    // Arrays.fill is needed because a new Boolean[] holds nulls and the later
                    // !isMappedServer[j] would fail on unboxing.
                    Boolean[] isMappedServer = new Boolean[fetchedCloudDeviceList.size()];
                    Arrays.fill(isMappedServer, false);

                    int calculationResult = 0;
                    int maxIndex = 0;
                    ArrayList<Integer> scoreList = new ArrayList<>();
                    for (int i = 0; i < local_serverList.size(); i++) {

                        // Only servers without an account ID or with the same account, as judged
                        // by compareTwoQidInfo, take part in matching.
                        if((local_serverList.get(i).getQid().isEmpty()) || (QCL_CloudUtil.compareTwoQidInfo(getActivity(), local_serverList.get(i).getQid(), mQid))) {
                            scoreList.clear();
                            for (int j = 0; j < fetchedCloudDeviceList.size(); j++) {
                                // Scores this local server against every fetched device, so
                                // scoreList index j lines up with fetchedCloudDeviceList index j.
                                calculationResult = mQidController.calculateSimilarScore(local_serverList.get(i), fetchedCloudDeviceList.get(j));
                                scoreList.add(calculationResult);
                            }

                            // The code treats -1 as "no device chosen"; any other value is the
                            // index of the chosen device.
                            maxIndex = mQidController.maxScoreIndex(scoreList);
                            if (maxIndex > -1) {
                                // Two local servers can pick the same device; both are then
                                // updated from it and that device is not appended as new.
                                isMappedServer[maxIndex] = true;
                                // A chosen device with a belong type other than 0, 1 or 4 adds
                                // nothing for this local server.
                                if(fetchedCloudDeviceList.get(maxIndex).getBelongType() == 0) {
                                    mQclServerList.add(updateSimilarCloudDeviceToServer(local_serverList.get(i), fetchedCloudDeviceList.get(maxIndex),0));
                                }
                                else if(fetchedCloudDeviceList.get(maxIndex).getBelongType() == 1) {
                                    mQclServerList.add(updateSimilarCloudDeviceToServer(local_serverList.get(i), fetchedCloudDeviceList.get(maxIndex),1));
                                }
                                else if(fetchedCloudDeviceList.get(maxIndex).getBelongType() == 4) {
                                    mQclServerList.add(updateSimilarCloudDeviceToServer(local_serverList.get(i), fetchedCloudDeviceList.get(maxIndex),4));
                                }
                            } else {
                                // A server that had an account ID but no matching device has its
                                // account data reset, with the flag false, before being kept.
                                if (local_serverList.get(i).getQid() != null && !local_serverList.get(i).getQid().isEmpty()) {
                                    local_serverList.get(i).resetQIDInfo(false);
                                }
                                mQclServerList.add(local_serverList.get(i));
                            }
                        }else {//local serverList from another qid ----> still need to save
                            // Servers of another account pass through untouched so that writing
                            // the list back does not lose them.
                            mQclServerList.add(local_serverList.get(i));
                        }
                    }

                    // Every device that no local server took is appended as a new server, with the
                    // same belong-type filter.
                    for (int j = 0; j < fetchedCloudDeviceList.size(); j++) {
                        if(!isMappedServer[j]) {
                            if(fetchedCloudDeviceList.get(j).getBelongType() == 0) {
                                mQclServerList.add(copyCloudDeviceToServer(fetchedCloudDeviceList.get(j),0));
                            }
                            else if(fetchedCloudDeviceList.get(j).getBelongType() == 1) {
                                mQclServerList.add(copyCloudDeviceToServer(fetchedCloudDeviceList.get(j),1));
                            }
                            else if(fetchedCloudDeviceList.get(j).getBelongType() == 4) {
                                mQclServerList.add(copyCloudDeviceToServer(fetchedCloudDeviceList.get(j),4));
                            }
                        }
                    }
                }
            }

            QCL_ServerListDatabaseManager mDbQslDatabaseManager = new QCL_ServerListDatabaseManager(mActivity);
            // Walks the list from last to first; an entry whose unique ID is already stored is
            // updated without changing its order, otherwise it is inserted only when adding is
            // allowed.
            for(int i = mQclServerList.size()-1 ; i >=0; i--){
                String uniqueID = mQclServerList.get(i).getUniqueID();
                if(mServerController.getServerByUniqueID(uniqueID)!=null) mServerController.updateServerNoChangeOrderToDB(mQclServerList.get(i).getUniqueID(),mQclServerList.get(i));
                else {
                    if(addServerIfNotExist) mServerController.newServer(mQclServerList.get(i));
                }
                // Cloud access permission is granted only to entries that have both a unique ID
                // and an account ID.
                if(!TextUtils.isEmpty(uniqueID) && !TextUtils.isEmpty(mQclServerList.get(i).getQid())){
                    mDbQslDatabaseManager.setCloudAccessPermission(uniqueID, true);
                }
            }
        }
    }

    /**
     * Returns true when mQid equals a stored user ID, a stored account ID, or the first
     * comma-separated part of a stored email entry, checked in that order; all three lists empty
     * gives false.
     */
    boolean isQidExistedInDb(){
        ArrayList<String> qidList = mQidController.getQidListFromDB();
        ArrayList<String> userIdList = mQidController.getUserIdListFromDB();
        ArrayList<String> emailList = mQidController.getEmailListFromDB();
        if(qidList.size() == 0 && userIdList.size() == 0 && emailList.size()==0){
            // empty db
            return false;
        }else{
            for(int i = 0 ; i < userIdList.size(); i++){
                if(mQid.equals(userIdList.get(i))) return true;
            }
            for(int i = 0 ; i < qidList.size(); i++){
                if(mQid.equals(qidList.get(i))) return true;
            }
            for(int i = 0 ; i < emailList.size(); i++){
                String email = emailList.get(i);
                String[] email_tmp = email.split(",");
                email = email_tmp[0];
                if(mQid.equals(email)) return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when at least one fetch succeeded, the device list is non-empty and a
     * best-scoring device was found for the target server. On success it updates the target and
     * the other servers of this account from their best devices, adds unmatched devices when
     * allowed, and stores the fetched devices. Like the merge, it sets the three fetch flags as a
     * side effect.
     */
    boolean compareTargetServerWithCloudDeviceList(){
        // The only caller checks qidLoginActivity first, so this guard just returns false.
        if(qidLoginActivity == null){
            DebugLog.log("qidLoginActivity should not be null when compareTargetServerWithCloudDeviceList");
            return false;
        }
        DebugLog.log("[QidLogin]---QBW_QidLogin compareTargetServerWithCloudDeviceList()");
        ArrayList<CloudDeviceInfo> fetchedCloudDeviceList = new ArrayList<CloudDeviceInfo>();
        QCL_Server targetServer = qidLoginActivity.getTargetServerCallback();
        QCL_CloudInfo clinfo = new QCL_CloudInfo("",mQid,"");

        if(mVlinkController.fetchMyDeviceList(clinfo)){
            mIsFetchMyDeviceList = true;
            for(int i = 0; i<mVlinkController.getMyDeviceList().size(); i++){
                fetchedCloudDeviceList.add((CloudDeviceInfo) mVlinkController.getMyDeviceList().get(i));
            }
        }else{
            mIsFetchMyDeviceList = false;
        }

        if(mVlinkController.fetchSharedDeviceList(clinfo)){
            mIsFetchSharedDeviceList = true;
            for(int i = 0; i<mVlinkController.getSharedToMeDeviceList().size(); i++){
                fetchedCloudDeviceList.add((CloudDeviceInfo) mVlinkController.getSharedToMeDeviceList().get(i));
            }
        }else{
            mIsFetchSharedDeviceList = false;
        }

        if(mVlinkController.fetchOrganizationDeviceList(clinfo)){
            mIsFetchOrganizationDeviceList = true;
            for(int i = 0; i<mVlinkController.getOrganizationDeviceList().size(); i++){
                fetchedCloudDeviceList.add((CloudDeviceInfo) mVlinkController.getOrganizationDeviceList().get(i));
            }
        }else{
            mIsFetchOrganizationDeviceList = false;
        }

        if(mIsFetchMyDeviceList || mIsFetchSharedDeviceList || mIsFetchOrganizationDeviceList){
            // A successful fetch with zero devices counts as no match, but the flags stay set, so
            // the caller shows the mismatch dialog instead of the fetch-failure dialog.
            if(fetchedCloudDeviceList.size()==0) {
                //if empty, means no device list fetched
                return false;
            }

            Boolean[] isMappedServer = new Boolean[fetchedCloudDeviceList.size()];
            Arrays.fill(isMappedServer, false);

            int calculationResult = 0;
            int maxIndex = 0;
            ArrayList<Integer> scoreList = new ArrayList<>();

            for(int j = 0; j < fetchedCloudDeviceList.size(); j++){
                // Scores the target server against every device; indexes in scoreList match the
                // device list.
                calculationResult = mQidController.calculateSimilarScore(targetServer,fetchedCloudDeviceList.get(j));
                scoreList.add(calculationResult);
            }
            // -1 means no device was chosen, which leads to the false return below.
            maxIndex = mQidController.maxScoreIndex(scoreList);

            if(maxIndex>-1) {
                isMappedServer[maxIndex] = true;
                QCL_Server server_tmp = null;
                // For a belong type other than 0, 1 or 4, server_tmp stays null and the target
                // server is not written.
                if(fetchedCloudDeviceList.get(maxIndex).getBelongType() == 0) {
                    server_tmp = updateSimilarCloudDeviceToServer(targetServer, fetchedCloudDeviceList.get(maxIndex),0);
                }
                else if(fetchedCloudDeviceList.get(maxIndex).getBelongType() == 1) {
                    server_tmp = updateSimilarCloudDeviceToServer(targetServer, fetchedCloudDeviceList.get(maxIndex),1);
                }
                else if(fetchedCloudDeviceList.get(maxIndex).getBelongType() == 4) {
                    server_tmp = updateSimilarCloudDeviceToServer(targetServer, fetchedCloudDeviceList.get(maxIndex),4);
                }
                if(server_tmp!= null) {
                    // Writes the updated target server back under its own unique ID.
                    mServerController.updateServer(server_tmp.getUniqueID(), server_tmp);
                }
                ArrayList<QCL_Server> local_serverList = mServerController.getServerList();
                for( int i = 0; i < local_serverList.size(); i++){
                    // Only servers of the same account are matched here, and the target is
                    // excluded by unique ID so it is not processed twice.
                    if(QCL_CloudUtil.compareTwoQidInfo(getActivity(), local_serverList.get(i).getQid(), mQid) && local_serverList.get(i).getUniqueID().equals(targetServer.getUniqueID()) == false){
                        scoreList.clear();
                        for(int j = 0; j < fetchedCloudDeviceList.size(); j++){
                            calculationResult = mQidController.calculateSimilarScore(local_serverList.get(i),fetchedCloudDeviceList.get(j));
                            scoreList.add(calculationResult);
                        }

                        maxIndex = mQidController.maxScoreIndex(scoreList);
                        if(maxIndex>-1) {
                            isMappedServer[maxIndex] = true;
                            if(fetchedCloudDeviceList.get(maxIndex).getBelongType() == 0) {
                                server_tmp = updateSimilarCloudDeviceToServer(local_serverList.get(i), fetchedCloudDeviceList.get(maxIndex),0);
                            }
                            else if(fetchedCloudDeviceList.get(maxIndex).getBelongType() == 1) {
                                server_tmp = updateSimilarCloudDeviceToServer(local_serverList.get(i), fetchedCloudDeviceList.get(maxIndex),1);
                            }
                            else if(fetchedCloudDeviceList.get(maxIndex).getBelongType() == 4) {
                                server_tmp = updateSimilarCloudDeviceToServer(local_serverList.get(i), fetchedCloudDeviceList.get(maxIndex),4);
                            }
                        }if(server_tmp!= null) {
                            mServerController.updateServer(server_tmp.getUniqueID(), server_tmp);
                        }
                    }
                }

                // Unmatched devices are added as new servers only when adding is allowed;
                // otherwise they are only stored as cloud devices below.
                if(addServerIfNotExist) {
                    for (int i = 0; i < fetchedCloudDeviceList.size(); i++) {
                        if (!isMappedServer[i]) {
                            if (fetchedCloudDeviceList.get(i).getBelongType() == 0) {
                                mServerController.newServer(copyCloudDeviceToServer(fetchedCloudDeviceList.get(i), 0));
                            } else if (fetchedCloudDeviceList.get(i).getBelongType() == 1) {
                                mServerController.newServer(copyCloudDeviceToServer(fetchedCloudDeviceList.get(i), 1));
                            } else if (fetchedCloudDeviceList.get(i).getBelongType() == 4) {
                                mServerController.newServer(copyCloudDeviceToServer(fetchedCloudDeviceList.get(i), 4));
                            }
                        }
                    }
                }

                // Unlike the merge path, no delete runs first, so this writes on top of any
                // devices already stored for the account.
                mQidController.writeCloudDeviceIntoDB(mQid,mAccessToken,mRefreshToken,fetchedCloudDeviceList);
            }else{
                return false;
            }
            return true;
        }else{
            return  false;
        }
    }

    /**
     * Runs on the UI thread from the worker's posted runnable. The dialog cannot be cancelled: OK
     * reloads the web sign-in page for another attempt, and Cancel finishes with the not-match
     * result code and no intent.
     */
    void showServerNotMatchDlg(QCL_Server server){
        DebugLog.log("[QidLogin]---QBW_QidLogin showServerNotMatchDlg()");
        AlertDialog.Builder alertDlgBuilder = new AlertDialog.Builder(mActivity);
        // The title names the target server the account did not match.
        String title = getString(R.string.this_qnap_id_is_not_registered_to, server.getName());
        alertDlgBuilder.setTitle(title);
        String msg = getResources().getString(R.string.qid_server_not_match_qid_message);
        String qid = QCL_CloudUtil.getNickInfo(mActivity, mQid);
        // The resource string is used as a format pattern with the account nickname as its
        // argument.
        msg = String.format(msg, qid);
        alertDlgBuilder.setMessage(msg);
        alertDlgBuilder.setCancelable(false);
        alertDlgBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                reloadWebView();
            }
        });

        alertDlgBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mActivity.setResult(QBW_QidLogin.RESULT_CODE_TARGET_SERVER_NOT_MATCH);
                mActivity.finish();
            }
        });
        mServerNotMatchDlg = alertDlgBuilder.create();
        mServerNotMatchDlg.show();
    }

    /**
     * Shows the non-cancelable success dialog, and OK finishes the activity; the callers have
     * already set the result.
     */
    private  void showQidSigninSuccessDlg(){
        DebugLog.log("[QidLogin]---QBW_QidLogin showQidSigninSuccessDlg()");

        // If the activity is destroyed or the fragment is detached or being removed, nothing is
        // shown and the activity is not finished here.
        if (mActivity != null && !mActivity.isDestroyed() && isAdded() && !isRemoving()) {
            AlertDialog.Builder alertDlgBuilder = new AlertDialog.Builder(mActivity);
            alertDlgBuilder.setCancelable(false);
            alertDlgBuilder.setTitle(getResources().getString(R.string.qid_signin_success));
            String msg = getResources().getString(R.string.qid_signin_success_message);
            // The message is a format pattern filled with the account nickname.
            String qid = QCL_CloudUtil.getNickInfo(getActivity(), mQid);
            msg = String.format(msg, qid);
            alertDlgBuilder.setMessage(msg);
            alertDlgBuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    mActivity.finish();
                }
            });
            AlertDialog alertDlg = alertDlgBuilder.create();
            alertDlg.show();
        }
    }

    /**
     * Runs the full merge on a new thread, then on the UI thread either returns RESULT_OK with the
     * account ID and finishes, or shows the list-failure dialog. Success again needs both the
     * owned and shared lists; this result has no site extra, and there is no finishing check
     * before posting.
     */
    private void mergeQidInfo(){
        Thread mergeQidInfoThread = new Thread(new Runnable() {
            @Override
            public void run() {
                mergeCloudDeviceListToServerList();
                if(mIsFetchMyDeviceList && mIsFetchSharedDeviceList) {
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (mProgressHandler != null) {
                                mProgressHandler.sendEmptyMessage(2);
                            }

                            Intent intent = new Intent();
                            intent.putExtra(KEY_QID, mQid);
                            mActivity.setResult(Activity.RESULT_OK, intent);
                            mActivity.finish();
                        }
                    });
                }
                else{
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (mProgressHandler != null) {
                                mProgressHandler.sendEmptyMessage(2);
                            }
                            QBW_QidHelper.showGetCloudListFailedDlg(mActivity);
                        }
                    });
                }
            }
        });
        mergeQidInfoThread.start();
    }

    /**
     * Closes the waiting dialog and shows the cloud list failure dialog on the UI thread, unless the
     * activity is gone or finishing.
     */
    void showGetCloudListFailedDlgOnUiThread() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    if (mProgressHandler != null) {
                        mProgressHandler.sendEmptyMessage(2);
                    }
                    QBW_QidHelper.showGetCloudListFailedDlg(mActivity);
                }
            });
        }
    }

    /**
     * Sends handler message 2, then asks whether to merge with the existing account: Yes sends
     * message 1 and starts mergeQidInfo, No reloads the web sign-in page.
     */
    private void showQidExistDlg() {
        if (mProgressHandler != null) {
            mProgressHandler.sendEmptyMessage(2);
        }

        DebugLog.log("[QidLogin]---QBW_QidLogin showExistQidDlg()");
        AlertDialog duplicateDlg = new AlertDialog.Builder(mActivity)
                .setTitle(R.string.qid_duplicate_qid_title)
                .setMessage(R.string.qid_duplicate_qid_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (mProgressHandler != null) {
                            mProgressHandler.sendEmptyMessage(1);
                        }
                        mergeQidInfo();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        reloadWebView();
                    }
                }).create();
        // Only touches outside are blocked; the dialog's cancelable setting is left at its
        // default.
        duplicateDlg.setCanceledOnTouchOutside(false);
        duplicateDlg.show();
    }

    /**
     * Builds a new server record from a cloud device, owned by mQid and tagged with the given
     * belong type; a null device gives null.
     */
    private QCL_Server copyCloudDeviceToServer(CloudDeviceInfo cloudDeviceInfo, int deviceBelongType){
        if(cloudDeviceInfo != null){
            QCL_Server server = new QCL_Server();
            // The display name falls back to the device name when the host name is empty; the host
            // field always gets the device name.
            String hostName = (!TextUtils.isEmpty(cloudDeviceInfo.getHostName()))? cloudDeviceInfo.getHostName() : cloudDeviceInfo.getDeviceName();
            server.setName(hostName);
            server.setHost(cloudDeviceInfo.getDeviceName());
            server.setModelName(cloudDeviceInfo.getModelName());
            server.setDisplayModelName(cloudDeviceInfo.getDisplayModelName());
            server.setMAC0(cloudDeviceInfo.getMac0());
            server.setDeviceName(cloudDeviceInfo.getDeviceName());
            server.addDdns(cloudDeviceInfo.getMyQNAPcloudAddress());
            server.setQid(mQid);
            server.setDeviceId(cloudDeviceInfo.getDeviceId());
            server.setCloudDeviceBelongType(deviceBelongType);
            server.setOrganizationId(cloudDeviceInfo.getOrganizationId());
            server.setOrganizationName(cloudDeviceInfo.getOrganizationName());

            // The cluster ID is copied only when it is non-empty.
            if(!TextUtils.isEmpty(cloudDeviceInfo.getClusterUid())) {server.setCuid(cloudDeviceInfo.getClusterUid());}
            server.setHostType(cloudDeviceInfo.getDeviceType());
            if(!TextUtils.isEmpty(cloudDeviceInfo.getFirmwareVersion())) server.setFWversoin(cloudDeviceInfo.getFirmwareVersion());
            if(!TextUtils.isEmpty(cloudDeviceInfo.getFirmwareNumber()))server.setFirmwareNumber(cloudDeviceInfo.getFirmwareNumber());

            server.setInternalHttpPort(cloudDeviceInfo.getInternalPort());
            server.setInternalHttpsPort(cloudDeviceInfo.getInternalSslPort());
            server.setExternalHttpPort(cloudDeviceInfo.getExternalPort());
            server.setExternalHttpsPort(cloudDeviceInfo.getExternalSslPort());

            //Local Ip
            String LocalIPstring = "";
            // Joins the LAN IPv4 addresses and then the IPv6 addresses with ";" and no trailing
            // separator; v4 [a, b] and v6 [c] give "a;b;c", while empty v4 and v6 [c] give "c".
            for(int i = 0; i<cloudDeviceInfo.getLanIpV4List().size(); i++){
                if(i==cloudDeviceInfo.getLanIpV4List().size()-1) LocalIPstring = LocalIPstring + cloudDeviceInfo.getLanIpV4List().get(i);
                else LocalIPstring = LocalIPstring + cloudDeviceInfo.getLanIpV4List().get(i) + ";";
            }
            if(cloudDeviceInfo.getLanIpV6List().size()>0){
                if(!LocalIPstring.isEmpty()) LocalIPstring = LocalIPstring + ";";
                for(int i = 0; i<cloudDeviceInfo.getLanIpV6List().size(); i++){
                    if(i==cloudDeviceInfo.getLanIpV6List().size()-1) LocalIPstring = LocalIPstring + cloudDeviceInfo.getLanIpV6List().get(i);
                    else LocalIPstring = LocalIPstring + cloudDeviceInfo.getLanIpV6List().get(i) + ";";
                }
            }
            server.setLocalIPstring(LocalIPstring);

            //Wan Ip
            for(int i = 0; i<cloudDeviceInfo.getWanIpV4List().size(); i++){
                // setExternalIP is called once for each WAN IPv4 entry, in list order.
                String tmpdns = (String) cloudDeviceInfo.getWanIpV4List().get(i);
                server.setExternalIP(tmpdns);
            }

            server.setFWversoin(cloudDeviceInfo.getFirmwareVersion());
            server.setFirmwareNumber(cloudDeviceInfo.getFirmwareNumber());

            return server;
        }
        return null;
    }

    /**
     * Updates the given server in place and returns that same object, not a copy; unlike
     * copyCloudDeviceToServer it leaves the name and host unchanged. A null device gives null and
     * leaves the server untouched.
     */
    private QCL_Server updateSimilarCloudDeviceToServer(QCL_Server oriServer, CloudDeviceInfo cloudDeviceInfo, int deviceBelongType){
        if(cloudDeviceInfo != null){
            QCL_Server server = oriServer;
            server.setModelName(cloudDeviceInfo.getModelName());
            server.setDisplayModelName(cloudDeviceInfo.getDisplayModelName());
            server.setMAC0(cloudDeviceInfo.getMac0());
            server.setDeviceName(cloudDeviceInfo.getDeviceName());
            // Adds the device's cloud address to the server's existing DDNS data rather than
            // replacing it.
            server.addDdns(cloudDeviceInfo.getMyQNAPcloudAddress());
            // Rebinds the server to the current account even if it had no account ID before.
            server.setQid(mQid);
            server.setDeviceId(cloudDeviceInfo.getDeviceId());
            server.setCloudDeviceBelongType(deviceBelongType);
            server.setOrganizationId(cloudDeviceInfo.getOrganizationId());
            server.setOrganizationName(cloudDeviceInfo.getOrganizationName());

            if(!TextUtils.isEmpty(cloudDeviceInfo.getClusterUid())) {server.setCuid(cloudDeviceInfo.getClusterUid());}
            server.setHostType(cloudDeviceInfo.getDeviceType());
            if(!TextUtils.isEmpty(cloudDeviceInfo.getFirmwareVersion())) server.setFWversoin(cloudDeviceInfo.getFirmwareVersion());
            if(!TextUtils.isEmpty(cloudDeviceInfo.getFirmwareNumber()))server.setFirmwareNumber(cloudDeviceInfo.getFirmwareNumber());

            server.setInternalHttpPort(cloudDeviceInfo.getInternalPort());
            server.setInternalHttpsPort(cloudDeviceInfo.getInternalSslPort());
            server.setExternalHttpPort(cloudDeviceInfo.getExternalPort());
            server.setExternalHttpsPort(cloudDeviceInfo.getExternalSslPort());

            //Local Ip
            String LocalIPstring = "";
            // Builds the LAN address string exactly as copyCloudDeviceToServer does, v4 entries
            // first and then v6, separated by ";".
            for(int i = 0; i<cloudDeviceInfo.getLanIpV4List().size(); i++){
                if(i==cloudDeviceInfo.getLanIpV4List().size()-1) LocalIPstring = LocalIPstring + cloudDeviceInfo.getLanIpV4List().get(i);
                else LocalIPstring = LocalIPstring + cloudDeviceInfo.getLanIpV4List().get(i) + ";";
            }
            if(cloudDeviceInfo.getLanIpV6List().size()>0){
                if(!LocalIPstring.isEmpty()) LocalIPstring = LocalIPstring + ";";
                for(int i = 0; i<cloudDeviceInfo.getLanIpV6List().size(); i++){
                    if(i==cloudDeviceInfo.getLanIpV6List().size()-1) LocalIPstring = LocalIPstring + cloudDeviceInfo.getLanIpV6List().get(i);
                    else LocalIPstring = LocalIPstring + cloudDeviceInfo.getLanIpV6List().get(i) + ";";
                }
            }
            // Replaces the server's previous local address string with the freshly joined one.
            server.setLocalIPstring(LocalIPstring);

            //Wan Ip
            for(int i = 0; i<cloudDeviceInfo.getWanIpV4List().size(); i++){
                String tmpdns = (String) cloudDeviceInfo.getWanIpV4List().get(i);
                // Called once for each WAN IPv4 entry, in list order, on the original server
                // object.
                server.setExternalIP(tmpdns);
            }
            return server;
        }
        return null;
    }
}
