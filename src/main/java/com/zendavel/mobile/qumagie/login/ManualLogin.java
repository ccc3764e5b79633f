/*
 * Shows a login form for a NAS server, prefills the username and password from intent extras, runs
 * a login through QBW_NASLoginHandler and then sends the user onward. Tapping the login button
 * copies the form into SelServer and starts a UDP-assisted login. AuthLoginListener receives the
 * result, stores session, serverID and SelServer, and posts to loginHandler, which handles it on
 * the main thread. On success a background thread refreshes cloud link and domain data while the
 * activity named by the next-class extra opens. On failure an error alert is shown, and Cancel or
 * Back reopen the previous-class activity. logingFlag is shared state: it is set when a login
 * starts and cleared on cancel or once a result is handled, and a result is acted on only while it
 * is set.
 */
package com.zendavel.mobile.qumagie.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonActivity;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.ServerRuntimeDataManager;
import com.zendavel.mobile.qumagie.controller.ListController;
import com.zendavel.mobile.qumagie.controller.autoupload.AuthController;
import com.zendavel.mobile.qumagie.controller.autoupload.GoogleAuthenticatorAutoPasteCtrl;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.BaseSlideShowPlayer;
import com.zendavel.mobile.qumagie.network.RetrofitManager;
import com.zendavel.tutkcontroller.VlinkController1_1;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.wrapper.loginmanager.QBW_LoginStatusListener;
import com.lanmetro.base.wrapper.loginmanager.QBW_NASLoginHandler;
import com.lanmetro.base.wrapper.loginmanager.cloud.QBW_CloudLinkInfoManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_VlinkInfoConfiguration;
import com.lanmetro.common.library.datastruct.QCL_DomainIPList;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;

public class ManualLogin extends CommonActivity {
    /**
     * Extra keys read in onCreate; a key that is absent comes back as the text "null" rather than
     * null, because each value passes through String.valueOf.
     */
    public final static String BUNDLE_KEY_USERNAME = "userName";
    public final static String BUNDLE_KEY_PASSWORD = "password";
    public final static String BUNDLE_KEY_SERVER_ID = "serverID";
    public static final String BUNDLE_KEY_PREVIOUS_ACTIVITY_CLASS_NAME = "previousActivityClassName";
    public static final String BUNDLE_KEY_NEXT_ACTIVITY_CLASS_NAME = "nextActivityClassName";
    /**
     * Progress dialog owned by progressDialogHandler; it is replaced on show and set to null on
     * dismiss, so null means no dialog is up.
     */
    public Dialog loginDialog = null;
    /**
     * Controller from the latest loginFinished call, cancelled attempts included; the success
     * thread passes it to the vlink and domain-list lookups.
     */
    protected QBW_CommandResultController mCommandResultController = null;
    Context mContext = null;
    EditText userNameEditText = null;
    EditText userPasswordEditText = null;
    /**
     * Session from the latest login result; loginHandler treats null or an empty sid as a failed
     * login.
     */
    private QCL_Session session = null;
    /**
     * Unique ID of the logged-in server, set only in loginFinished; onCreate declares a local with
     * the same name, so this field stays null until a login returns a session.
     */
    private String serverID = null;
    private View view = null;
    /**
     * Set by doneEvent and cleared by a dialog cancel, by a LOGIN_CANCEL result or at the end of
     * loginHandler; loginFinished forwards a result only while it is true.
     */
    private boolean logingFlag = false;//To judge press cancel button or not
    private int method;
    /**
     * Only one handler is held here; doneEvent cancels and replaces the previous one before each
     * attempt.
     */
    private QBW_NASLoginHandler mNasLoginHandler = null;
    /**
     * Class names for the Back/Cancel destination and the success destination, both resolved at
     * runtime with Class.forName.
     */
    private String mPreviousActivityClassName = "";
    private String mNextActivityClassName = "";
    private boolean isOpeninServer = false;
    private Thread updateDomainListThread;
    private GoogleAuthenticatorAutoPasteCtrl mGoogleAuthenticatorAutoPasteCtrl = new GoogleAuthenticatorAutoPasteCtrl();
    /**
     * Mirrors whether the two-step verification page is up, as reported by
     * notifyTwoStepVerification; onResume and onPause touch the clipboard helper only while it is
     * true.
     */
    private boolean isShowDlg = false;
    private boolean isMonitorFolderServer = false;
    /**
     * Never changed in this class, so the "tasktype" extra forwarded to other activities is always
     * 0.
     */
    private int isSelectPathDirect = 0;
    private PorterDuffColorFilter defaultfColorFilter;

