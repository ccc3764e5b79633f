package com.lanmetro.base.wrapper.loginmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.debugtools.DebugLog;

/**
 * <pre>
 * QBU_Login
 * QTS系列機種登入模組。
 * </pre>
 */
public class QBW_NASLoginHandler {

    public static class Builder {
        private Context context;
        private QBW_AuthenticationAPI authAPI = null;
        private int launchFrom = 1;
        private int buildOemType = 1;
        boolean supportRedirect = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setQBW_AuthenticationAPI(QBW_AuthenticationAPI authAPI) {
            this.authAPI = authAPI;
            return this;
        }

        /**
         * Set oem type for OEM brand build.
         * Default by normal build.
         * @param oemType {@link NASLoginHandlerUtil} oem_type
         */
        public Builder setOemType(int oemType) {
            this.buildOemType = oemType;
            return this;
        }

        /**
         * QBW_NASLoginHandler related UI behavior value with lunch from.
         * Please use {@link NASLoginHandlerUtil} LAUNCH_FROM_QMANAGER value.
         */
        public Builder setLaunchBehavior(int launchFrom) {
            this.launchFrom = launchFrom;
            return this;
        }

        /**
         * For firmware-redirect usage. Currently default value is false
         */
        public Builder setSupportRedirect(boolean support) {
            this.supportRedirect = support;
            return this;
        }

        public QBW_NASLoginHandler create() {
            return new QBW_NASLoginHandler(this);
        }
    }

    private QBW_CommandResultController mCommandResultController = new QBW_CommandResultController(true);

    private View mView = null;
    private Context mContext = null;
    private QCL_Server mSelServer = null;
    private QCL_Session mNewSession = null;
    private long mStartTime = 0, mEndTime = 0;
    private QCL_IPInfoItem mIPInfoItem = null;

    private int mLaunchFrom = 1;
    private LoadingDialogHandler mLoadingDialogHandler = new LoadingDialogHandler();

