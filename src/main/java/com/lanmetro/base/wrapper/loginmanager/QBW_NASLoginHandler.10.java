package com.lanmetro.base.wrapper.loginmanager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.zendavel.cloud.QnapCloud;
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_ProbeUserInfo;
import com.lanmetro.base.wrapper.securitylogin.datastruct.QBW_SecurityLoginPrepare;
import com.lanmetro.base.wrapper.utility.QBW_LoginHelper;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_LoginUtil;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.login.QCL_CloudInfo;
import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil;
import com.lanmetro.common.library.util.QCL_CommandHelper;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;

/**
 * Drives one NAS login attempt on a background thread. It keeps the per-attempt state in fields
 * (controller, session, start and end times, selected server), so only one attempt is meant to be
 * live at a time. A new call cancels and replaces the previous one.
 */
public class QBW_NASLoginHandler {
    private Thread mLoginThread = null;
    private QBW_CommandResultController mCommandResultController = new QBW_CommandResultController(true);
    private View mView = null;
    private QCL_Server mSelServer = null;
    private Context mContext = null;

    private QBW_LoginStatusListener mLoginListener = null;
    private String mNewIP = "";
    private long mStartTime = 0;
    private long mEndTime = 0;
    private String hostFullName = "";
    private String lastDisplayMessage = "";