    /**
     * Starts a login from the form. getServerEditText writes the typed credentials into SelServer,
     * or returns null when the username is empty, which aborts before logingFlag or the handler
     * change.
     */
    private View.OnClickListener doneEvent = new View.OnClickListener() {
        public void onClick(View v) {
            if (getServerEditText(SelServer) == null) {
                return;
            }

            // Must be set before the login starts; otherwise loginFinished would drop the result
            // instead of posting it to loginHandler.
            logingFlag = true;

            SelServer.cleanLoginRelatedList();

            // Cancels an attempt that is still running, so an earlier login does not keep going
            // alongside the new one.
            if (mNasLoginHandler != null) {
                mNasLoginHandler.cancel();
                mNasLoginHandler = null;
            }

            mNasLoginHandler = new QBW_NASLoginHandler.Builder(ManualLogin.this)
                    .setQBW_AuthenticationAPI(new AuthController())
                    .setLaunchBehavior(QBW_NASLoginHandler.FROM_MANUAL_LOGIN)
                    .setSupportRedirect(true)
                    .create();
            // The result arrives later in AuthLoginListener.loginFinished, not as a return value
            // of this call.
            mNasLoginHandler.NASLoginWithUDP(new AuthLoginListener(), SelServer, new QCL_IPInfoItem());
        }
    };
    private View.OnTouchListener buttonOnTouch = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int id = v.getId();

