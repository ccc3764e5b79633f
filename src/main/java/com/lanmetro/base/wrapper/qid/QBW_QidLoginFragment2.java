/*
 * Signs the user in with a QID once the web login page has finished, then uses the access token on
 * a background thread to fetch the QID profile, store it in the DB and decide how the sign-in
 * ends. When the hosting login activity supplies a target-server callback, the stored QID is
 * checked against the cloud device list and signed out if the target server does not match.
 * Otherwise any stored record for the QID is replaced, other QIDs may be signed out, the current
 * device may have to appear in the cloud lists, and the lists are merged into the server list.
 * Package setters called before display set three flags: which action bar title shows, whether a
 * region settings menu item appears, and whether device matching runs. Outcomes are posted to the
 * UI thread, which sends message 2 to the progress handler and shows a toast or dialog that
 * finishes the activity.
 */
package com.lanmetro.base.wrapper.qid;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zendavel.tutkcontroller.VlinkController1_1;
import com.zendavel.tutkcontroller.definevalue.CloudDeviceInfo;
import com.lanmetro.base.ui.activity.startupwizard.region.QBU_RegionSettingActivity;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.login.QCL_CloudInfo;
import com.lanmetro.common.library.login.QCL_CloudUtil;
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;

public class QBW_QidLoginFragment2 extends QBW_QidLoginFragment {
    /**
     * Outcomes that end the sign-in early; endProgress turns each one into a toast or an error
     * dialog on the UI thread.
     */
    private enum ResultDialog {
        QID_EXIST_AND_ID_EQUAL,
        IS_ALREADY_SIGN_IN_QID,
        CURRENT_DEVICE_NOT_FOUND_IN_QID
    }

    /**
     * Change-QID mode: picks the change title, skips the already-signed-in check, signs out every
     * other stored QID after a device match and reports RESULT_SIGN_IN_ANOTHER_QID_OK on success.
     */
    private boolean isLoginAnotherQID = false;
    /**
     * When false, the background thread requires the current server to match a device in the
     * fetched cloud lists before the sign-in succeeds.
     */
    private boolean isInitLoginQID = true;

    /**
     * Read both when building the menu and when handling a selection, so the region item is
     * neither shown nor acted on while false.
     */
    private boolean isShowRegionSetting = false;
    private static int MENU_ID_REGION_SETTING = 1;
    private static int REQUEST_REGION = 20;
    /**
     * Region seen at init, or after the last change; onActivityResult compares against it to
     * decide whether the web view must reload.
     */
    private String mCurrentRegion;

    @Override
    protected boolean init(ViewGroup rootView) {
        mCurrentRegion = QCL_RegionUtil.getCurrentRegion(getContext());
        return super.init(rootView);
    }

    void setIsLoginAnotherQID(boolean isLogin) {
        isLoginAnotherQID = isLogin;
    }

    void setIsInitLoginQID(boolean isInit) {
        isInitLoginQID = isInit;
    }

    void setIsShowRegionSetting(boolean isShow) {
        isShowRegionSetting = isShow;
    }

