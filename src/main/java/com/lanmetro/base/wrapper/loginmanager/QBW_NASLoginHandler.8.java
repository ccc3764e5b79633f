package com.lanmetro.base.wrapper.loginmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.utility.QBW_LoginHelper;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.search.udpsearch.QCL_UDPControllPoint;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.debugtools.DebugLog;
import java.util.Iterator;
import java.util.Map;

/**
 * Drives NAS login for a server: the login thread, progress and error dialogs, and a time-limited
 * UDP search of the local network. Outcomes reach the listener as integer codes through
 * loginFinished.
 */
public class QBW_NASLoginHandler {
    private AlertDialog mLoginDialog = null;
    private Thread mLoginThread = null;
    private Handler mParsePacketHandler = null;
    private QBW_CommandResultController mCommandResultController = new QBW_CommandResultController(true);
    private Context mContext = null;
    private QCL_Server mSelServer = null;
    private QCL_Session mNewSession = null;
    private QCL_Session mNewSessionTwoStepVerification = null;
    private LoginServerStatusListener mNASLoginHandlerListener = new LoginServerStatusListener();
    private QBW_LoginStatusListener mLoginListener = null;
    private Handler mHandler = new Handler();
    private QCL_UDPControllPoint mUDPControllPoint = null;
    private long mEndTime = 0;
    private QCL_IPInfoItem mIPInfoItem = null;
    private boolean mIsUserNamePasswordError = false;
    private AlertDialog mLoginErrorAlertDlg = null;
    private boolean mLoginTryTutkOnly = false;
    /**
     * Posted by checkMACandUDP with a 30 second delay, so a UDP search started there is stopped
     * even if no packet ever arrives.
     */
    private Runnable waitResultRunnable = new Runnable() {
        @Override
        public void run() {
            stopUDPthread();
        }
    };

    /**
     * Collects the options for a handler. Every setter returns this so calls can be chained, and
     * create() passes the builder itself to the handler's constructor.
     */
    public static class Builder {

        private QBW_AuthenticationAPI authAPI = null;
        private Context context;
        /**
         * Starts at 1 unless setLaunchBehavior replaces it.
         */
        private int launchFrom = 1;
        /**
         * Starts at 1 unless setOemType replaces it.
         */
        private int buildOemType = 1;
        boolean supportRedirect = false;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setQBW_AuthenticationAPI(QBW_AuthenticationAPI authAPI) {
            this.authAPI = authAPI;
            return this;
        }

        public Builder setOemType(int oemType) {
            buildOemType = oemType;
            return this;
        }

        public Builder setLaunchBehavior(int launchBehavior) {
            launchFrom = launchBehavior;
            return this;
        }

        public Builder setSupportRedirect(boolean doReDirect) {
            supportRedirect = doReDirect;
            return this;
        }

        public QBW_NASLoginHandler create() {
            return new QBW_NASLoginHandler(this);
        }

    }

    /**
     * Login attempt that always uses connect type 4, with a verify host built for that type
     * instead of any host the caller supplied.
     */
    private class doConnectTUTK implements doSelectConnectType {
        LoginServerStatusListener listener;

        public doConnectTUTK(LoginServerStatusListener listener) {
            this.listener = listener;
        }

        @Override
        public void connect() {
            // connect type 4: myQNAPcloud relay
            if (mSelServer.isRememberLoginFirstPriority()) {
                mSelServer.setLoginFirstPriority(4);
            }
            // The port is -1 and the port type comes from QBW_LoginHelper for type 4, so this host
            // cannot fall back to a fixed port.
            QCL_IPInfoItem verifyHost = new QCL_IPInfoItem("my_qnap_cloud_link_retry", "", -1,
                    4, QBW_LoginHelper.getPortType(4), true, false);
            NASLogin(listener, mSelServer, verifyHost);
            // Cleared only after NASLogin returns. If NASLogin throws, the flag stays true and the
            // exception reaches the caller's catch.
            mLoginTryTutkOnly = false;
        }
    }

