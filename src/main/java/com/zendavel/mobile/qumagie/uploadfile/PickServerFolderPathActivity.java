/*
 * Runs a pick-server-then-folder flow and returns the choice to the caller. A permission check on
 * each start leads to a server-list dialog, then a NAS login that may ask for credentials again or
 * hand off to a cloud-ID sign-in screen, and then a folder picker. On success the result carries
 * the server's unique ID, the server object and the upload path. The mStage counter lets the
 * server dialog and the folder picker each open at most once per instance. mServer and mSession
 * are shared by every callback. mSession being non-null marks a finished login.
 */
package com.zendavel.mobile.qumagie.uploadfile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.database.ServerLocalSettingDatabase;
import com.zendavel.mobile.qumagie.fragment.serverlist.SelectServerDialogFragment;
import com.zendavel.mobile.qumagie.servermanager.QidControllerManager;
import com.zendavel.mobile.qumagie.servermanager.QidLoginActivity;
import com.zendavel.mobile.qumagie.widget.dialog.DialogFragmentCallback;
import com.zendavel.mobile.qumagie.widget.dialog.login.AccountPasswordInputDialog;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermission;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermissionCallback;
import com.lanmetro.base.wrapper.loginmanager.QBW_LoginStatusListener;
import com.lanmetro.base.wrapper.loginmanager.QBW_NASLoginHandler;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_QidController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PickServerFolderPathActivity extends AppCompatActivity implements DialogFragmentCallback, SelectServerDialogFragment.ServerSelectCallback, EasyPermissions.PermissionCallbacks
{


    /**
     * mStage counts the steps reached: NONE (0) before the server dialog, STAGE_PICK_SERVER (1)
     * once it has been shown, and SELECT_FOLDER (2) once the folder picker has been opened.
     */
    private final int NONE = 0;
    private final int STAGE_PICK_SERVER = NONE + 1;
    private int mStage = NONE;
    private String mPath;
    private SelectServerDialogFragment mSelectServerDialog;
    private QCL_Server mServer;
    private QCL_Session mSession;
    private PhotoStationAPI mPhotoStationAPI = null;
    private QBW_NASLoginHandler mNasLoginHandler = null;
    private String mSeverId;
    /**
     * Upper stage limit checked in doSelectFolder; it is compared against mStage, not used as a
     * request code.
     */
    private int SELECT_FOLDER = 2;
    /**
     * These three keys are read from the launching intent in onCreate and written into the result
     * intent, so callers use the same constants both ways.
     */
    public static final String SELECT_SERVER_ID = "Select_Sever_Id";
    public static final String SELECT_SEVER = "Select_Sever";
    public static final String UPLOAD_PATH = "Upload Path";
    private QBU_DynamicPermission mPermissionChecker = null;

    /**
     * Starts with no preset server or path, so the user picks both; the outcome reaches the
     * caller's onActivityResult under the given request code.
     */
    public static void startForResult(Activity activity, int request)
    {

        Intent intent = new Intent();
        intent.setClass(activity, PickServerFolderPathActivity.class);
        activity.startActivityForResult(intent, request);
    }

    /**
     * Presets a server and a path. If defaultPath is non-empty, a successful login returns the
     * result at once and skips the folder picker.
     */
    public static void startForResult(Activity activity, String serverId, String defaultPath, int request)
    {

        Intent intent = new Intent();
        intent.setClass(activity, PickServerFolderPathActivity.class);
        intent.putExtra(SELECT_SERVER_ID, serverId);
        intent.putExtra(UPLOAD_PATH, defaultPath);
        activity.startActivityForResult(intent, request);
    }


    /**
     * Same as the one-argument form, but the result is delivered to the fragment instead of the
     * activity.
     */
    public static void startForResult(Activity activity, Fragment fragment, int request)
    {

        Intent intent = new Intent();
        intent.setClass(activity, PickServerFolderPathActivity.class);
        fragment.startActivityForResult(intent, request);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        // Both extras may be null. A null server ID leaves selection to the user, and a null or
        // empty path means the folder picker is shown after login.
        mSeverId = getIntent().getStringExtra(SELECT_SERVER_ID);
        mPath = getIntent().getStringExtra(UPLOAD_PATH);
    }

    @Override
    protected void onStart()
    {

        super.onStart();
        // The checker is created once and reused, but checkPermission runs on every onStart. A
        // return to the foreground re-checks and may call doSelectServer again, which the stage
        // guard makes harmless. A denial ends the activity with no result.
        if (mPermissionChecker == null)
        {
            mPermissionChecker = new QBU_DynamicPermission(this, new QBU_DynamicPermissionCallback()
            {
                @Override
                public void onPermissionsGranted()
                {

                    doSelectServer();
                }

                @Override
                public void onPermissionsDenied(ArrayList<Integer> denied)
                {

                    finish();
                }
            });
        }
        mPermissionChecker.checkPermission(new ArrayList<Integer>()
        {{
            add(200);
        }});
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionChecker != null)
        {
            // Hands the system's permission answer to EasyPermissions with the checker as the
            // callback object, so the checker decides between its granted and denied callbacks.
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, mPermissionChecker);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms)
    {

            }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms)
    {

        // Forwards the denial to the checker, which owns the denied-permission handling.
        if (mPermissionChecker != null)
        {
            mPermissionChecker.onPermissionsDenied(requestCode, perms);
        }
    }

    @Override
    public void onResume()
    {

        super.onResume();
    }

    private void doSelectServer()
    {

        // Only the first call gets past this guard (mStage 0 becomes 1), so repeated grants from
        // later onStart calls do not stack server dialogs.
        if (mStage < STAGE_PICK_SERVER)
        {
            mStage += 1;

            QBW_ServerController controller = new QBW_ServerController(getApplicationContext());
            // With no saved servers there is nothing to pick, so a message dialog is shown and its
            // button ends the activity.
            if (controller.getSeverListCount() > 0)
            {
                mSelectServerDialog = new SelectServerDialogFragment();
                mSelectServerDialog.show(getSupportFragmentManager(), "Select Server");
            }
            else
            {
                QBU_DialogManagerV2.showMessageDialog(this, null, getString(R.string.str_no_nas_available_please_add_one_and_try_again), 0, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                        finish();
                    }
                });
            }
        }
    }

    @Override
    public void onDialogFragmentCreated()
    {

        // When a server ID was passed in, the dialog's choice is made automatically. The post to
        // the main looper delays OnServerSelect until the current creation callback has returned.
        if (mSeverId != null)
        {
            QBW_ServerController controller = new QBW_ServerController(getApplicationContext());
            final QCL_Server server = controller.getServer(mSeverId);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    OnServerSelect(server);
                }
            });
        }
    }

    @Override
    public void OnDialogFragmentDismiss()
    {

        // A dismissal before any login has succeeded, such as the user backing out, ends the
        // activity. After a successful login mSession is set first, so the dismiss call in
        // loginFinished does not finish here.
        if (mSession == null)
        {
            finish();
        }
    }

    @Override
    public void OnServerSelect(QCL_Server server)
    {

        mServer = server;

        // A remembered password ("1") with a non-empty username logs in straight away. Any other
        // case asks for credentials first.
        if (mServer.getDoRememberPassword().equals("1") && mServer.getUsername().isEmpty() == false)
        {
            doLogin();
        }
        else
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    AccountPasswordInputDialog.Show(PickServerFolderPathActivity.this, mServer, new AccountPasswordInputDialog.LoginConfirmListener()
                    {
                        @Override
                        public void OnLoginConFirm(String username, String password, boolean doRemeberPwd)
                        {
                            // The answer is written onto mServer itself, and the remember choice
                            // is stored as the string "1" or "0" to match the check above.
                            mServer.setUsername(username);
                            mServer.setPassword(password);
                            mServer.setRememberPassword((doRemeberPwd) ? "1" : "0");
                            // Only QGenie servers get the guest flag, set when the username typed
                            // is exactly "guest".
                            if (mServer.isQGenie())
                            {
                                if (username.equals("guest"))
                                {
                                    mServer.setIsGuestLogin(true);
                                }
                                else
                                {
                                    mServer.setIsGuestLogin(false);
                                }
                            }
                            doLogin();
                        }
                    });
                }
            });
        }
    }

    private void doLogin()
    {

        if (mServer != null)
        {
            // Each attempt builds a new API object and login handler around the current mServer.
            // Retries after a credential prompt or cloud-ID sign-in therefore use the updated
            // server values.
            mPhotoStationAPI = new PhotoStationAPI(getApplicationContext(), mServer);
            mServer.cleanAlreadyConnectList();
            mServer.cleanConnectList();
            if (mNasLoginHandler != null)
            {
                mNasLoginHandler = null;
            }
            mNasLoginHandler = new QBW_NASLoginHandler.Builder(this).setQBW_AuthenticationAPI(mPhotoStationAPI).setLaunchBehavior(QBW_NASLoginHandler.FROM_APP_LOGIN).setSupportRedirect(true).create();
            // The outcome arrives asynchronously in ActionSendAuthListener.loginFinished, which
            // may call doLogin again.
            mNasLoginHandler.NASLoginWithUDP(new ActionSendAuthListener(), mServer, new QCL_IPInfoItem());
        }
    }

    /**
     * loginFinished branches on the status; the other callbacks are left empty.
     */
    class ActionSendAuthListener implements QBW_LoginStatusListener
    {

        @Override
        public void updateServerAsForceSSL(QCL_Server qclServer)
        {

        }

        @Override
        public void notifyBatteryInfo(String batteryLevel, String batteryState)
        {

        }

        @Override
        public void loginFinished(int status, QCL_Session session, QBW_CommandResultController result)
        {

            // Cancelled or failed logins; the two LOGIN_GOTO_EDIT_* results ask for the credentials again
            if (status == QBW_NASLoginHandler.LOGIN_CANCEL || status == QBW_NASLoginHandler.LOGIN_GOTO_EDIT_UNKNOWN_ERROR || status == QBW_NASLoginHandler.LOGIN_GOTO_EDIT_USERPASSWORD_ERROR)
            {
                if (status == QBW_NASLoginHandler.LOGIN_GOTO_EDIT_UNKNOWN_ERROR)
                {
                    DebugLog.log("AuthLoginListener - LOGIN_GOTO_EDIT_UNKNOWN_ERROR");
                }
                if (status == QBW_NASLoginHandler.LOGIN_GOTO_EDIT_USERPASSWORD_ERROR)
                {
                    DebugLog.log("AuthLoginListener - LOGIN_GOTO_EDIT_USERPASSWORD_ERROR");
                }
                // The running login is cancelled and its progress dialog hidden before any prompt.
                // For LOGIN_CANCEL nothing further happens, so the server dialog stays up.
                if (mNasLoginHandler != null)
                {
                    mNasLoginHandler.cancel();
                    mNasLoginHandler.disableProgressDialog();
                }
                if (status == QBW_NASLoginHandler.LOGIN_GOTO_EDIT_UNKNOWN_ERROR || status == QBW_NASLoginHandler.LOGIN_GOTO_EDIT_USERPASSWORD_ERROR)
                {
                    // Repeats the credential handling of OnServerSelect and retries through
                    // doLogin, so a wrong password loops until it succeeds or the user leaves.
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            AccountPasswordInputDialog.Show(PickServerFolderPathActivity.this, mServer, new AccountPasswordInputDialog.LoginConfirmListener()
                            {
                                @Override
                                public void OnLoginConFirm(String username, String password, boolean doRemeberPwd)
                                {
                                    mServer.setUsername(username);
                                    mServer.setPassword(password);
                                    mServer.setRememberPassword((doRemeberPwd) ? "1" : "0");
                                    if (mServer.isQGenie())
                                    {
                                        if (username.equals("guest"))
                                        {
                                            mServer.setIsGuestLogin(true);
                                        }
                                        else
                                        {
                                            mServer.setIsGuestLogin(false);
                                        }
                                    }
                                    doLogin();
                                }
                            });
                        }
                    });
                }
            }
            else if (status == QBW_NASLoginHandler.LOGIN_FAIL_NEED_QID_WEBVIEW_LOGIN)
            {
                // When a web-view cloud-ID login is needed and cloud devices are known, mServer is
                // replaced by the result of merging a matching cloud device. A cloud ID on the
                // merged server allows a direct retry. Otherwise, or with no cloud devices,
                // sign-in opens without a preset ID.
                QBW_QidController qidController = QidControllerManager.getInstance(PickServerFolderPathActivity.this);
                if (qidController != null && qidController.getCloudDeviceListCount() != 0)
                {
                    mServer = qidController.updateSimilarCloudDeviceToServer(mServer);
                    if (mServer.getQid() == null || mServer.getQid().isEmpty())
                    {
                        signinQID(mServer, "");
                    }
                    else
                    {
                        doLogin();
                    }
                }
                else
                {
                    signinQID(mServer, "");
                }
            }
            else if (status == QBW_NASLoginHandler.LOGIN_FAIL_TOKEN_EXPIRED)
            {
                // LOGIN_FAIL_TOKEN_EXPIRED sends the user to sign in with the cloud ID already stored on the
                // server.
                signinQID(mServer, mServer.getQid());
            }
            else
            {
                // Every status not handled above counts as success. Storing the session here is
                // what keeps OnDialogFragmentDismiss from finishing when the server dialog is
                // dismissed below.
                mSession = session;

                QBW_ServerController serverController = new QBW_ServerController(getApplicationContext());
                QCL_Server errorServer = session.getServer();
                // The server held by the session is saved back under its own unique ID, so changes
                // made during login persist in the server list.
                serverController.updateServer(errorServer.getUniqueID(), errorServer);

                // When the password is not remembered, the session's password is written to the
                // local settings database under the server's unique ID.
                if (mServer.getDoRememberPassword().equals("1") == false)
                {
                    ServerLocalSettingDatabase database = new ServerLocalSettingDatabase(PickServerFolderPathActivity.this);
                    database.setPassword(mServer.getUniqueID(), mSession.getPassword());
                    database.close();
                }
                // A preset path needs no folder picker, so the result is returned at once.
                // Otherwise the server dialog is dismissed and the picker opened on the UI thread,
                // since this callback may not run there.
                if (mPath != null && !mPath.isEmpty())
                {
                    Intent intent = new Intent();
                    intent.putExtra(SELECT_SERVER_ID, mServer.getUniqueID());
                    intent.putExtra(SELECT_SEVER, mServer);
                    intent.putExtra(UPLOAD_PATH, mPath);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                else
                {
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            mSelectServerDialog.dismiss();
                            doSelectFolder();
                        }
                    });
                }
            }
        }

        @Override
        public void notifyConnectionTypeChange(String newConnType)
        {

        }

        @Override
        public void sendInformation(String message)
        {

        }

        @Override
        public void notifyOnNasLoginStart(QCL_Server server, QCL_IPInfoItem ipInfoItem)
        {

        }

        @Override
        public void notifyOnNasLoginEnd(QCL_Server server, QCL_IPInfoItem ipInfoItem)
        {

        }

        @Override
        public void notifyTwoStepVerification(boolean isTwoStep)
        {

        }
    }

    /**
     * Opens the cloud-ID sign-in screen with request code 10. The server and the ID are added only
     * when present, and an empty ID is left out. The global UPDATE_SERVERLIST flag is set before
     * launching.
     */
    private void signinQID(QCL_Server targetServer, String assignedQid)
    {

        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        if (targetServer != null)
        {
            mBundle.putParcelable("targetServer", targetServer);
        }
        if (assignedQid != null && !assignedQid.isEmpty())
        {
            mBundle.putString("assignedQid", assignedQid);
        }
        mIntent.putExtras(mBundle);
        mIntent.setClass(this, QidLoginActivity.class);
        SystemConfig.UPDATE_SERVERLIST = true;
        startActivityForResult(mIntent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {

        // Only a target-server match reloads mServer from the server controller and retries the
        // login, returning early to stay open. RESULT_OK, a non-match, any other result and any
        // other request code all fall through to finish. No result is set there, so the caller
        // sees the default RESULT_CANCELED.
        if (requestCode == 10)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                DebugLog.log("[Qphoto]---ServerLogin onActivityResult() " + "Activity.RESULT_OK");
            }
            else if (resultCode == QidLoginActivity.RESULT_CODE_TARGET_SERVER_MATCH)
            {
                QBW_ServerController serverController = QPhotoManager.getServerController(this);
                DebugLog.log("[Qphoto]---ServerLogin onActivityResult() " + "Target match");
                mServer = serverController.getServer(mServer.getUniqueID());
                doLogin();
                return;
            }
            else if (resultCode == QidLoginActivity.RESULT_CODE_TARGET_SERVER_NOT_MATCH)
            {
                DebugLog.log("[Qphoto]---ServerLogin onActivityResult() " + "Target not match");
            }
        }
        finish();
    }

    private void doSelectFolder()
    {

        // Needs both a server and a finished session. The stage check (1 becomes 2) stops a second
        // picker from opening.
        if (mServer != null && mSession != null && mStage < SELECT_FOLDER)
        {
            mStage += 1;
            UploadPathSelector.showUploadPathSelector(this, Integer.MIN_VALUE, mServer, new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {

                    // A message with what == 1 carries the chosen path as a String in obj and
                    // produces RESULT_OK. Any other message finishes without a result, which the
                    // caller sees as a cancel.
                    if (msg.what == 1)
                    {
                        String path = (String) msg.obj;
                        Intent data = new Intent();
                        data.putExtra(SELECT_SERVER_ID, mServer.getUniqueID());
                        data.putExtra(SELECT_SEVER, mServer);
                        data.putExtra(UPLOAD_PATH, path);
                        setResult(Activity.RESULT_OK, data);
                    }
                    finish();
                }
            }, -1, false);
        }
    }
}