    public boolean checkLoginError(QCL_Session session, LoginServerStatusListener nasLoginStatusListener, QCL_Server exceptServer, String sid, int verifyBy, final QBW_CommandResultController controller, boolean p2pFlag) {
        boolean isPState = false;
        String vlinkPackaging = QCL_HelperUtil.getVlinkAppPackageName(mContext);
        // Error 770 keeps its own meaning only when the vlink package is "com.zendavel.qmanager"; for
        // every other app it is turned into 2 before anything reads it, so the 769/770 branch
        // below sees 770 only in that app.
        if (controller.getErrorCode() == 770) {
            if (!vlinkPackaging.equalsIgnoreCase("com.zendavel.qmanager")) {
                controller.setErrorCode(2);
            }
        }
        // Read after the 770 rewrite, so errorCode and errorMessage describe the same, possibly
        // rewritten, code.
        int errorCode = controller.getErrorCode();
        String errorMessage = QCL_PrivacyUtil.getLoginErrorResultString(controller.getErrorCode());
        DebugLog.log("mNewSessionTwoStepVerification sid = " + (session != null ? session.getSid() : null));
        // A session counts as logged in only when it is non-null and its sid is non-empty; an
        // empty sid takes the failure path even with a session object present.
        if (session != null && session.getSid().length() > 0) {
            // Login Success
            nasLoginStatusListener.loginFinished(50, session, controller);

            DebugLog.log("[Analysis] Login time: " + (mEndTime - mStartTime) + "ms");
            controller.setLoginProcessTime(mEndTime - mStartTime);
            // The model name comes from the session's server when it has one, otherwise from
            // exceptServer. The other analytics fields always read exceptServer, so exceptServer
            // must be non-null whenever tempServer is.
            QCL_Server tempServer = session.getServer() != null ? session.getServer() : exceptServer;
            if (tempServer != null) {
                QCL_PrivacyUtil.addLoginProcessAnalytics(mContext, mStartTime, mEndTime,
                        QCL_PrivacyUtil.getLogConnectType(
                                QCL_PrivacyUtil.getIPConnectType(session.getServerHost()),
                                session.getMyQNAPcloudLinkConnectType(), session.getMyQNAPcloudLinkVersion()), "Success", "",
                        exceptServer.getUniqueID(), exceptServer.isUseAutoPort(), session.getFirmwareVersion(),
                        tempServer.getDisplayModelName(), "UI", exceptServer.isSSL(),
                        session.getNASAppVersion(), exceptServer.getConnectMode());
            }
        } else {
            // The return value is true when the failure was handled here by a dialog, a retry or a
            // callback. It is false on success and on unmatched codes when p2pFlag is false.
            // Branches that show nothing, such as an unmatched code inside the station switch,
            // still return true.
            isPState = true;
            if (errorCode == 74) {
                // Code 74 starts a second login attempt over UDP with the stored server and IP
                // info instead of showing an error.
                NASLoginWithUDP(nasLoginStatusListener, mSelServer, mIPInfoItem);
            } else if (isStationNotEnableInstall(errorCode)) {
                String appName = getStationNameByPackageName();
                switch (errorCode) {
                    case 15:
                    case 19:
                    case 22:
                    case 34:
                    case 42:
                        // Permission-denied codes: the message names the station app resolved from
                        // this package.
                        alarm(nasLoginStatusListener, String.format(mContext.getResources().getString(R.string.user_no_permission), appName), R.string.dismiss, true, mView);
                        break;
                    case 35:
                    case 36:
                    case 37:
                    case 43:
                    case 81:
                    case 100:
                        // Station not installed and the user is admin: ask whether to install it.
                        showInstallStationConfirmDlg(nasLoginStatusListener, mSelServer, String.format(mContext.getResources().getString(R.string.station_not_install_user_is_admin), appName));
                        break;
                    case 13:
                    case 17:
                    case 20:
                    case 32:
                    case 51:
                    case 83:
                    case 84:
                        // Station installed but disabled and the user is admin: ask whether to
                        // enable it.
                        showEnableStationConfirmDlg(nasLoginStatusListener, mSelServer, String.format(mContext.getResources().getString(R.string.station_not_enable_user_is_admin), appName));
                        break;
                    case 14:
                    case 18:
                    case 21:
                    case 33:
                    case 82:
                    case 85:
                    case 101:
                    case 515:
                        // Station disabled and the user is not admin: only informs, because
                        // enabling needs an admin.
                        alarm(nasLoginStatusListener, String.format(mContext.getResources().getString(R.string.station_not_enable_user_is_not_admin), appName), R.string.dismiss, true, mView);
                        break;
                    case 144:
                    case 145:
                        alarm(nasLoginStatusListener, mContext.getResources().getString(R.string.str_filestation_not_activated_warning_msg), R.string.dismiss, true, mView);
                        break;
                    case 87:
                    case 88:
                    case 89:
                    case 97:
                    case 98:
                    case 99:
                        // Same install prompt as above, but with an empty message.
                        showInstallStationConfirmDlg(nasLoginStatusListener, mSelServer, "");
                        break;
                    default:
                        break;
                }
            } else if (errorCode == 40) {
                alarm(nasLoginStatusListener, mContext.getResources().getString(R.string.str_isadmin_error), R.string.dismiss, true, mView);
            } else if (errorCode == 132) {
                alarmQtscloudLicenseInvailed(nasLoginStatusListener, true, mView);
            }else if (errorCode == 769 || errorCode == 770) {
                alarm(nasLoginStatusListener, mContext.getResources().getString(R.string.ha_station_status_invalid, mContext.getApplicationInfo().loadLabel(mContext.getPackageManager())), R.string.dismiss, true, mView);
            } else if (errorCode == 72) {
                // Firmware 4.4.1 or later gets the "media console" wording; older firmware gets
                // the "media library" wording.
                if (QCL_FirmwareParserUtil.validNASFWversion("4.4.1", exceptServer.getFWversion())) {
                    alarm(nasLoginStatusListener, String.format(mContext.getResources().getString(R.string.str_media_console_should_be_enabled), mContext.getApplicationInfo().loadLabel(mContext.getPackageManager())), R.string.dismiss, true, mView);

                } else {
                    alarm(nasLoginStatusListener, String.format(mContext.getResources().getString(R.string.str_media_Library_should_be_enabled), mContext.getApplicationInfo().loadLabel(mContext.getPackageManager())), R.string.dismiss, true, mView);
                }
            } else if (errorCode == 120) {
                if (controller.isAdminUser()) {
                    alarm(nasLoginStatusListener, String.format(mContext.getResources().getString(R.string.no_media_folder_admin), getStationNameByPackageName()), R.string.dismiss, true, mView);
                } else {
                    alarm(nasLoginStatusListener, String.format(mContext.getResources().getString(R.string.no_media_folder_user), getStationNameByPackageName()), R.string.dismiss, true, mView);
                }
            } else if (errorCode == 11) {
                // Code 11 means the firmware is too old. Each known package sets its own minimum
                // version to show. The checks are independent ifs, so a later match would
                // overwrite minVersion. An unknown package gets no dialog and is reported through
                // loginFinished(51) instead.
                boolean isVesion = false;
                String minVersion = "4.0.0";
                if (vlinkPackaging.equalsIgnoreCase("com.zendavel.qmusic")) {
                    isVesion = true;
                    minVersion = "4.0.0";
                }
                if (vlinkPackaging.equalsIgnoreCase("com.zendavel.qvideo")) {
                    minVersion = "4.1.0";
                    isVesion = true;
                }
                if (vlinkPackaging.equalsIgnoreCase("com.zendavel.qphoto")) {
                    minVersion = "4.0.0";
                    isVesion = true;
                }
                if (vlinkPackaging.equalsIgnoreCase("com.zendavel.qmanager")) {
                    minVersion = "4.0.0";
                    isVesion = true;
                }
                if (vlinkPackaging.equalsIgnoreCase("com.zendavel.qmanagerhd")) {
                    minVersion = "4.0.0";
                    isVesion = true;
                }
                if(vlinkPackaging.equalsIgnoreCase("com.fujitsu.fujitsumanager")) {
                    minVersion = "4.0.0";
                    isVesion = true;
                }
                if(vlinkPackaging.equalsIgnoreCase("com.mynasapp.genericqmanager")) {
                    minVersion = "3.8.0";
                    isVesion = true;
                }
                if(vlinkPackaging.equalsIgnoreCase("com.zendavel.qmail")) {
                    minVersion = "4.2.2";
                    isVesion = true;
                }
                if(vlinkPackaging.equalsIgnoreCase("com.zendavel.com.qgetpro")) {
                    minVersion = "4.2.0";
                    isVesion = true;
                }
                if(isVesion){
                    alarm(nasLoginStatusListener, String.format(mContext.getResources().getString(R.string.only_support_nas_firmware_version_and_above), minVersion), R.string.dismiss, true, mView);
                }else{
                    nasLoginStatusListener.loginFinished(51, mNewSession,controller);
                }

            } else if (errorCode == 49) {
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    // Dialogs must be built on the UI thread, and mContext is cast to Activity, so
                    // this path assumes the handler was created with an Activity.
                    @Override
                    public void run() {

                        // verifyBy 1 is a wrong security code; any other value is treated as
                        // question-based verification.
                        if (verifyBy == 1) {
                            String message = mContext.getResources().getString(R.string.incorrect_security_code_please_try_again);
                            new AlertDialog.Builder(mContext)
                                    .setMessage(message)
                                    .setPositiveButton(mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            show2StepVerificationDlg(nasLoginStatusListener, exceptServer, sid);
                                        }
                                    })
                                    .setCancelable(false)
                                    .create()
                                    .show();
                        } else {// verifyBy ==
                            // QCL_TwoStepVerificationConst.LOGIN_VERIFY_BY_QUESTION
                            if (Integer.parseInt(controller.getEmergencyTryCount()) >= Integer.parseInt(controller.getEmergencyTryLimit())) {
                                // When the tries reach the limit, the user is sent back to the
                                // code-based verification dialog and not the question dialog.
                                String message = mContext.getResources().getString(R.string.have_reached_maximum);
                                new AlertDialog.Builder(mContext)
                                        .setMessage(message)
                                        .setPositiveButton(mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                show2StepVerificationDlg(nasLoginStatusListener, exceptServer, sid);
                                            }
                                        })
                                        .setCancelable(false)
                                        .create()
                                        .show();
                            } else {
                                String message = mContext.getResources().getString(R.string.incorrect_answer);
                                new AlertDialog.Builder(mContext)
                                        .setMessage(message)
                                        .setPositiveButton(mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                show2StepVerificationQuestionDlg(nasLoginStatusListener, exceptServer, sid);
                                            }
                                        })
                                        .setCancelable(false)
                                        .create()
                                        .show();
                            }
                        }
                    }
                });
            } else if (p2pFlag) {
                // The connection-error UI depends on where the login was launched from: 2 is edit
                // mode, 1 is the app login (demo sites get their own dialog), and 3 reports
                // failure through loginFinished(51) without a dialog.
                if (mLaunchFrom == 2) {
                    showEditModeConnectErrorDlg(nasLoginStatusListener, mSelServer);
                } else if (mLaunchFrom == 1) {
                    if (mSelServer.getIsDemoSite()) {
                        showDemoSiteLoginConnectErrorDlg(nasLoginStatusListener, mSelServer);
                    } else
                        showAPPLoginConnectErrorDlg(nasLoginStatusListener, mSelServer);
                } else if (mLaunchFrom == 3) {
                    // mNewSession must be non-null on this path; it is filled with the selected
                    // server before being returned.
                    mNewSession.setServer(mSelServer);
                    nasLoginStatusListener.loginFinished(51,mNewSession,controller);
                } else {
                    showConnectErrorDlg(nasLoginStatusListener, mSelServer);
                }
            } else
                isPState = false;
        }
        // Failure analytics are logged whenever exceptServer is set, even after a successful login
        // above, so one success can record both a "Success" and a "Failure" entry.
        if (exceptServer != null) {
            // The generic "Login Error" text is logged as "Need Two Step".
            if (errorMessage.equals("Login Error")) {
                errorMessage = "Need Two Step";
            }
            // Failure entries take the connection type from this handler's own controller, not the
            // controller passed in, and use the server's stored firmware version.
            QCL_PrivacyUtil.addLoginProcessAnalytics(mContext, mStartTime, mEndTime,
                    QCL_PrivacyUtil.getLogConnectType(QCL_PrivacyUtil.getIPConnectType(mCommandResultController.getLastConnectionIP()),
                            mCommandResultController.getLastMyQNAPcloudLinkConnectType(), mCommandResultController.getLastMyQNAPcloudLinkVersion()),
                    "Failure", errorMessage, exceptServer.getUniqueID(), exceptServer.isUseAutoPort(),
                    exceptServer.getFWversion(), exceptServer.getDisplayModelName(), "UI",
                    exceptServer.isSSL(), "", exceptServer.getConnectMode());
        }
        return isPState;
    }

    /**
     * Reports a login error once the vlink state is known. With a vlink device name the report
     * waits until the cloud vlink status has left 0, unless the same-NAS check already passed.
     */
    protected void sendErrorMessage(final String vlinkDeviceName, final LoginServerStatusListener nasLoginStatusListener) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                // Message 0 presumably closes the loading dialog before the error is shown.
                mLoadingDialogHandler.sendEmptyMessage(0);
                // Message 1 is used only when vlink is active (status 1), the server has no QID,
                // and the same-NAS check has not passed; otherwise message 0 is sent.
                boolean vlinkCheck = !TextUtils.isEmpty(vlinkDeviceName)
                        && mCommandResultController.getCloudWithVlinkStatus() == 1
                        && TextUtils.isEmpty(mSelServer.getQid()) && !mSelServer.isSameNasConfirmSuccess();
                Message message = new Message();
                message.what = (vlinkCheck) ? 1 : 0;
                message.obj = nasLoginStatusListener;
                showErrorMessageHandler.sendMessage(message);
            }
        };

        // Wait for the vlink status before reporting the error
        if (!TextUtils.isEmpty(vlinkDeviceName)
                && mCommandResultController.getCloudWithVlinkStatus() == 0
                && !mSelServer.isSameNasConfirmSuccess()) {
            // The thread is handed to the controller to start after the vlink status is
            // initialised. It is also given to the loading dialog so that cancelling the dialog
            // can deal with the same thread. Message 1 presumably shows the loading dialog while
            // waiting.
            mCommandResultController.setAfterVlinkStatusInitedThread(thread);
            mLoadingDialogHandler.setOnCanceledThread(thread);
            mLoadingDialogHandler.sendEmptyMessage(1);
        } else {
            // The status is already known, or no vlink is involved, so the report runs at once on
            // a background thread.
            thread.start();
        }
    }
}