    @Override
    public String getActionBarTitleString() {
        // Initial login takes precedence over change mode, e.g. isInitLoginQID true with
        // isLoginAnotherQID true still gives the base title.
        if (isInitLoginQID) {
            return super.getActionBarTitleString();
        } else if (isLoginAnotherQID) {
            return getResources().getString(R.string.qid_change);
        } else {
            return getResources().getString(R.string.qid_add);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        if (isShowRegionSetting) {
            // Added before the base menu is built, and only when the region flag is set.
            menu.add(Menu.NONE, MENU_ID_REGION_SETTING, Menu.NONE, R.string.qbu_settings)
                    .setIcon(R.drawable.svg_icon_menu_setting)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The region item still falls through to super, so the base handling also sees it.
        if (item != null && isShowRegionSetting && (item.getItemId() == MENU_ID_REGION_SETTING)) {
            String title = getString(R.string.qbu_settings);
            gotoRegionPage(title);
        }

        return super.onOptionsItemSelected(item);
    }

    private void gotoRegionPage(String title) {
        Intent intent = new Intent(getContext(), QBU_RegionSettingActivity.class);
        // Launches the region page with type 1 and the settings title as extras; the result is
        // picked up in onActivityResult with REQUEST_REGION.
        intent.putExtra("QBU_REGION_TYPE", 1);
        intent.putExtra("QBU_REGION_TITLE", title);
        startActivityForResult(intent, REQUEST_REGION);

        // Marks the region check as done as soon as the page is launched, whether or not the user
        // changes anything.
        QCL_RegionUtil.setAlreadyCheckRegion(getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is ignored; the region is re-read from storage, so a region changed and saved
        // inside the page is detected whatever way the page was left.
        if (requestCode == REQUEST_REGION) {
            String latestRegion = QCL_RegionUtil.getCurrentRegion(getContext());
            // Reload only on change, e.g. region unchanged after returning means no reload; the
            // stored value is updated after the reload call.
            if (!latestRegion.equals(mCurrentRegion)) {
                reloadWebView();
                mCurrentRegion = latestRegion;
            }
        }
    }

    @Override
    protected void onWebViewFinished() {
        // Network and DB work runs on this thread; every UI change is posted through
        // runOnUiThread.
        mGetQidThread = new Thread() {
            @Override
            public void run() {
                // Created on first use and kept for later runs and for the helper methods below
                // that call it.
                if (mVlinkController == null) {
                    mVlinkController = new VlinkController1_1(mActivity.getApplicationContext());
                }

                // A failed profile fetch goes to the final else, which shows the cloud-server
                // failure dialog.
                if (mVlinkController.fetchQidMeInfo("", mAccessToken)) {

                    boolean isQidExistedInDB = false;

                    mQid = mVlinkController.getQid();
                    DebugLog.log("[QidLogin]---mGetQidThread: " + mQid);
                    // A null or empty QID is treated as a failed fetch; the failure dialog is
                    // shown only when the progress handler exists.
                    if ((null == mQid) || mQid.equals("")) {
                        if (mActivity != null && !mActivity.isFinishing()) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mProgressHandler != null) {
                                        mProgressHandler.sendEmptyMessage(2);
                                        QBW_QidHelper.showGetCloudServerFailedDlg(mActivity);
                                    }
                                }
                            });
                        }
                        return;
                    }

                    // Target-server path: the profile is written without deleting an earlier
                    // record, and control falls through to the final result block with
                    // isQidExistedInDB still false.
                    if (qidLoginActivity != null && qidLoginActivity.getTargetServerCallback() != null) {
                        mQidController.writeQidInfoIntoDB(mQid, mAccessToken, mRefreshToken,
                                mVlinkController.getQIDDisplayName(), mVlinkController.getQIDPhoneList(), mVlinkController.getQIDEmailList(),
                                mVlinkController.getQIDUserId(), mVlinkController.getQIDSite(), null);

                        // Kept in a field so the UI runnable below can choose between the match
                        // result code and the mismatch dialog.
                        mIsTargetServerMatch = compareTargetServerWithCloudDeviceList();

                        // if the target server is not the same as selected target server, then sign out the qid
                        if (!mIsTargetServerMatch) {
                            QCL_CloudInfo info = new QCL_CloudInfo("", mQid, "");
                            mVlinkController.signOutQid(info, true);
                        }
                    } else {
                        // Captured before the record is deleted and rewritten, since afterwards
                        // the DB would always contain the QID; the saved value drives the
                        // duplicate report.
                        isQidExistedInDB = isQidExistedInDb();

                        // if the QID is already signed in, sign out first then sign in again.
                        if (isQidExistedInDB) {
                            doSignOutQID(mQid);
                        }

                        // Outside change mode, any stored QID, user id or email counts as signed
                        // in; this QID is signed out again and the flow ends with the duplicate
                        // toast.
                        if (!isLoginAnotherQID && isAlreadySignInQID()) {
                            doSignOutQID(mQid);
                            endProgress(ResultDialog.IS_ALREADY_SIGN_IN_QID);
                            return;
                        }

                        // Delete then write, so the DB holds one record for this QID with the new
                        // tokens and profile fields.
                        QCL_CloudUtil.deleteQidInfoFromDB(getActivity(), mQid);

                        mQidController.writeQidInfoIntoDB(mQid, mAccessToken, mRefreshToken,
                                mVlinkController.getQIDDisplayName(), mVlinkController.getQIDPhoneList(), mVlinkController.getQIDEmailList(),
                                mVlinkController.getQIDUserId(), mVlinkController.getQIDSite(), null);

                        // QID was already stored and no QID is assigned by the caller: report it as a duplicate
                        if (isQidExistedInDB && qidLoginActivity != null && qidLoginActivity.getAssignedQidCallback().isEmpty()) {
                            if (mActivity != null) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mProgressHandler != null) {
                                            mProgressHandler.sendEmptyMessage(2);
                                        }
                                        showQidExistDlg();
                                    }
                                });
                            }

                            return;
                        }

                        // Only a non-initial login needs the current server to be among the QID's
                        // cloud devices.
                        if (!isInitLoginQID) {

                            // Also sets mIsFetchMyDeviceList and mIsFetchSharedDeviceList, which
                            // the check after the merge reads.
                            ArrayList<CloudDeviceInfo> deviceList = getAllCloudDeviceList();
                            CloudDeviceInfo cloudDeviceInfo = getMatchDevice(deviceList);
                            if (cloudDeviceInfo != null) {
                                DebugLog.log("cloudDeviceInfo, Name:" + cloudDeviceInfo.getDeviceName());

                                // sign out every other QID stored in the DB
                                ArrayList<String> currentQidList = mQidController.getQidListFromDB();
                                // Signs out every stored QID except the new one, so only the new
                                // QID stays signed in.
                                if (isLoginAnotherQID && (currentQidList != null)) {
                                    for (String qid : currentQidList) {
                                        if (!mQid.equals(qid)) {
                                            doSignOutQID(qid);
                                        }
                                    }
                                }
                            } else {
                                DebugLog.log("cloudDeviceInfo, not found");
                                // Removes the record written above so the failed addition leaves
                                // nothing in the DB.
                                QCL_CloudUtil.deleteQidInfoFromDB(getActivity(), mQid);
                                endProgress(ResultDialog.CURRENT_DEVICE_NOT_FOUND_IN_QID);
                                return;
                            }
                        }

                        mergeCloudDeviceListToServerList();

                        // Success needs both lists fetched; if either failed, the failure dialog
                        // is shown even though the QID was stored.
                        if (mIsFetchMyDeviceList && mIsFetchSharedDeviceList) {
                            if (mActivity != null && !mActivity.isFinishing()) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mProgressHandler != null) {
                                            mProgressHandler.sendEmptyMessage(2);
                                        }
                                        mActivity.setResult(Activity.RESULT_OK);
                                        showQidSigninSuccessDlg();
                                    }
                                });
                            }
                        } else {
                            showGetCloudListFailedDlgOnUiThread();
                        }
                        return;
                    }

                    // Only reached from the target-server branch, where isQidExistedInDB is false,
                    // so success here needs at least one device list fetched.
                    if (!isQidExistedInDB && (mIsFetchMyDeviceList || mIsFetchSharedDeviceList)) {

                        if (qidLoginActivity != null) {
                            // Runs on the background thread, before anything is posted to the UI.
                            qidLoginActivity.beforeActivityFinishedCallBack();
                        }

                        if (mActivity != null && !mActivity.isFinishing()) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mProgressHandler != null) {
                                        mProgressHandler.sendEmptyMessage(2);
                                    }
                                    if (qidLoginActivity == null && qidLoginActivity.getTargetServerCallback() == null) {
                                        mActivity.setResult(Activity.RESULT_OK);
                                        showQidSigninSuccessDlg();
                                    } else {
                                        // Match sets RESULT_CODE_TARGET_SERVER_MATCH and finishes;
                                        // a mismatch shows a dialog naming the requested target
                                        // server instead.
                                        if (mIsTargetServerMatch) {
                                            mActivity.setResult(QBW_QidLogin.RESULT_CODE_TARGET_SERVER_MATCH);
                                            showQidSigninSuccessDlg();
                                        } else {
                                            showServerNotMatchDlg(qidLoginActivity.getTargetServerCallback());
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        showGetCloudListFailedDlgOnUiThread();
                    }
                } else {
                    if (mActivity != null && !mActivity.isFinishing()) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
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

    /**
     * Null or empty ids are skipped; the sign-out request carries only the QID, with empty other
     * fields.
     */
    private void doSignOutQID(String qid) {
        if (qid != null && !qid.isEmpty()) {
            QCL_CloudInfo info = new QCL_CloudInfo("", qid, "");
            mVlinkController.signOutQid(info, true);
        }
    }

    private void endProgress(final ResultDialog resultDialog) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressHandler != null) {
                        mProgressHandler.sendEmptyMessage(2);
                    }

                    // Both duplicate outcomes show the same duplicate toast and finish; only the
                    // device-not-found case shows an error dialog.
                    switch (resultDialog) {
                        case QID_EXIST_AND_ID_EQUAL:
                            showQidExistDlg();
                            break;

                        case IS_ALREADY_SIGN_IN_QID:
                            showQidExistDlg();
                            break;

                        case CURRENT_DEVICE_NOT_FOUND_IN_QID:
                            showErrorDialog(R.string.qid_current_device_not_found);
                            break;
                    }
                }
            });
        }
    }

    /**
     * The activity finishes only through the dialog's click listener, after the user dismisses the
     * error.
     */
    private void showErrorDialog(int strRes) {
        QBU_DialogManagerV2.showMessageDialog(getContext(), getString(R.string.error),
                getString(strRes), 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mActivity.finish();
                    }
                });
    }

    private void showQidSigninSuccessDlg() {
        if (isLoginAnotherQID) {
            // This result replaces any earlier setResult in change-QID mode.
            mActivity.setResult(QBW_QidDetailFragment2.RESULT_SIGN_IN_ANOTHER_QID_OK);
        }
        // Finishing right after the toast means the last setResult call is what the caller
        // receives.
        Toast.makeText(mActivity, getString(R.string.qid_signin_success), Toast.LENGTH_LONG).show();
        mActivity.finish();
    }

    private void showQidExistDlg() {
        Toast.makeText(mActivity, getString(R.string.qid_duplicate_qid_title), Toast.LENGTH_LONG).show();
        mActivity.finish();
    }

    /**
     * Concatenates my devices, then shared-to-me devices; each fetch sets its own flag, e.g. my
     * fetch failing and shared succeeding returns only shared devices with the flags false and
     * true.
     */
    private ArrayList<CloudDeviceInfo> getAllCloudDeviceList() {
        ArrayList<CloudDeviceInfo> deviceList = new ArrayList<>();

        //call vlinkController to get cloud list
        QCL_CloudInfo info = new QCL_CloudInfo("", mQid, "");
        if (mVlinkController.fetchMyDeviceList(info)) {
            mIsFetchMyDeviceList = true;

            for (int i = 0; i < mVlinkController.getMyDeviceList().size(); i++) {
                deviceList.add((CloudDeviceInfo) mVlinkController.getMyDeviceList().get(i));
            }
        } else {
            mIsFetchMyDeviceList = false;
        }
        if (mVlinkController.fetchSharedDeviceList(info)) {
            mIsFetchSharedDeviceList = true;

            for (int i = 0; i < mVlinkController.getSharedToMeDeviceList().size(); i++) {
                deviceList.add((CloudDeviceInfo) mVlinkController.getSharedToMeDeviceList().get(i));
            }
        } else {
            mIsFetchSharedDeviceList = false;
        }

        return deviceList;
    }

    /**
     * Servers are tried in saved order; for each one every device is scored and the first server
     * with a best index above -1 returns that device, e.g. server 0 giving -1 and server 1 giving
     * 2 returns deviceList.get(2).
     */
    private CloudDeviceInfo getMatchDevice(ArrayList<CloudDeviceInfo> deviceList) {
        ArrayList<QCL_Server> serverList = new QBW_ServerController(mActivity).getServerList();
        ArrayList<Integer> simScoreList = new ArrayList<>();

        for (int i = 0; i < serverList.size(); i++) {
            // Cleared per server so each score's position matches its device's index in
            // deviceList.
            simScoreList.clear();
            for (int j = 0; j < deviceList.size(); j++) {
                int simScore = mQidController.calculateSimilarScore(serverList.get(i), deviceList.get(j));
                simScoreList.add(simScore);
            }

            int maxScoreIndex = mQidController.maxScoreIndex(simScoreList);
            if (maxScoreIndex > -1) {
                return deviceList.get(maxScoreIndex);
            }
        }

        // Reached when no server has a matching device, including when no servers are saved.
        return null;
    }

    /**
     * True when any of the three DB lists has an entry; each getter must return a non-null list,
     * since size() is called directly.
     */
    private boolean isAlreadySignInQID() {
        ArrayList<String> qidList = mQidController.getQidListFromDB();
        ArrayList<String> userIdList = mQidController.getUserIdListFromDB();
        ArrayList<String> emailList = mQidController.getEmailListFromDB();

        if (qidList.size() != 0 || userIdList.size() != 0 || emailList.size() != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Enables the fragment's options menu so the region item can be added.
     */
    @Override
    protected boolean hasFragmentOptionsMenu(){
        return true;
    }

}