    /**
     * Returns at once for a null server, with no progress message and no listener callback. Any
     * exception while setting up or running the thread is only printed, so the listener may then
     * never hear a result.
     */
    private void NASLogin(final LoginServerStatusListener listener, final QCL_Server server, final QCL_IPInfoItem connectAddr)
    {
        if (server == null){
            return; //do nothing;
        }

        try {
            // The start time is taken before any setup work, so the logged login duration includes
            // the thread start and the session acquisition.
            mStartTime = System.currentTimeMillis();
            lastDisplayMessage = mContext.getString(R.string.preparing);

            progressDialogHandler.sendEmptyMessage(1);

            // Cancels the previous controller before the thread is interrupted and the controller
            // replaced. A still-running earlier attempt then sees isCancelled() and returns early
            // instead of reporting its own result.
            mCommandResultController.cancel();
            if(mLoginThread != null) {
                mLoginThread.interrupt();
                mLoginThread = null;
            }

            // A fresh empty session replaces the previous result. Later checks treat a session
            // with an empty sid as a failed login.
            mNewSession = new QCL_Session();

            // A new status listener object is registered with the session manager singleton on
            // every attempt. The manager's callbacks therefore reach the listener of the latest
            // attempt only.
            mNASLoginHandlerListener = new LoginServerStatusListener();
            QBW_SessionManager.getSingletonObject().setLoginStatusListener(mNASLoginHandlerListener);

            String autoPortLoginAddress = "";
            String autoPortLoginPort = "";
            boolean autoPortLoginIsQNE = false;
            // A direct-login address continues an earlier handshake and keeps the existing
            // controller with its state. Every other case starts with a new controller.
            if(connectAddr == null || !connectAddr.isLoginDirect()) {
                // A redirect target found by an earlier attempt is carried over only when the
                // server uses SSL ("1") and auto-port. Otherwise the new controller starts with
                // empty redirect address and port and QNE set to false.
                if (mCommandResultController.getRedirectIpAddress() != null && mCommandResultController.getRedirectPort() != null
                         && server.getSSL().equals("1") && server.isUseAutoPort()) {
                    autoPortLoginAddress = mCommandResultController.getRedirectIpAddress();
                    autoPortLoginPort = mCommandResultController.getRedirectPort();
                    autoPortLoginIsQNE = mCommandResultController.isQNE();
                }
                // The replacement must happen after the redirect values are read above, because
                // the new controller starts without them.
                mCommandResultController = new QBW_CommandResultController(true); //create a new mCommandResultController.
                // The break flag comes from mLoginTryTutkOnly. When it is set, the automatic retry
                // with forced session verification further down is skipped.
                mCommandResultController.setBreakFlag(mLoginTryTutkOnly);

                // The cancel flag and the vlink error code are cleared explicitly so that no stale
                // value affects this attempt.
                mCommandResultController.resetCancel();
                mCommandResultController.resetVlinkErrorCode();

                mCommandResultController.setRedirectIpAddress(autoPortLoginAddress);
                mCommandResultController.setRedirectPort(autoPortLoginPort);
                mCommandResultController.setQNE(autoPortLoginIsQNE);
            }

            mSelServer = server;

            String vlinkDeviceName = QCL_QNAPCommonResource.getDeviceNameFromServer(server);
            // fill in the device qid from the cloud device list when it is missing
            if (mSelServer.getQid().isEmpty() && !vlinkDeviceName.isEmpty()) {
                // Runs only when the server has no qid but a device name can be derived from it.
                // This lets the cloud path below use a qid.
                updateServerQidInfoFromCloudDeviceList();
            }

            mLoginThread = new Thread() {
                public void run() {
                    try {
                        // Captured once into a local, so this thread keeps using its own
                        // controller even if a later call replaces mCommandResultController. The
                        // analytics and error dispatch further down still read the field, which
                        // may then belong to a newer attempt.
                        QBW_CommandResultController commandResultController = mCommandResultController;

                        if(mLoginListener != null){
                            mLoginListener.notifyOnNasLoginStart(server,connectAddr);
                        }

                        // With no usable address, the target is worked out from the server record.
                        // A bare host name with no local IP, external IP or DDNS entries gets a
                        // single connect item built from that host name. Anything else goes to the
                        // session manager's full acquisition with forced verification.
                        if(connectAddr == null ||  connectAddr.getAddress().isEmpty()){
                            hostFullName = QCL_QNAPCommonResource.getFullHostName(mSelServer);
                            if(!QCL_QNAPCommonResource.checkIsDeviceName(hostFullName) && mSelServer.getLocalIP().size() == 0
                                    && mSelServer.getExternalIP().equals("") && mSelServer.getDdnsList().isEmpty()){
                                QCL_IPInfoItem loginAddr;
                                // The connect type depends on the kind of host name: 7 for DDNS, 1
                                // for a LAN IP without auto-port, and 0 otherwise. Without
                                // auto-port the item comes from QCL_LoginUtil. With auto-port the
                                // stored server port is used as-is, with -1 in the third argument.
                                if(QCL_QNAPCommonResource.checkIsDDNS(hostFullName)){
                                    if(!mSelServer.isUseAutoPort()){
                                        loginAddr = QCL_LoginUtil.getConnetItem(mSelServer, hostFullName, hostFullName, true, 7, false);
                                    }else {
                                        loginAddr = new QCL_IPInfoItem(hostFullName, mSelServer.getPort(), -1, 7, QBW_LoginHelper.getPortType(7), true, false);
                                    }
                                }else if(QCL_QNAPCommonResource.checkIsLanIP(hostFullName)){
                                    if(!mSelServer.isUseAutoPort()){
                                        // A LAN IP without auto-port passes 0 here, not 1. This
                                        // makes it the same call as the generic host branch below.
                                        loginAddr = QCL_LoginUtil.getConnetItem(mSelServer, hostFullName, hostFullName, true, 0, true);
                                    }else {
                                        loginAddr = new QCL_IPInfoItem(hostFullName, mSelServer.getPort(), -1, 1, QBW_LoginHelper.getPortType(1), true, false);
                                    }
                                }else{
                                    if(!mSelServer.isUseAutoPort()){
                                        loginAddr = QCL_LoginUtil.getConnetItem(mSelServer, hostFullName, hostFullName, true, 0, true);
                                    }else{
                                        loginAddr = new QCL_IPInfoItem(hostFullName, mSelServer.getPort(), -1, 0, QBW_LoginHelper.getPortType(0), true, false);
                                    }
                                }
                                mNewSession = QBW_SessionManager.getSingletonObject().acquireSession(mSelServer, loginAddr, commandResultController);
                            }else{
                                QBW_SessionManager.getSingletonObject().setForceSessionVerify(true);
                                mNewSession = QBW_SessionManager.getSingletonObject().acquireSession(mSelServer, commandResultController, true);
                            }

                        }else{
                            // A direct-login address resumes the login through continueLogin. The
                            // controller's cancel flag and vlink error code are reset first,
                            // because this controller is kept from the earlier attempt.
                            if(connectAddr.isLoginDirect()){
                                commandResultController.resetCancel();
                                commandResultController.resetVlinkErrorCode();
                                mNewSession = QBW_SessionManager.getSingletonObject().continueLogin(mSelServer, connectAddr, commandResultController);
                            }else{
                                mNewSession = QBW_SessionManager.getSingletonObject().acquireSession(mSelServer, connectAddr, commandResultController);
                            }

                            // The end time is recorded here so the cancel analytics below get a
                            // duration. It is taken again after the retry for the general result.
                            mEndTime = System.currentTimeMillis();

                            // The cancel is logged to analytics as a failure, and the thread
                            // returns without calling notifyOnNasLoginEnd, hiding the progress
                            // dialog or calling the result listener.
                            if (commandResultController.isCancelled())
                            {
                                QCL_PrivacyUtil.addLoginProcessAnalytics(mContext,mStartTime,mEndTime
                                        , QCL_PrivacyUtil.getLogConnectType(QCL_PrivacyUtil.getIPConnectType(mCommandResultController.getLastConnectionIP())
                                                ,mCommandResultController.getLastMyQNAPcloudLinkConnectType()
                                                ,mCommandResultController.getLastMyQNAPcloudLinkVersion())
                                        ,"Failure","Cancel",mSelServer.getUniqueID(),mSelServer.isUseAutoPort(),mSelServer.getFWversion(),mSelServer.getDisplayModelName(), "UI", mSelServer.isSSL(),"",mSelServer.getConnectMode());

                                return;
                            }

                            // retry with forced session verification unless the error needs the user's action
                            if(commandResultController.getErrorCode() != 20 &&
                                    commandResultController.getErrorCode() != 21 &&
                                    commandResultController.getErrorCode() != 37 &&
                                    commandResultController.getErrorCode() != 98 &&
                                    commandResultController.getErrorCode() != 32 &&
                                    commandResultController.getErrorCode() != 33 &&
                                    commandResultController.getErrorCode() != 35 &&
                                    commandResultController.getErrorCode() != 87 &&
                                    commandResultController.getErrorCode() != 17 &&
                                    commandResultController.getErrorCode() != 18 &&
                                    commandResultController.getErrorCode() != 36 &&
                                    commandResultController.getErrorCode() != 97 &&
                                    commandResultController.getErrorCode() != 23 &&
                                    commandResultController.getErrorCode() != 24 &&
                                    commandResultController.getErrorCode() != 40 &&
                                    commandResultController.getErrorCode() != 41 &&
                                    commandResultController.getErrorCode() != 129 &&
                                    commandResultController.getErrorCode() != 49 &&
                                    commandResultController.getErrorCode() != 86 &&
                                    commandResultController.getErrorCode() != 72 &&
                                    commandResultController.getErrorCode() != 84 &&
                                    commandResultController.getErrorCode() != 85 &&
                                    commandResultController.getErrorCode() != 43 &&
                                    commandResultController.getErrorCode() != 88 &&
                                    commandResultController.getErrorCode() != 89 &&
                                    commandResultController.getErrorCode() != 83 &&
                                    commandResultController.getErrorCode() != 82 &&
                                    commandResultController.getErrorCode() != 81 &&
                                    commandResultController.getErrorCode() != 99 &&
                                    commandResultController.getErrorCode() != 51 &&
                                    commandResultController.getErrorCode() != 101 &&
                                    commandResultController.getErrorCode() != 515 &&
                                    commandResultController.getErrorCode() != 100 &&
                                    commandResultController.getErrorCode() != 112 &&
                                    commandResultController.getErrorCode() != 113 &&
                                    commandResultController.getErrorCode() != 135 &&
                                    commandResultController.getErrorCode() != 136 &&
                                    commandResultController.getErrorCode() != 115 &&
                                    commandResultController.getErrorCode() != 63 &&
                                    commandResultController.getErrorCode() != 144 &&
                                    commandResultController.getErrorCode() != 145 &&
                                    commandResultController.getErrorCode() != 120 &&
                                    commandResultController.getErrorCode() != 259 &&
                                    commandResultController.getErrorCode() != 261 &&
                                    commandResultController.getErrorCode() != 769 &&
                                    commandResultController.getErrorCode() != 770 &&
                                    commandResultController.getErrorCode() != 260 &&
                                    commandResultController.getErrorCode() != 75 &&
                                    commandResultController.getErrorCode() != 76 &&
                                    !commandResultController.getBreakFlag() && !connectAddr.isLoginDirect() && (mNewSession == null || mNewSession.getSid().length() <= 0)){
                                // Return-now is cleared before the second acquisition so that it
                                // can run to completion.
                                commandResultController.setReturnNow(false);
                                QBW_SessionManager.getSingletonObject().setForceSessionVerify(true);
                                mNewSession = QBW_SessionManager.getSingletonObject().acquireSession(mSelServer, commandResultController, true);
                            }
                        }

                        if(mLoginListener != null) {
                            mLoginListener.notifyOnNasLoginEnd(server, connectAddr);
                        }

                        // Measured after the optional retry, so the duration covers both attempts.
                        mEndTime = System.currentTimeMillis();

                        if (commandResultController.isCancelled())
                        {
                            QCL_PrivacyUtil.addLoginProcessAnalytics(mContext,mStartTime,mEndTime
                                    , QCL_PrivacyUtil.getLogConnectType(QCL_PrivacyUtil.getIPConnectType(mCommandResultController.getLastConnectionIP())
                                            ,mCommandResultController.getLastMyQNAPcloudLinkConnectType()
                                            ,mCommandResultController.getLastMyQNAPcloudLinkVersion())
                                    ,"Failure","Cancel",mSelServer.getUniqueID(),mSelServer.isUseAutoPort(),mSelServer.getFWversion(),mSelServer.getDisplayModelName(), "UI", mSelServer.isSSL(),"",mSelServer.getConnectMode());
                            return;
                        }else {
                            // The user-name/password flag is cleared only on the non-cancelled
                            // path. The default branch of the switch sets it again, but only when
                            // the error code is 3.
                            mIsUserNamePasswordError = false;
                        }
                        // Message 2 ends the progress indication that message 1 started before the
                        // thread was created.
                        progressDialogHandler.sendEmptyMessage(2);
                        //check the login result
                        //if error, display the matching error message.
                        if (mNewSession == null || mNewSession.getSid().length() <= 0 || mCommandResultController.getErrorCode() != 0)
                        {
                            DebugLog.log("[Analysis] Login time failed: " + (mEndTime - mStartTime) + "ms");
                            // The duration is stored on the controller before dispatch, so
                            // listeners receive it on failure as well as on success.
                            mCommandResultController.setLoginProcessTime(mEndTime - mStartTime);

                            String packageName = QCL_HelperUtil.getVlinkAppPackageName(mContext);
                            String appName = QCL_CommandHelper.getAppNameByPackageName(mContext);
                            // Error 41 with a server whose certificate already passed is remapped
                            // to 2. It therefore falls to the default connection-failure handling
                            // instead of the verify-certificate dialog. This happens before
                            // analytics, so the remapped code is what gets logged.
                            if(mCommandResultController.getErrorCode() == 41 && mSelServer.isSslCertificatePass()){
                                mCommandResultController.setErrorCode(2);
                            }
                            if(mSelServer != null && mCommandResultController != null){
                                String errorCode = QCL_PrivacyUtil.getLoginErrorResultString(mCommandResultController.getErrorCode());
                                QCL_PrivacyUtil.addLoginProcessAnalytics(mContext, mStartTime, mEndTime,
                                        QCL_PrivacyUtil.getLogConnectType(QCL_PrivacyUtil.getIPConnectType(mCommandResultController.getLastConnectionIP()),
                                                mCommandResultController.getLastMyQNAPcloudLinkConnectType(),
                                                mCommandResultController.getLastMyQNAPcloudLinkVersion()),
                                        "Failure", errorCode,
                                        mSelServer.getUniqueID(), mSelServer.isUseAutoPort(), mSelServer.getFWversion(), mSelServer.getDisplayModelName(), "UI", mSelServer.isSSL(),"",mSelServer.getConnectMode());
                            }

                            // Error 770 is remapped to 2 in every app except com.zendavel.qmanager.
                            // Only that app reaches the HA-status dialog for 770. The others get
                            // the generic failure path.
                            if(mCommandResultController.getErrorCode() == 770 && !packageName.equalsIgnoreCase("com.zendavel.qmanager")){
                                mCommandResultController.setErrorCode(2);
                            }

                            // Most cases either call the listener with a result code (51 failure,
                            // 50 success, 61, 62, 71, 72) or show a dialog that is expected to
                            // report back through the listener. Note that the switch runs on the
                            // login thread.
                            switch (mCommandResultController.getErrorCode()) {
                                case 1:
                                    listener.loginFinished(51, mNewSession, mCommandResultController);
                                    break;
                                case 3:
                                    sendErrorMessage(vlinkDeviceName, listener);
                                    break;
                                case 72: {
                                    // The firmware version picks which message names the feature
                                    // to enable. Either message embeds the app's label.
                                    String message = QCL_FirmwareParserUtil.validNASFWversion("4.4.1", server.getFWversion())
                                            ? String.format(mContext.getResources().getString(R.string.str_media_console_should_be_enabled), mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()))
                                            : String.format(mContext.getResources().getString(R.string.str_media_Library_should_be_enabled), mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()));
                                    alarm(listener, message, R.string.dismiss, true, mView);
                                }
                                break;
                                case 73: {
                                    String message = String.format(mContext.getResources().getString(R.string.only_support_nas_firmware_version_and_above), "1.1.2");
                                    alarm(listener, message, R.string.dismiss, true, mView);
                                }
                                break;
                                case 75:
                                case 76: {
                                    // Only com.zendavel.qmanager receives 75 and 76 as listener result
                                    // 72. Other apps get the generic error message for the device
                                    // name.
                                    if (packageName.equalsIgnoreCase("com.zendavel.qmanager")) {
                                        listener.loginFinished(72, mNewSession, mCommandResultController);
                                    } else {
                                        sendErrorMessage(vlinkDeviceName, listener);
                                    }
                                }
                                break;
                                case 11: {
                                    String qtsVersion = "";
                                    boolean showErrorMessage = false;
                                    // The minimum firmware shown depends on the calling app's
                                    // package. An app not listed here gets plain result 51 with no
                                    // message. If more than one entry matched, the last match
                                    // would win, since these are independent ifs.
                                    if(packageName.equalsIgnoreCase("com.zendavel.qmusic")){
                                        qtsVersion = "4.0.0";
                                        showErrorMessage = true;
                                    }
                                    if(packageName.equalsIgnoreCase("com.zendavel.qvideo")){
                                        qtsVersion = "4.1.0";
                                        showErrorMessage = true;
                                    }
                                    if(packageName.equalsIgnoreCase("com.zendavel.qphoto")){
                                        qtsVersion = "4.0.0";
                                        showErrorMessage = true;
                                    }
                                    if(packageName.equalsIgnoreCase("com.zendavel.qmanager")){
                                        qtsVersion = "4.0.0";
                                        showErrorMessage = true;
                                    }
                                    if(packageName.equalsIgnoreCase("com.zendavel.qmanagerhd")){
                                        qtsVersion = "4.0.0";
                                        showErrorMessage = true;
                                    }
                                    if(packageName.equalsIgnoreCase("com.fujitsu.fujitsumanager")){
                                        qtsVersion = "4.0.0";
                                        showErrorMessage = true;
                                    }
                                    if(packageName.equalsIgnoreCase("com.mynasapp.genericqmanager")){
                                        qtsVersion = "3.8.0";
                                        showErrorMessage = true;
                                    }
                                    if(packageName.equalsIgnoreCase("com.zendavel.qmail")){
                                        qtsVersion = "4.2.2";
                                        showErrorMessage = true;
                                    }
                                    if(packageName.equalsIgnoreCase("com.zendavel.com.qgetpro")){
                                        qtsVersion = "4.2.0";
                                        showErrorMessage = true;
                                    }
                                    if(showErrorMessage){
                                        String message = String.format(mContext.getResources().getString(R.string.only_support_nas_firmware_version_and_above), qtsVersion);
                                        alarm(listener, message, R.string.dismiss, true, mView);
                                    }else{
                                        listener.loginFinished(51, mNewSession, mCommandResultController);
                                    }
                                }
                                break;
                                case 16:
                                    listener.loginFinished(51, mNewSession, mCommandResultController);
                                    break;
                                case 13:
                                case 17:
                                case 20:
                                case 32:
                                case 51:
                                case 83:
                                case 84:
                                case 112: {

                                    String message = String.format(mContext.getResources().getString(R.string.station_not_enable_user_is_admin),getStationNameByPackageName());
                                    showEnableStationConfirmDlg(listener, mSelServer, message);
                                }

                                break;
                                case 14:
                                case 18:
                                case 21:
                                case 515:
                                case 33:
                                case 82:
                                case 85:
                                case 101:
                                case 113: {

                                    String message2 = String.format(mContext.getResources().getString(R.string.station_not_enable_user_is_not_admin),getStationNameByPackageName());
                                    alarm(listener, message2, R.string.dismiss, true, mView);
                                }

                                break;
                                case 15:
                                case 19:
                                case 22:
                                case 34:
                                case 42:
                                case 114: {

                                    String message3 = String.format(mContext.getResources().getString(R.string.user_no_permission), getStationNameByPackageName());
                                    alarm(listener, message3, R.string.dismiss, true, mView);
                                }

                                break;
                                case 35:
                                case 36:
                                case 37:
                                case 43:
                                case 81:
                                case 100:
                                case 115: {
                                    String message4 = String.format(mContext.getResources().getString(R.string.station_not_install_user_is_admin), getStationNameByPackageName());
                                    showInstallStationConfirmDlg(listener, mSelServer, message4);
                                }
                                break;
                                case 63:
                                case 87:
                                case 88:
                                case 89:
                                case 97:
                                case 98:
                                case 99:
                                    showInstallStationConfirmDlg(listener, mSelServer, "");
                                    break;
                                case 23: {
                                    String message = mContext.getResources().getString(R.string.web_is_not_enable);
                                    showEnableWebServerConfirmDlg(listener, mSelServer, message);
                                }
                                break;
                                case 24: {
                                    String message = mContext.getResources().getString(R.string.web_server_is_disable);
                                    alarm(listener, message, R.string.dismiss, true, mView);
                                }
                                break;
                                case 25: {
                                    String message = String.format(mContext.getResources().getString(R.string.please_update_the_app_to_the_latest_version), appName);
                                    alarm(listener, message, R.string.dismiss, true, mView);
                                }
                                break;
                                // Error 49 uses the security-login fragment when the controller
                                // holds prepare data, and falls back to the older 2-step dialog
                                // otherwise.
                                case 49: {
                                    if (mCommandResultController.getSecurityLoginPrepare() != null)
                                        showSecurityLoginFragment(listener, mSelServer, mCommandResultController.getSecurityLoginPrepare(), null, mCommandResultController.getLastConnectItem());
                                    else
                                        show2StepVerificationDlg(listener, mSelServer, "");
                                }
                                break;
                                case 120: {
                                    String message7 = "";
                                    if(mCommandResultController.isAdminUser())
                                        message7 = String.format(mContext.getResources().getString(R.string.no_media_folder_admin),getStationNameByPackageName());
                                    else
                                        message7 = String.format(mContext.getResources().getString(R.string.no_media_folder_user),getStationNameByPackageName());
                                    alarm(listener, message7, R.string.dismiss, true, mView);
                                }
                                break;
                                case 144:
                                case 145: {
                                    // The looked-up string is discarded. Only the hbs_is_working
                                    // message is shown for 144 and 145.
                                    mContext.getResources().getString(R.string.str_filestation_not_activated_warning_msg);
                                    String message = mContext.getResources().getString(R.string.hbs_is_working);
                                    alarm(listener, message, R.string.dismiss, true, mView);
                                }
                                break;
                                case 260: {
                                    if (packageName.equalsIgnoreCase("com.zendavel.qmanager")) {
                                        listener.loginFinished(71, mNewSession, mCommandResultController);
                                    } else {
                                        showConnectErrorDlg(listener, mSelServer);
                                    }
                                }
                                break;
                                case 261: {
                                    QBW_ProbeUserInfo passwordLessInfo = mCommandResultController.getProbeUserInfo();
                                    QCL_IPInfoItem lastConnectAddress = mCommandResultController.getLastConnectItem();
                                    // A probe that reports passwordless login opens the
                                    // security-login fragment at the last connect item. Otherwise
                                    // the password input is shown only when the context is a
                                    // QBU_Toolbar, and in all other cases nothing is shown and the
                                    // listener is not called.
                                    if (passwordLessInfo != null && passwordLessInfo.isPasswordlessEnable()) {
                                        showSecurityLoginFragment(listener, mSelServer, new QBW_SecurityLoginPrepare(passwordLessInfo), null, lastConnectAddress);
                                    } else {
                                        if (mContext instanceof QBU_Toolbar) {
                                            showInputPasswordFragment(listener, null, mSelServer, lastConnectAddress);
                                        }
                                    }
                                }
                                break;
                                case 769:
                                case 770:
                                    // This dialog's button only dismisses it and never calls the
                                    // listener, so the caller gets no result for 769 and 770.
                                    QBU_DialogManagerV2.showMessageDialog(mContext, "",
                                            mContext.getResources().getString(R.string.ha_station_status_invalid, mContext.getApplicationInfo().loadLabel(mContext.getPackageManager())),
                                            R.string.str_ok, (dialog, which) -> dialog.dismiss());
                                    break;
                                case 1025:
                                case 1027:
                                    // The qid-login failures (1025 to 1029, except 1028) report
                                    // result 62 only after the user dismisses the dialog.
                                    QBU_DialogManagerV2.showMessageDialog(mContext, mContext.getString(R.string.unable_to_login),
                                            mContext.getString(R.string.qid_login_failed_not_configured), R.string.str_ok,
                                            (dialog, which) -> listener.loginFinished(62, mNewSession, mCommandResultController));
                                    break;
                                case 1026:
                                    QBU_DialogManagerV2.showMessageDialog(mContext, mContext.getString(R.string.unable_to_login),
                                            mContext.getString(R.string.qid_login_requires_2step_verification), R.string.str_ok,
                                            (dialog, which) -> listener.loginFinished(62, mNewSession, mCommandResultController));
                                    break;
                                case 1029:
                                    QBU_DialogManagerV2.showMessageDialog(mContext, mContext.getString(R.string.unable_to_login),
                                            mContext.getString(R.string.qid_login_authentication_failed), R.string.str_ok,
                                            (dialog, which) -> listener.loginFinished(62, mNewSession, mCommandResultController));
                                    break;
                                case 39:
                                    showQGenieGuestErrorDlg(listener, mSelServer);
                                    break;
                                case 40: {
                                    String message = mContext.getResources().getString(R.string.str_isadmin_error);
                                    alarm(listener, message, R.string.dismiss, true, mView);
                                }
                                break;
                                case 41: {
                                    String message6 = mContext.getResources().getString(R.string.cannot_confirm_address_is_secure);
                                    showVerifyCertificateConfirmDlgV3(listener, mSelServer, message6, connectAddr);
                                }
                                break;
                                case 52: {
                                    String message = mContext.getResources().getString(R.string.you_are_not_a_qsync_user);
                                    alarm(listener, message, R.string.dismiss, true, mView);
                                }
                                break;
                                case 53:
                                    sendErrorMessage(vlinkDeviceName, listener);
                                    break;
                                case 54: {
                                    String message = mContext.getResources().getString(R.string.failed_to_initialize);
                                    alarm(listener, message, R.string.str_dismiss, true, mView);
                                }
                                break;
                                case 55: {
                                    String message = mContext.getResources().getString(R.string.failed_to_access_the_nas_home_folder);
                                    alarm(listener, message, R.string.str_dismiss, true, mView);
                                }
                                break;
                                case 56: {
                                    String message = mContext.getResources().getString(R.string.this_device_is_blocked_by_the_nas_administrator);
                                    alarm(listener, message, R.string.str_dismiss, true, mView);
                                }
                                break;
                                case 57: {
                                    String message = mContext.getResources().getString(R.string.this_device_is_wiped_by_the_nas_administrator);
                                    alarm(listener, message, R.string.str_dismiss, true, mView);
                                }
                                break;
                                case 58: {
                                    String message = mContext.getResources().getString(R.string.force_ssl_redirect);
                                    alarm(listener, message, R.string.str_dismiss, true, mView);
                                }
                                break;
                                case 59: {
                                    String message = mContext.getResources().getString(R.string.qsync_is_not_compatible_with_the_firmware);
                                    alarm(listener, message, R.string.str_dismiss, true, mView);
                                }
                                break;
                                case 60: {
                                    String message = mContext.getResources().getString(R.string.your_nas_account_authentication_failed);
                                    alarm(listener, message, R.string.str_dismiss, true, mView);
                                }
                                break;
                                case 61: {
                                    String message = mContext.getResources().getString(R.string.the_qsync_client_is_not_compatible_with_the_firmware_of_the_nas, "4.3.4");
                                    alarm(listener, message, R.string.str_dismiss, true, mView);
                                }
                                break;
                                case 86:
                                    show2StepBeforeEnableInstallConfirmDlg(listener, mSelServer);
                                    break;
                                case 129:
                                    showForceSSLRedirectDlg(listener, mSelServer);
                                    break;
                                case 130: {
                                    String message14 = mContext.getResources().getString(R.string.you_do_not_have_the_correct_permission_storage_full);
                                    alarm(listener, message14, R.string.dismiss, true, mView);
                                }

                                break;
                                case 131:{
                                    String message15 = mContext.getResources().getString(R.string.qsyncpro_is_not_compatible_with_the_firmware);

                                    alarm(listener, message15, R.string.str_dismiss, true, mView);
                                }

                                break;
                                case 132:
                                    alarmQtscloudLicenseInvailed(listener, true, mView);
                                    break;
                                case 133: {
                                    String message16 = mContext.getResources().getString(R.string.hbs_is_working);
                                    alarm(listener, message16, R.string.dismiss, true, mView);
                                }

                                break;
                                case 134: {
                                    String message17 = mContext.getResources().getString(R.string.login_should_setup_two_step_login);
                                    alarm(listener, message17, R.string.ok, true, mView);
                                }

                                break;
                                case 135:
                                case 136: {
                                    String temp = String.format(mContext.getResources().getString(R.string.Install_and_enable_the_surveillance_server), "QVR Pro / QVR Elite / QVR Guard") + "\n\n";
                                    String message18 = temp + String.format(mContext.getResources().getString(R.string.If_your_server_is_download_and_use), "Surveillance Station", "Vmobile");
                                    alarm(listener, message18, R.string.dismiss, true, mView);
                                }

                                break;
                                default:
                                    // The error code is read from the local controller here, not
                                    // from the field.
                                    if(commandResultController.getErrorCode() == 3){
                                        mIsUserNamePasswordError = true;
                                    }
                                    // mNewIP is empty unless some other code sets it. A non-empty
                                    // value shows the IP-change dialog instead of any
                                    // connection-failure handling.
                                    if(mNewIP.equals("")){
                                        DebugLog.log("QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED");
                                        int VlinkErrorCode = mCommandResultController.getVlinkErrorCode();
                                        boolean tryQidLogin = false;
                                        String qidLoginUserId = "";
                                        // These two vlink codes mean a qid token problem. A stored
                                        // credential whose refresh behavior is "biometric" reports
                                        // result 61 with a new session that holds only the server.
                                        // Any other behavior, including a null one, sets up the
                                        // token-expired dialog further down.
                                        if(VlinkErrorCode == 9000001 || VlinkErrorCode == 1013001){
                                            QCL_CloudInfo cloudInfo = new QCL_CloudInfo("", server.getQid(), "");
                                            String refreshBehavior = QnapCloud.Companion.getCredentialModel(mContext).getCredential(cloudInfo.getQid()).getRefreshBehavior();
                                            if (refreshBehavior == null || !refreshBehavior.equals("biometric")) {
                                                tryQidLogin = true;
                                            } else {
                                                QCL_Session session = new QCL_Session();
                                                session.setServer(mSelServer);
                                                if (listener != null) {
                                                    listener.loginFinished(61, session, mCommandResultController);
                                                }
                                            }
                                        }else if(VlinkErrorCode == 9000002){
                                            //qid cloud server error
                                            showCloudServerErrorConfirmDlg(listener, mSelServer);
                                        }
                                        else if(!TextUtils.isEmpty(vlinkDeviceName) && mCommandResultController.getCloudWithVlinkStatus() == 1
                                                && mSelServer.getQid().isEmpty()) {
                                            DebugLog.log("(Robin)QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED: is myQNAPcloud");

                                            if (updateServerFromCloudDeviceList()) { // try to login again

                                                NASLoginWithUDP(mNASLoginHandlerListener, mSelServer, new QCL_IPInfoItem(), true);
                                            } else {
                                                // display message to user about login failed
                                                showQidLoginConfirmDlg(listener, mSelServer);
                                            }
                                        }
                                        else if(mLaunchFrom == 2){
                                            showEditModeConnectErrorDlg(listener, mSelServer);
                                        }else if(mLaunchFrom == 1) {
                                            if(mSelServer.getIsDemoSite()){//isDemoSite;
                                                showDemoSiteLoginConnectErrorDlg(listener, mSelServer);
                                            }else {
                                                showAPPLoginConnectErrorDlg(listener, mSelServer);
                                            }
                                        }else  {
                                            if(mLaunchFrom == 3){
                                                mNewSession.setServer(mSelServer);
                                                listener.loginFinished(51,mNewSession, mCommandResultController);
                                                // This break leaves the switch, so the qid
                                                // token-expired check below is skipped for launch
                                                // source 3.
                                                break;
                                            }else{
                                                showConnectErrorDlg(listener, mSelServer);
                                            }
                                        }
                                        // The token-expired dialog may show as well as a dialog
                                        // chosen above. The qid comes from the server when a token
                                        // error was flagged, or from getQidLoginUserId when
                                        // getErrorCode() returns 1028. Nothing shows when the id
                                        // is empty.
                                        if(tryQidLogin)
                                        {
                                            qidLoginUserId = server.getQid();
                                        } else if (getErrorCode() == 1028) {
                                            qidLoginUserId = server.getQidLoginUserId();
                                        }
                                        if(!TextUtils.isEmpty(qidLoginUserId)) {
                                            showTokenExpiredConfirmDlg(listener, mSelServer, qidLoginUserId);
                                        }
                                    }else{
                                        showIPchangeDlg(listener, mSelServer);
                                    }

                                    break;
                            }
                        }
                        else
                        {
                            // The listener receives success (50) before the duration is stored on
                            // the controller, so it cannot read the login time from the controller
                            // at that point.
                            listener.loginFinished(50, mNewSession, mCommandResultController);
                            DebugLog.log("[Analysis] Login time: " + (mEndTime - mStartTime) + "ms");
                            mCommandResultController.setLoginProcessTime(mEndTime - mStartTime);

                            QCL_Server serverInfo = null;
                            // The session's server is preferred for analytics because it may hold
                            // details updated during login. mSelServer is the fallback.
                            if (mNewSession.getServer() != null)
                                serverInfo = mNewSession.getServer();
                            else
                                serverInfo = mSelServer;
                            if(serverInfo!=null) {
                                QCL_PrivacyUtil.addLoginProcessAnalytics(mContext, mStartTime, mEndTime
                                        , QCL_PrivacyUtil.getLogConnectType(QCL_PrivacyUtil.getIPConnectType(mNewSession.getServerHost())
                                                , mNewSession.getMyQNAPcloudLinkConnectType()
                                                , mNewSession.getMyQNAPcloudLinkVersion())
                                        , "Success", ""
                                        , serverInfo.getUniqueID(), serverInfo.isUseAutoPort(), serverInfo.getFWversion(), serverInfo.getDisplayModelName(), "UI", serverInfo.isSSL(), mNewSession.getNASAppVersion(), serverInfo.getConnectMode());
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            mLoginThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaced on every NASLogin call. The UDP retry path passes this instance back in.
     */
    private LoginServerStatusListener mNASLoginHandlerListener = new LoginServerStatusListener();

    private QCL_Session mNewSession = null;

    /**
     * Chooses the connection-failure dialog in the default error branch: 1 is an app login, 2 is
     * edit mode, 3 returns the session to the listener, and any other value shows the generic
     * dialog.
     */
    private int mLaunchFrom = 1;
    private boolean mIsUserNamePasswordError = false;

    /**
     * Copied into each new controller's break flag, where it turns off the forced-verification
     * retry.
     */
    private boolean mLoginTryTutkOnly = false;
}
