package com.lanmetro.base.wrapper.loginmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SessionManagerConfiguration;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_NASControlInfo;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.search.udp.protocol.QCL_Protocols;
import com.lanmetro.common.library.search.udpsearch.QCL_PacketReceivedEvent;
import com.lanmetro.common.library.search.udpsearch.QCL_PacketReceivedEventParam;
import com.lanmetro.common.library.search.udpsearch.QCL_UDPControllPoint;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.debugtools.DebugLog;
import java.util.Iterator;
import java.util.Map;

public class QBW_NASLoginHandler {
    /**
     * Static, so every handler built shares one value and the last Builder to create a handler
     * sets it for all instances.
     */
    private static int buildOemType = 1;
    private QBW_LoginStatusListener mLoginStatusListener;

    private Thread mLoginThread = null;
    private android.os.HandlerThread mParsePacketHandlerThread = null;
    private Handler mParsePacketHandler = null;

    /**
     * Created once per handler and shared by the login, install and enable steps, so cancel() and
     * getErrorCode() see the state of whichever step ran last.
     */
    private QBW_CommandResultController mCommandResultController = new QBW_CommandResultController(true);

    private View mView = null;
    private Context mContext = null;
    private QCL_Server mSelServer = null;
    private QCL_Session mNewSession = null;
    private LoginServerStatusListener mNASLoginHandlerListener = new LoginServerStatusListener();

    boolean mUseNewIP = true;
    private String mNewIP = "";
    private QCL_UDPControllPoint mUDPControllPoint = null;

    private QBW_AuthenticationAPI mAuthAPI = null;
    private QCL_IPInfoItem mIPInfoItem = null;
    private int mLaunchFrom = 1;
    private String mSelectVolumeNo = "";
    boolean supportRedirect = false;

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

        public Builder setOemType(int buildOemType) {
            this.buildOemType = buildOemType;
            return this;
        }

        public Builder setLaunchBehavior(int launchFrom) {
            this.launchFrom = launchFrom;
            return this;
        }

        public Builder setSupportRedirect(boolean supportRedirect) {
            this.supportRedirect = supportRedirect;
            return this;
        }