    /**
     * Shows the "guest access disabled" error. mContext must be an Activity, because the cast is
     * needed to post the dialog to the UI thread.
     */
    protected void showQGenieGuestErrorDlg(final LoginServerStatusListener listener, QCL_Server server) {

        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                alert.setTitle(mContext.getResources().getString(R.string.connection_failure))
                        .setMessage(mContext.getResources().getString(R.string
                                .guest_access_has_been_disabled_on_this_qgenie))
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (listener != null) {
                                    listener.loginFinished(52,mNewSession,mCommandResultController);
                                }
                            }
                        });
                // Returns false, so the key is not consumed. Code 52 is reported on every key
                // event, not just BACK, and can be reported several times for one dialog.
                alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                        }
                        if (listener != null) {
                            listener.loginFinished(52,mNewSession,mCommandResultController);
                        }

                        return false;
                    }
                });

                AlertDialog dialog = alert.create();
                dialog.show();
            }
        });
    }

    /**
     * Builds the list of choices from the app package and showQID. The index the user picks maps
     * to a code: 54 to edit, 60 for the QID choice, 55 to save. Dismissing the dialog reports 52.
     */
    protected void showEditModeUsernamePasswordErrorDlg(final LoginServerStatusListener listener, final QCL_Server serverNew, final boolean showQID) {
        String vlinkAppPackageName = QCL_HelperUtil.getVlinkAppPackageName(mContext);
        CharSequence choice[] = new CharSequence[]{mContext.getResources().getString(R.string.edit_this_connect)};
        CharSequence choiceLoginFail[] = new CharSequence[]{mContext.getResources().getString(R.string.edit_this_connect),
                mContext.getResources().getString(R.string.save_this_connection)};
        CharSequence onlyQIDFail[] = new CharSequence[]{mContext.getResources().getString(R.string.edit_this_connect),
                mContext.getResources().getString(R.string.qid_signin)};
        CharSequence choiceQIDFail[] = new CharSequence[]{mContext.getResources().getString(R.string.edit_this_connect),
                mContext.getResources().getString(R.string.qid_signin), mContext.getResources().getString(R.string.save_this_connection)};

        String errorPromptString = showQID ?
                mContext.getResources().getString(R.string.incorrect_username_or_password_with_qid) + "<br>" + mContext.getResources().getString(R.string
                        .what_is_qid) :
                mContext.getResources().getString(R.string.your_login_credentials_are_incorrect_or_your_account_is_no_longer_valid);


        // For the qmail and qsyncpro packages, "save this connection" is never offered. Without
        // QID, only "edit" is listed.
        if (vlinkAppPackageName.equalsIgnoreCase("com.zendavel.qmail") ||
                mContext.getPackageName().equalsIgnoreCase("com.zendavel.qsyncpro")) {
            if (showQID) {
                choice = onlyQIDFail;
            }
        } else {
            choice = showQID ? choiceQIDFail : choiceLoginFail;
        }
        QBU_DialogManagerV2.showChoiceDialog(mContext,
                mContext.getResources().getString(R.string.connection_failure),
                errorPromptString,
                showQID,
                choice,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A fresh session that carries only the server, so the listener receives
                        // the settings the user entered, whatever mNewSession holds.
                        QCL_Session session = new QCL_Session();
                        session.setServer(serverNew);
                        // With showQID, index 1 is the QID sign-in choice and "save" moves to
                        // index 2. Without it, index 1 is "save". These indices must match the
                        // arrays chosen above.
                        if (!showQID) {
                            if (which == 0) {
                                if (listener != null) {
                                    listener.loginFinished(54, session, mCommandResultController);
                                }
                            } else if (which == 1) {
                                if (listener != null) {
                                    listener.loginFinished(55, session, mCommandResultController);
                                }
                            }
                        } else {
                            if (which == 0) {
                                if (listener != null) {
                                    listener.loginFinished(54, session, mCommandResultController);
                                }
                            } else if (which == 1) {
                                if (listener != null) {
                                    listener.loginFinished(60, session, mCommandResultController);
                                }
                            } else if (which == 2) {
                                if (listener != null) {
                                    listener.loginFinished(55, session, mCommandResultController);
                                }
                            }
                        }
                    }
                },
                new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                        // Any key event reports 52 and the key is not consumed. A single key press
                        // can fire this more than once.
                        if (listener != null) {
                            listener.loginFinished(52, mNewSession, mCommandResultController);
                        }

                        return false;
                    }
                }, false, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                        if (listener != null) {
                            listener.loginFinished(52, mNewSession, mCommandResultController);
                        }

                    }
                });
    }

    /**
     * Error dialog after a connection fails. "Modify" reports 54 when the last failure was a bad
     * user name or password, otherwise 53. "Save anyway" reports 55.
     */
    protected void showEditModeConnectErrorDlg(final LoginServerStatusListener listener, final QCL_Server serverNew) {

        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final View alertView = View.inflate(mContext, R.layout.qbu_widget_login_error_dialog, null);

                TextView errorInfo = (TextView) alertView.findViewById(R.id.textView_error_info);
                errorInfo.setText(R.string.connect_fail_try_again);

                Button other = (Button) alertView.findViewById(R.id.button_UseOtherConnection);
                // This dialog never offers to try another connection.
                other.setVisibility(View.GONE);

                Button modify = (Button) alertView.findViewById(R.id.button_Modify);
                modify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoginErrorAlertDlg.dismiss();

                        QCL_Session session = new QCL_Session();
                        session.setServer(serverNew);

                        if (listener != null) {
                            if (mIsUserNamePasswordError) {
                                listener.loginFinished(54, session,mCommandResultController);
                            } else {
                                listener.loginFinished(53, session,mCommandResultController);
                            }

                        }
                    }
                });

                modify.setText(R.string.edit_this_connect);

                Button ignore = (Button) alertView.findViewById(R.id.button_Save_anyway);
                String vlinkAppPackageName = QCL_HelperUtil.getVlinkAppPackageName(mContext);
                // This checks the vlink package name against qsync, while the user name and
                // password dialog checks the app's own package against qsyncpro.
                if (vlinkAppPackageName.equalsIgnoreCase("com.zendavel.qmail") ||
                        vlinkAppPackageName.equalsIgnoreCase("com.zendavel.qsync")) {
                    ignore.setVisibility(View.GONE);
                } else {
                    ignore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoginErrorAlertDlg.dismiss();

                            QCL_Session session = new QCL_Session();
                            session.setServer(serverNew);

                            if (listener != null) {
                                listener.loginFinished(55, session,mCommandResultController);
                            }
                        }
                    });
                }

                AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                alert.setTitle(R.string.connection_failure);
                // The dialog cannot be cancelled by touching outside it. BACK still reaches the
                // key listener below.
                alert.setCancelable(false);
                alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        DebugLog.log("onKey() called");
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                            if (listener != null) {
                                listener.loginFinished(52, mNewSession, mCommandResultController);
                            }
                        }
                        return false;
                    }
                });

                // Unlike the other handlers, this one does not check listener for null before
                // using it.
                alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        listener.loginFinished(52, mNewSession, mCommandResultController);
                    }
                });

                // A failed show is only logged. mLoginErrorAlertDlg may still be assigned, and the
                // button handlers dismiss it by that reference.
                try {
                    mLoginErrorAlertDlg = alert.setView(alertView).create();

                    mLoginErrorAlertDlg.show();
                } catch (Exception e) {
                    DebugLog.log("Exception: " +e.toString());
                }
            }
        });
    }



    public void disableProgressDialog() {
        // Message 2 hides the progress dialog. The two-step thread also sends 2 when it finishes.
        progressDialogHandler.sendEmptyMessage(2);
    }

    public boolean progressDialogIsShowing() {
        if (mLoginDialog != null && mLoginDialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Forces a login over connect type 4. The server is flagged to remember its first priority, so
     * doConnectTUTK stores type 4 on it. Any failure is logged and stops a running UDP search.
     */
    public void NASLoginWithTUTK(QBW_LoginStatusListener loginListener, QCL_Server server, QCL_IPInfoItem item) {
        try {
            server.setRememberLoginFirstPriority(true);
            mSelServer = server;
            mLoginListener = loginListener;
            mIPInfoItem = item;
            mLoginTryTutkOnly = true;
            doSelectConnectType selectConnectType = new doConnectTUTK(mNASLoginHandlerListener);
            selectConnectType.connect();
        } catch (Exception e) {
            DebugLog.log(e);
            if (mUDPControllPoint != null) {
                mUDPControllPoint.asyncStop();
            }
        }
    }

    /**
     * Keeps the caller's listener in mLoginListener, then logs in through the internal status
     * listener, which sits between the caller and the raw results.
     */
    public void NASLoginWithUDP(QBW_LoginStatusListener loginListener, QCL_Server server, QCL_IPInfoItem item) {
        mLoginListener = loginListener;
        mIPInfoItem = item;
        NASLoginWithUDP(mNASLoginHandlerListener, server, item);
    }

    /**
     * endAllConnect is passed on, but the private overload does not use it, so this behaves like
     * the three-argument form.
     */
    public void NASLoginWithUDP(QBW_LoginStatusListener loginListener, QCL_Server server, QCL_IPInfoItem item, boolean endAllConnect) {
        mLoginListener = loginListener;
        mIPInfoItem = item;
        NASLoginWithUDP(mNASLoginHandlerListener, server, item, endAllConnect);
    }

    private void NASLoginWithUDP(LoginServerStatusListener loginListener, QCL_Server server, QCL_IPInfoItem item) {

        try {
            NASLogin(loginListener, server, item);

            // The UDP search starts after NASLogin returns, so it does not delay the first
            // attempt. Errors from either step are printed and swallowed.
            checkMACandUDP(server);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void NASLoginWithUDP(LoginServerStatusListener loginListener, QCL_Server server, QCL_IPInfoItem item, boolean endAllConnect) {

        try {
            NASLogin(loginListener, server, item);

            checkMACandUDP(server);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a UDP search only when the server has a non-empty MAC0, at least one stored local IP,
     * and the network check reports connective type 2.
     */
    private void checkMACandUDP(QCL_Server server) {
        try {
            if (!server.getMAC0().isEmpty()) {

                String localIpCheck = "";

                if (server.getLocalIP().size() > 0) {
                    // Keeps the value of the first map entry the iterator returns. The loop goes
                    // on to the end but never replaces that value.
                    Iterator it = server.getLocalIP().entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, String> pair = (Map.Entry) it.next();
                        if (localIpCheck.isEmpty()) {
                            localIpCheck = pair.getValue();
                        }
                    }
                }

                if (!localIpCheck.equals("") && QCL_NetworkCheck.getConnectiveType() == 2) {

                    // Any earlier search is stopped, and its pending message 0 removed, before a
                    // new one starts. This way two control points never report into the same
                    // handler.
                    if (mUDPControllPoint != null) {
                        mUDPControllPoint.asyncStop();
                    }

                    if (mParsePacketHandler != null) {
                        mParsePacketHandler.removeMessages(0);
                    }
                    mUDPControllPoint = new QCL_UDPControllPoint();
                    mUDPControllPoint.asyncStart(mUDPPacketReceivedEvent);

                    // stop the UDP search after 30 seconds
                    mHandler.postDelayed(waitResultRunnable, 30000L);
                }
            }
        } catch (Exception e) {
            // If starting the search throws, it is stopped so it does not keep running with no
            // timeout posted.
            e.printStackTrace();
            if (mUDPControllPoint != null) {
                mUDPControllPoint.asyncStop();
            }
        }
    }


    /**
     * Runs the second login step off the UI thread. It shows the progress dialog with message 5
     * and hides it with message 2 once the session call returns. It uses mSelServer, while server
     * is only passed on to checkLoginError.
     */
    public void NASLoginWithTwoStepVerification(final LoginServerStatusListener listener,
                                                final QCL_Server server,
                                                final String qid,
                                                final String data,
                                                final int verifyBy) {

        progressDialogHandler.sendEmptyMessage(5);

        mCommandResultController.setCallByUi(true);
        mLoginThread = new Thread() {
            @Override
            public void run() {
                // The cancel state is reset here and again just before the session call, so a
                // cancel made while the fields are being set is discarded.
                mCommandResultController.resetCancel();
                // Error code 2 is set before the session call, which can replace it.
                mCommandResultController.setErrorCode(2);

                // verifyBy 1: security code, otherwise security answer
                if (verifyBy == 1) {
                    mCommandResultController.setSecurityCode(data);
                } else {
                    mCommandResultController.setSecurityAnswer(data);
                }
                mCommandResultController.resetCancel();
                mNewSessionTwoStepVerification = QBW_SessionManager.getSingletonObject().acquireSessionTwoStepVerification(mSelServer, mCommandResultController, verifyBy);
                progressDialogHandler.sendEmptyMessage(2);

                // The end time is recorded after the session call returns, so it includes the time
                // spent on the network.
                mEndTime = System.currentTimeMillis();

                // The final true argument marks this check as part of two-step verification. qid
                // and verifyBy are passed so the error handling can ask again for the same
                // account.
                checkLoginError(mNewSessionTwoStepVerification, listener, server, qid, verifyBy, mCommandResultController, true);
            }
        };
        mLoginThread.start();
    }

}