            Button btn = (Button) v.findViewById(id);
            PorterDuffColorFilter adapterColorFilter = new PorterDuffColorFilter(
                    Color.argb(255, 53, 146, 220), PorterDuff.Mode.SRC_IN);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ((StateListDrawable) btn.getBackground()).setColorFilter(adapterColorFilter);
                    break;
                case MotionEvent.ACTION_UP:
                    ((StateListDrawable) btn.getBackground()).setColorFilter(defaultfColorFilter);
                    break;
            }
            return false;
        }
    };

    /**
     * Reads the mode flags and prefilled credentials from the extras; getExtras() must be non-null
     * because every read dereferences it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hd_manual_login);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        defaultfColorFilter = new PorterDuffColorFilter(
                Color.argb(200, 44, 42, 45), PorterDuff.Mode.SRC_ATOP);
        Bundle bundle = getIntent().getExtras();
        isOpeninServer = bundle.getBoolean("openin");
        method = getIntent().getExtras().getInt("function");
        isMonitorFolderServer = bundle.getBoolean("monitorfolder");
        userNameEditText = (EditText) findViewById(R.id.user_name_edit);
        userPasswordEditText = (EditText) findViewById(R.id.userPWD_edit);
        // Focus goes to the password field, leaving the prefilled username as it is.
        userPasswordEditText.requestFocus();
        Button loginButton = (Button) findViewById(R.id.manual_ok_button);
        Button cancelButton = (Button) findViewById(R.id.btn_cancel);

        // Reports RESULT_CANCELED and, when a previous class name is known, reopens that activity
        // with CLEAR_TOP, carrying the mode flags and SelServer; unlike Back, it does not forward
        // the monitorfolder and tasktype extras.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                setResult(RESULT_CANCELED);
                // A missing extra was turned into the text "null" by String.valueOf, which passes
                // this check; Class.forName then throws, and only a log entry is written before
                // finish.
                if (null != mPreviousActivityClassName && mPreviousActivityClassName.length() > 0) {
                    try {
                        Intent iGo = new Intent();
                        iGo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        iGo.putExtra("openin", isOpeninServer);
                        iGo.putExtra("function", method);
                        iGo.putExtra("server", SelServer);
                        iGo.setClass(ManualLogin.this, Class.forName(mPreviousActivityClassName));

                        startActivity(iGo);
                    } catch (ClassNotFoundException e) {
                        DebugLog.log(e);
                    }
                }
                finish();
            }
        });

        Bundle bundleForLogin = getIntent().getExtras();
        // These locals shadow the fields of the same names; the serverID read here only decides
        // whether the button is wired and is not stored.
        String serverID = String.valueOf(bundleForLogin.getString(BUNDLE_KEY_SERVER_ID));
        String userName = String.valueOf(bundleForLogin.getString(BUNDLE_KEY_USERNAME));
        String password = String.valueOf(bundleForLogin.getString(BUNDLE_KEY_PASSWORD));
        mPreviousActivityClassName = String.valueOf(bundleForLogin.getString(BUNDLE_KEY_PREVIOUS_ACTIVITY_CLASS_NAME));
        mNextActivityClassName = String.valueOf(bundleForLogin.getString(BUNDLE_KEY_NEXT_ACTIVITY_CLASS_NAME));

        // Only a real server ID wires the login button and fills the form; for "" or "UPNP" the
        // button has no listener and tapping it does nothing. A missing ID arrives as "null" and
        // counts as real.
        if (!serverID.equals("") && !serverID.equals("UPNP")) {
            loginButton.setOnClickListener(doneEvent);
            userNameEditText.setText(userName);
            userPasswordEditText.setText(password);
            DebugLog.log("serverID: " + serverID);
        }
        // Replaces the instance made in the field initializer with one built for this activity.
        mGoogleAuthenticatorAutoPasteCtrl = GoogleAuthenticatorAutoPasteCtrl.build(this);
    }

    /**
     * While two-step verification is up, coming back to the activity checks whether the clipboard
     * changed and, if so, hands its text to the login handler as the security code.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isShowDlg) {
            mGoogleAuthenticatorAutoPasteCtrl.activityOnResume();
            DebugLog.log("isClipboardChanged = " + mGoogleAuthenticatorAutoPasteCtrl.isClipboardChanged());
            if (mGoogleAuthenticatorAutoPasteCtrl.isClipboardChanged()) {
                mNasLoginHandler.setSecurtiyCode(mGoogleAuthenticatorAutoPasteCtrl.getClipboardText().toString());
            }
        }
    }

    /**
     * Notifies the clipboard helper of the pause only while the verification page is up, the same
     * condition onResume uses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isShowDlg) {
            mGoogleAuthenticatorAutoPasteCtrl.activityOnPause();
        }
    }

    /**
     * Validates the form and writes it into the given server: a username is required, and the
     * password may be empty. On success every other field is passed back unchanged except the
     * ninth argument, which is set to "", and the same object is returned; on failure null is
     * returned.
     */
    private QCL_Server getServerEditText(QCL_Server server) {
        String userNameStr = "";
        String userPasswordStr = "";
        String messageStr = "";
        boolean isOkay = true;

        if (userNameEditText != null && String.valueOf(userNameEditText.getText()).length() > 0) {
            userNameStr = String.valueOf(userNameEditText.getText());
            DebugLog.log("userName: " + userNameStr);
        } else {
            messageStr = getString(R.string.noUsername) + "\n";
            isOkay = false;
            DebugLog.log("no user name");
        }

        if (userPasswordEditText != null && String.valueOf(userPasswordEditText.getText()).length() > 0) {
            userPasswordStr = String.valueOf(userPasswordEditText.getText());
        }

        if (isOkay) {
            server.setServerInfo(server.getName(), server.getHost(), userNameStr, userPasswordStr, server.getDoRememberPassword(),
                    server.getPort(), server.getSSL(), server.getLocalIP(), "", server.getDDNS(),
                    server.getExternalIP(), server.getLoginRefresh(), server.isEnableAutoUpload(),
                    server.getPhotoAutoUploadPath(), server.getNASUid(), server.getFWversion(),
                    server.getMAC0(), server.getInternalHttpPort(), server.getInternalHttpsPort(), server.getExternalHttpPort(),
                    server.getExternalHttpsPort(), server.getLastConnectAddr(), server.getLastConnectPort(),
                    server.getAlreadytryList(), server.getConnectList(), server.getLastConnectType());
            return server;
        } else {
            // The alert needs a focused view; with none, null is returned without any message.
            if (getCurrentFocus() != null)
                alarm(messageStr, getCurrentFocus());
            return null;
        }
    }

    /**
     * Non-cancelable alert titled with the app name; only the confirm button closes it.
     */
    private void alarm(String text, View view) {
        new AlertDialog.Builder(ManualLogin.this, R.style.AlertDialogTheme)
                .setCancelable(false)

                .setTitle(R.string.app_name)
                .setMessage(text)
                .setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .create().show();

    }

    /**
     * Same as alarm but with a title from the caller, which loginHandler sets to the server name.
     */
    private void showMessageAlarm(String title, String text, View view) {
        new AlertDialog.Builder(ManualLogin.this, R.style.AlertDialogTheme)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Runs when the progress dialog is cancelled. Clearing logingFlag first means a result that
     * still arrives is not posted, and one already queued makes loginHandler take its cancel
     * branch.
     */
    private DialogInterface.OnCancelListener loginCancelButtonListener = new DialogInterface.OnCancelListener() {
        public void onCancel(DialogInterface arg0) {
            logingFlag = false;
            if (mNasLoginHandler != null) {
                mNasLoginHandler.cancel();
            }
            progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_DISMISS);
        }
    };

    /**
     * Message codes understood by progressDialogHandler.
     */
    private static final int PROGRESS_DIALOG_SHOW = 1;
    private static final int PROGRESS_DIALOG_DISMISS = 2;
    /**
     * Shows and dismisses loginDialog in response to messages, acting only on the main looper. The
     * no-argument Handler binds to the looper of the thread that builds the activity, so the check
     * passes for an activity created on the main thread.
     */
    private Handler progressDialogHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                try {
                    switch (msg.what) {
                        case PROGRESS_DIALOG_SHOW:
                            // A dialog that is still showing is dismissed first, so only one
                            // progress dialog is open at a time.
                            if (loginDialog != null && loginDialog.isShowing()) {
                                loginDialog.dismiss();
                                loginDialog = null;
                            }
                            String dlgTitle = "";
                            // The dialog cannot be cancelled by an outside touch, but any other
                            // cancel still reaches loginCancelButtonListener.
                            loginDialog = QBU_DialogManagerV2.showTransparentDialog(ManualLogin.this, false, true, dlgTitle);
                            if (loginDialog != null) {
                                loginDialog.setCanceledOnTouchOutside(false);
                                loginDialog.setOnCancelListener(loginCancelButtonListener);
                                loginDialog.show();
                            }
                            break;

                        case PROGRESS_DIALOG_DISMISS:
                            if (loginDialog != null && loginDialog.isShowing()) {
                                loginDialog.dismiss();
                            }
                            // Cleared even when the dialog was not showing, so the next show
                            // always builds a new dialog.
                            loginDialog = null;
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    DebugLog.log(e);
                }
            }
        }
    };

    /**
     * Handles a login result on the main thread after loginFinished posts to it. It first removes
     * any progress dialog, then uses logingFlag and session to choose between a failure alert,
     * success navigation and cancellation. logingFlag is cleared at the end in every case.
     */
    public Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final QBW_ServerController controller = ServerRuntimeDataManager.getServerController();
            progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_DISMISS);

            if (mNasLoginHandler != null) {
                mNasLoginHandler.disableProgressDialog();
            }
            if (logingFlag) {
                // In this branch session may be null, so the alert title falls back to the name
                // of the server being logged in to when there is no session.
                if (session == null || session.getSid().equals("")) {
                    String alertTitle = session != null ? session.getServerName() : SelServer.getName();
                    DebugLog.log("mNasLoginHandler.getErrorCode(): " + mNasLoginHandler.getErrorCode());
                    // Maps the handler's error code to a message: 1 no network, 2 connection
                    // failed, 3 bad credentials, 11 firmware below 4.0.0; any other code, for
                    // example 5, shows the connection-failed text.
                    switch (mNasLoginHandler.getErrorCode()) {
                        case 1:
                            DebugLog.log("Can't access network");
                            showMessageAlarm(alertTitle, getResources().getString(R.string.noNetwork), view);
                            break;
                        case 2:
                            DebugLog.log("Can't connect to server");
                            showMessageAlarm(alertTitle, getResources().getString(R.string.str_connection_failed), view);
                            break;
                        case 3:
                            DebugLog.log("Wrong username or password");
                            showMessageAlarm(alertTitle, getResources().getString(R.string.your_login_credentials_are_incorrect_or_your_account_is_no_longer_valid), view);
                            break;
                        case 11:
                            String firmwareVersion4 = "4.0.0";
                            DebugLog.log("FW version error");
                            showMessageAlarm(alertTitle, getResources().getString(R.string.str_only_support_nas_firmware_version_and_above, firmwareVersion4), view);
                            break;
                        default:
                            showMessageAlarm(alertTitle, getResources().getString(R.string.str_connection_failed), view);
                            break;
                    }
                } else {
                    // Success path: network work runs on a background thread while this thread
                    // navigates on at once, so that thread can still be running after the activity
                    // finishes.
                    updateDomainListThread = new Thread(new Runnable() {
                        String threadServerID = serverID;

                        @Override
                        public void run() {
                            // Re-reads the field at run time, replacing the value captured when
                            // the Runnable was built.
                            threadServerID = serverID;
                            QCL_Server server = controller.getServer(threadServerID);
                            String deviceId = QCL_QNAPCommonResource.getDeviceNameFromServer(server);
                            // Cloud link info is fetched only when the server yields a device name
                            // and has no vlink ID yet; the result fills in the device and vlink
                            // IDs on that server object.
                            if (!deviceId.isEmpty() && server.getVlinkId().isEmpty()) {
                                QBW_VlinkInfoConfiguration option = new QBW_VlinkInfoConfiguration.Builder()
                                        .setServer(server)
                                        .setLoginStatusListener(null)
                                        .setContext(ManualLogin.this)
                                        .build();
                                VlinkController1_1 vlInkCtrl = QBW_CloudLinkInfoManager.getInstance().getVlinkInfo(option, mCommandResultController, true);
                                if (vlInkCtrl != null) {
                                    server.setDeviceId(vlInkCtrl.getSearchDeviceId());
                                    server.setVlinkId(vlInkCtrl.getCloudDeviceConnectionInfo().getVlinkId());
                                }
                            } else if (mCommandResultController != null) {
                                mCommandResultController.getVlinkController();
                            }
                            // Fetches the domain list with the new session; the list feeds both
                            // the same-NAS check and the server list update.
                            QCL_DomainIPList domainIPList = ListController.getDomainListEX(session, mCommandResultController);
                            String alertMsg = "";
                            // The same-NAS check runs only if this server has not already
                            // confirmed it; an empty message means there is no warning.
                            if (!session.getServer().isSameNasConfirmSuccess()) {
                                alertMsg = QCL_QNAPCommonResource.checkIsSameNAS(ManualLogin.this, server, domainIPList);
                            }
                            // With no warning, the saved server list is updated on another thread;
                            // otherwise showConfirmDialog shows the warning with the same server,
                            // session and domain data.
                            if (alertMsg.isEmpty()) {
                                Thread updateServerlistThread = new Thread(new CommonResource.updateServerList(ManualLogin.this, server, SelServer, session, serverID, domainIPList));
                                updateServerlistThread.start();
                            } else {
                                String title = getResources().getString(R.string.warning);
                                CommonResource.showConfirmDialog(ManualLogin.this, title, alertMsg, server, SelServer, session, serverID, domainIPList, 2, mCommandResultController);
                            }
                        }
                    });
                    updateDomainListThread.start();
                    // Auto upload is enabled only when the registered Qsync server's unique ID
                    // equals serverID; for example, a Qsync server with ID A and a serverID of B
                    // leaves it off.
                    SelServer.setEnableAutoUpload(false);
                    QCL_Server qsyncServer = controller.getQsyncServer();
                    if (qsyncServer != null) {
                        if (qsyncServer.getUniqueID().equals(serverID))
                            SelServer.setEnableAutoUpload(true);
                    }
                    // Opens the activity named by the next-class extra, forwarding the mode flags
                    // and the updated SelServer, then reports RESULT_OK and finishes.
                    Intent intent = new Intent();
                    try {
                        intent.setClass(ManualLogin.this, Class.forName(mNextActivityClassName));
                    } catch (ClassNotFoundException e) {
                        DebugLog.log(e);
                    }
                    intent.putExtra("openin", isOpeninServer);
                    intent.putExtra("function", method);
                    intent.putExtra("monitorfolder", isMonitorFolderServer);
                    intent.putExtra("tasktype", isSelectPathDirect);
                    intent.putExtra("server", SelServer);
                    startActivity(intent);

                    Toast.makeText(ManualLogin.this, getString(R.string.loginOK), Toast.LENGTH_SHORT).show();
                    ManualLogin.this.setResult(RESULT_OK);
                    finish();
                }
            } else {
                // Cancel branch: the result came after the user cancelled, so the login handler
                // and the last domain thread are stopped.
                DebugLog.log("stopLogin");
                if (mNasLoginHandler != null) {
                    mNasLoginHandler.cancel();
                }
                if (updateDomainListThread != null) {
                    updateDomainListThread.interrupt();
                }
            }
            // Reset in every branch, so the next result is processed only after another tap on the
            // login button.
            logingFlag = false;
        }
    };

    /**
     * Back mirrors the cancel button, also forwarding monitorfolder and tasktype, and consumes the
     * key; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);

            if (null != mPreviousActivityClassName && mPreviousActivityClassName.length() > 0) {
                try {
                    Intent iGo = new Intent();
                    iGo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    iGo.putExtra("openin", isOpeninServer);
                    iGo.putExtra("function", method);
                    iGo.putExtra("server", SelServer);
                    iGo.putExtra("monitorfolder", isMonitorFolderServer);
                    iGo.putExtra("tasktype", isSelectPathDirect);
                    iGo.setClass(ManualLogin.this, Class.forName(mPreviousActivityClassName));
                    startActivity(iGo);
                } catch (ClassNotFoundException e) {
                    DebugLog.log(e);
                }
            }

            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives login results from the NAS login handler; LOGIN_CANCEL is handled before the finishing
     * check so the flag is cleared even if the activity is closing.
     */
    class AuthLoginListener implements QBW_LoginStatusListener {
        /**
         * The controller is stored before any check, so it is kept even for cancelled attempts.
         */
        @Override
        public void loginFinished(int state, QCL_Session newSession, QBW_CommandResultController controller) {
            mCommandResultController = controller;
            // LOGIN_CANCEL: user left the two-step verification page
            if (state == QBW_NASLoginHandler.LOGIN_CANCEL) {
                logingFlag = false;
                if (mNasLoginHandler != null) {
                    mNasLoginHandler.disableProgressDialog();
                }
                return;
            }

            // A result that arrives after the activity has begun finishing is dropped without
            // touching session or loginHandler.
            if(isFinishing()){
                return;
            }

            // Session is replaced, and serverID and SelServer too when a new session is given,
            // before loginHandler runs, because loginHandler reads session and serverID to decide
            // success and to look up the server.
            session = newSession;
            if (newSession != null) {
                serverID = newSession.getServer().getUniqueID();
                // A copy of the session becomes the app-wide selected session, and the Retrofit
                // and slideshow player instances are reset and released after this login.
                CommonResource.setSelectedSession(new QCL_Session(newSession));
                RetrofitManager.resetInstance();
                BaseSlideShowPlayer.Companion.releaseInstance();
                SelServer = newSession.getServer();
            }

            // Posting moves result handling onto the main thread that owns loginHandler; if the
            // user has cancelled, nothing is posted.
            if (logingFlag) {
                loginHandler.sendEmptyMessage(0);
            }
        }

        @Override
        public void sendInformation(String state) {
        }

        @Override
        public void notifyTwoStepVerification(boolean isTwoStepVerificationShow) {
            // Read by onResume and onPause to decide whether to watch the clipboard.
            isShowDlg = isTwoStepVerificationShow;
        }

        @Override
        public void updateServerAsForceSSL(QCL_Server server) {
            // The server argument is not used; SelServer's SSL value is set to "1" whatever server
            // is passed in.
            SelServer.setSSL("1");
        }

        @Override
        public void notifyBatteryInfo(String s, String s1) {
        }

        @Override
        public void notifyConnectionTypeChange(String s) {
        }

        @Override
        public void notifyOnNasLoginStart(QCL_Server server, QCL_IPInfoItem connectAddr) {
        }

        @Override
        public void notifyOnNasLoginEnd(QCL_Server server, QCL_IPInfoItem connectAddr) {
        }
    }
}