        public QBW_NASLoginHandler create() {
            return new QBW_NASLoginHandler(this);
        }
    }

    private Thread mStartInstallStationThread = null;
    private Thread mInstallStationThread = null;

    // hands each received search packet over to the parse thread
    private QCL_PacketReceivedEvent mUDPPacketReceivedEvent = new QCL_PacketReceivedEvent() {
        @Override
        public void fire(QCL_PacketReceivedEventParam eventParam) {
            if (eventParam != null) {
                Message msg = Message.obtain();
                if (msg != null) {
                    msg.what = 0;
                    msg.obj = eventParam;
                    // The parse handler is nulled by stopUDPthread(), so packets arriving after a
                    // stop are discarded.
                    if (mParsePacketHandler != null)
                        mParsePacketHandler.sendMessage(msg);
                }
            }
        }
    };

    // shows the login error dialog that fits the launch mode
    private Handler showErrorMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // what == 1 selects the dialog variant that shows the QID option; the message
                // object carries the listener to report back to.
                boolean showQID = (msg.what == 1);
                LoginServerStatusListener listener = (LoginServerStatusListener) msg.obj;
                if (mLaunchFrom == 2) {
                    showEditModeUsernamePasswordErrorDlg(listener, mSelServer, showQID);
                } else if (mLaunchFrom == 1) {
                    showLoginUsernamePasswordErrorDlg(listener, mSelServer, showQID);
                } else if (mLaunchFrom == 3) {
                    // Launch mode 3 shows no dialog; it reports result 51 straight to the listener
                    // with the session bound to the selected server.
                    mNewSession.setServer(mSelServer);
                    listener.loginFinished(51, mNewSession, mCommandResultController);
                } else {
                    showUsernamePasswordErrorDlg(listener, mSelServer, showQID);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private QBW_NASLoginHandler(Builder builder) {
        mContext = builder.context;
        mAuthAPI = builder.authAPI;
        mLaunchFrom = builder.launchFrom;
        buildOemType = builder.buildOemType;
        supportRedirect = builder.supportRedirect;

        // The session manager singleton is reconfigured on every construction, so the most
        // recently created handler's listener and auth API receive its status callbacks.
        QBW_SessionManager.getSingletonObject().init(new QBW_SessionManagerConfiguration.Builder(mContext)
                .setAuthenticationAPI(mAuthAPI)
                .setSupportRedirect(supportRedirect)
                .seLoginStatusListener(mNASLoginHandlerListener).build());
        //for search local server
        if (mParsePacketHandlerThread == null && mParsePacketHandler == null) {
            mParsePacketHandlerThread = new android.os.HandlerThread("SearchLocalServerParsePacketHandlerThread");
            mParsePacketHandlerThread.start();
            mParsePacketHandler = new Handler(mParsePacketHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    QCL_PacketReceivedEventParam eventParam = (QCL_PacketReceivedEventParam) msg.obj;
                    if (eventParam != null) {
                        byte[] byteArrayData = eventParam.getByteArrayData();
                        if (byteArrayData != null) {
                            String androidSocketInfo = eventParam.getLocalAddress();
                            String newIP = androidSocketInfo.substring(androidSocketInfo.indexOf("/") + 1, androidSocketInfo.length());

                            String macString = QCL_Protocols.getCmdHeaderMacAddress(byteArrayData).replaceAll("-", ":");

                            // Only replies whose header MAC matches the selected server's MAC0 are
                            // considered; the header MAC uses dashes, so they are turned into
                            // colons before this case-insensitive compare.
                            if (mSelServer.getMAC0().compareToIgnoreCase(macString) == 0) {
                                // a reply from an IP already in the local list stops the search, any other IP is taken as new
                                mNewIP = "";
                                // Reset before scanning so a reply from a known address leaves no
                                // stale new IP behind from an earlier packet.
                                mUseNewIP = false;

                                Iterator<Map.Entry<String, String>> mIter = mSelServer.getLocalIP().entrySet().iterator();
                                Map.Entry<String, String> tempEntry;
                                while (mIter.hasNext()) {
                                    tempEntry = mIter.next();
                                    if (tempEntry.getValue().equals(newIP)) {
                                        if (mUDPControllPoint != null) {
                                            mUDPControllPoint.asyncStop();
                                            mUDPControllPoint = null;
                                        }
                                        return;
                                    }
                                }
                                // Reached only when no local IP of the server matched, so this
                                // address is recorded as the new one and passed to the result
                                // controller; the search keeps running.
                                mUseNewIP = true;
                                mNewIP = newIP;
                                if (mCommandResultController != null)
                                    mCommandResultController.setNewIP(mNewIP);
                                DebugLog.log("!!!!!! get new IP " + mNewIP);
                            }
                        }
                    }
                }
            };
        }
    }

    public void release() {
        mContext = null;
    }

    public void cancel() {
        try {
            // Cancelling the controller first lets the auth calls see the cancel state before the
            // login thread is interrupted.
            if (!mCommandResultController.isCancelled())
                mCommandResultController.cancel();
            if (mLoginThread != null) {
                mLoginThread.interrupt();
                mLoginThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getErrorCode() {
        return mCommandResultController.getErrorCode();
    }

    public long getLoginProcessTime() {
        return mCommandResultController.getLoginProcessTime();
    }

    public void stopUDPthread() {
        if (mUDPControllPoint != null) {
            mUDPControllPoint.asyncStop();
            mUDPControllPoint = null;
        }
        if (mParsePacketHandler != null && mParsePacketHandlerThread != null) {
            // The HandlerThread is cleared from the field before its looper is quit, so the event
            // callback stops posting to it; messages still queued are discarded by quit().
            mParsePacketHandler.removeCallbacks(mParsePacketHandlerThread);
            mParsePacketHandler = null;
            android.os.HandlerThread tempH = mParsePacketHandlerThread;
            mParsePacketHandlerThread = null;
            tempH.getLooper().quit();
        }
    }

    private void alarmWithTitle(final LoginServerStatusListener listener, String title, String message, int btnString, boolean retFail, View view) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
                if (title != null && !title.isEmpty()) {
                    dialogBuilder.setTitle(title);
                }
                dialogBuilder.setMessage(message);
                dialogBuilder.setPositiveButton(mContext.getResources().getString(btnString), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // Only when retFail is set does dismissing report result 52 to the
                        // listener; otherwise the dialog just closes.
                        if (retFail)
                            listener.loginFinished(52, mNewSession, mCommandResultController);
                    }
                });
                AlertDialog dialog = dialogBuilder.create();
                dialog.show();
            }
        });
    }

    private void alarm(final LoginServerStatusListener listener, String message, int btnString, boolean retFail, View view) {
        alarmWithTitle(listener, "", message, btnString, retFail, view);
    }

    private void alarmQtscloudLicenseInvailed(final LoginServerStatusListener listener, boolean retFail, View view) {
        alarmWithTitle(listener, mContext.getResources().getString(R.string.no_license_or_the_license_is_expired), mContext.getResources().getString(R.string.login_on_computer_to_check_the_license_status), R.string.dismiss, retFail, mView);
    }

    public void getVolumeForInstallStation(final int stationStatus, final boolean isShowErrorMsg, final boolean isReLogin, final QBW_LoginStatusListener listener) {
        String callerPackageName = QCL_HelperUtil.getVlinkAppPackageName(mContext);
        // For these two caller packages the volume check is skipped and installation starts
        // directly with the session.
        if (callerPackageName.equalsIgnoreCase("com.zendavel.qfile") || callerPackageName.equalsIgnoreCase("com.zendavel.qfilehd")) {
            installStation(stationStatus, isShowErrorMsg, isReLogin, listener);
        } else {
            Thread checkInstallStationVolumeThread = new Thread() {
                public void run() {
                    progressDialogHandler.sendEmptyMessage(8);

                    // Runs on a worker thread because it is a network call; when the volume is
                    // selectable, the listener is kept for the later install and message 7 asks
                    // the UI for a volume choice instead of installing.
                    boolean installStationHasSelectVolume = mAuthAPI.isInstallStationVolumeSelectable(mCommandResultController);
                    if (installStationHasSelectVolume) {
                        mLoginStatusListener = listener;

                        progressDialogHandler.sendEmptyMessage(7);
                    } else {
                        progressDialogHandler.sendEmptyMessage(2);

                        installStation(stationStatus, isShowErrorMsg, isReLogin, listener);
                    }
                }
            };
            checkInstallStationVolumeThread.start();
        }
    }

    public void installStation(final int stationStatus, final boolean isShowErrorMsg, final boolean isReLogin, final QBW_LoginStatusListener listener) {
        mStartInstallStationThread = new Thread() {
            boolean reLogin = isReLogin;
            boolean showErrorMsg = isShowErrorMsg;

            public void run() {
                String callerPackageName = QCL_HelperUtil.getVlinkAppPackageName(mContext);
                // Status 5, or a request to show the error or to log in again, skips the install
                // call and goes straight to the outcome handling below.
                if (stationStatus != 5 && !showErrorMsg && !reLogin) {
                    progressDialogHandler.sendEmptyMessage(6);
                    if (callerPackageName.equalsIgnoreCase("com.zendavel.qfile") || callerPackageName.equalsIgnoreCase("com.zendavel.qfilehd")) {
                        mAuthAPI.installStation(mNewSession, mSelectVolumeNo, mCommandResultController, progressDialogHandler);
                    } else {
                        QCL_NASControlInfo nasControlInfo = new QCL_NASControlInfo.Builder().setConnectionIp(mCommandResultController.getLastConnectionIP())
                                .setConnectionPort(mCommandResultController.getLastConnectionPort())
                                .setServer(mSelServer).build();

                        // Success means the station is installed and login is repeated; on failure
                        // the error dialog is shown as long as this thread is still the current
                        // install thread.
                        if (mAuthAPI.installStation(nasControlInfo, mSelectVolumeNo, mCommandResultController, progressDialogHandler) == true)
                            reLogin = true;
                        else if (mStartInstallStationThread != null) {
                            showErrorMsg = true;
                        } else {
                            progressDialogHandler.sendEmptyMessage(2);
                            listener.loginFinished(52, mNewSession, mCommandResultController);
                            return;
                        }
                    }
                    progressDialogHandler.sendEmptyMessage(2);
                }

                // A null thread field means the install was abandoned, so no outcome is reported
                // from this point.
                if (mStartInstallStationThread != null) {
                    if (reLogin) {
                        // Clearing the already-tried address list lets the repeated login probe
                        // every address again.
                        mSelServer.cleanAlreadyConnectList();
                        NASLoginWithUDP(mNASLoginHandlerListener, mSelServer, mIPInfoItem);
                        return;
                    } else if (!showErrorMsg)
                        listener.loginFinished(50, mNewSession, mCommandResultController);
                    else if (showErrorMsg) {
                        String packagesName = getStationNameByPackageName();
                        String errorStr = "";
                        // Error 257 gets a message about being unable to query the status over the
                        // network; all other codes get the generic install failure text.
                        if (mCommandResultController.getErrorCode() == 257)
                            errorStr = String.format(mContext.getResources().getString(R.string.query_installing_station_status_no_network), packagesName);
                        else
                            errorStr = String.format(mContext.getResources().getString(R.string.failed_install_station), packagesName);

                        alarm(mNASLoginHandlerListener, errorStr, R.string.dismiss, true, mView);
                    }
                }
            }
        };
        mStartInstallStationThread.start();
    }

    public void enableStation(final QBW_LoginStatusListener listener) {
        new Thread() {
            public void run() {
                boolean reLogin = false;
                boolean fail = false;
                progressDialogHandler.sendEmptyMessage(3);

                String callerPackageName = QCL_HelperUtil.getVlinkAppPackageName(mContext);
                if (callerPackageName.equalsIgnoreCase("com.zendavel.qfile") || callerPackageName.equalsIgnoreCase("com.zendavel.qfilehd")) {
                    mAuthAPI.enableStation(mNewSession, mCommandResultController, progressDialogHandler);
                } else {
                    QCL_NASControlInfo nasControlInfo = new QCL_NASControlInfo.Builder().setConnectionIp(mCommandResultController.getLastConnectionIP())
                            .setConnectionPort(mCommandResultController.getLastConnectionPort())
                            .setServer(mSelServer).build();

                    // As with install: success logs in again after clearing the tried addresses,
                    // failure shows an error whose dismissal reports 52.
                    if (mAuthAPI.enableStation(nasControlInfo, mCommandResultController, progressDialogHandler) == true)
                        reLogin = true;
                    else
                        fail = true;
                }
                progressDialogHandler.sendEmptyMessage(2);

                if (reLogin) {
                    mSelServer.cleanAlreadyConnectList();
                    NASLoginWithUDP(mNASLoginHandlerListener, mSelServer, mIPInfoItem);
                    return;
                } else if (!fail)
                    listener.loginFinished(50, mNewSession, mCommandResultController);
                else if (fail) {
                    Object[] packageInfoArray = {getStationNameByPackageName()};
                    String errorStr = "";
                    errorStr = String.format(mContext.getResources().getString(R.string.failed_enable_station), packageInfoArray);

                    alarm(mNASLoginHandlerListener, errorStr, R.string.dismiss, true, mView);
                }
            }
        }.start();
    }
}
