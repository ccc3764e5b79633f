package com.lanmetro.base.wrapper.loginmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.base.wrapper.utility.QBW_LoginHelper;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_NASControlInfo;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_CommandHelper;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.debugtools.DebugLog;
import java.util.Map;

public class QBW_NASLoginHandler {

    public static class Builder {

        private Context context;
        private QBW_AuthenticationAPI authAPI = null;
        /**
         * Defaults of 1 apply when the matching setter is never called.
         */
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

        public Builder setOemType(int oemType) {
            this.buildOemType = oemType;
            return this;
        }
        public Builder setLaunchBehavior(int launchFrom) {
            this.launchFrom = launchFrom;
            return this;
        }

        public Builder setSupportRedirect(boolean enable) {
            this.supportRedirect = enable;
            return this;
        }

        public QBW_NASLoginHandler create() {
            return new QBW_NASLoginHandler(this);
        }

    }

    private QBW_CommandResultController mCommandResultController = new QBW_CommandResultController(true);
    private View mView = null;
    private QBW_LoginStatusListener mLoginStatusListener;
    /**
     * Static, so the OEM type is shared by every handler instance rather than held per instance.
     */
    private static int buildOemType = 1;
    private Context mContext = null;
    private QCL_Server mSelServer = null;
    private QCL_Session mNewSession = null;
    private LoginServerStatusListener mNASLoginHandlerListener = new LoginServerStatusListener();
    private QBW_AuthenticationAPI mAuthAPI = null;
    private QCL_IPInfoItem mIPInfoItem = null;
    private Thread mInstallStationThread = null;

    private class doConnectTUTK implements doSelectConnectType {

        LoginServerStatusListener listener;
        public doConnectTUTK(LoginServerStatusListener listener) {
            this.listener = listener;
        }

        public void connect() {
            // When the server remembers its first login priority, priority 4 is stored so the next
            // login starts with this relay path.
            if (mSelServer.isRememberLoginFirstPriority()) {
                mSelServer.setLoginFirstPriority(4);
            }
            // The retry host name marks this as the second cloud-link attempt; the port type is
            // derived from connect type 4 to match it.
            QCL_IPInfoItem tutkCloudURL = new QCL_IPInfoItem("my_qnap_cloud_link_retry", "", -1, 4, QBW_LoginHelper.getPortType(4), true, false);
            NASLogin(listener, mSelServer, tutkCloudURL);
            // Cleared after NASLogin returns, so the relay-only restriction covers just this one
            // attempt.
            mLoginTryTutkOnly = false;
        }
    }

    private class doConnectHost implements doSelectConnectType {

        String mConnectIP;
        LoginServerStatusListener listener;

        public doConnectHost(LoginServerStatusListener listener, String mConnectIP) {
            this.mConnectIP = mConnectIP;
            this.listener = listener;
        }

        public void connect() {
            // Priority 0 is remembered so the next login tries the host address first.
            if (mSelServer.isRememberLoginFirstPriority()) {
                mSelServer.setLoginFirstPriority(0);
            }
            NASLogin(listener, mSelServer, null);
        }
    }

    private class doAutoConnect implements doSelectConnectType {

        LoginServerStatusListener listener;
        public doAutoConnect(LoginServerStatusListener listener) {
            this.listener = listener;
        }

        public void connect() {
            // An empty address item leaves the choice of address to NASLogin instead of forcing
            // one.
            NASLogin(listener, mSelServer, new QCL_IPInfoItem());
        }
    }

    /**
     * Queries the station install state on a background thread; if an install is already running
     * it waits for it, otherwise it asks the user whether to install. The listener is also stored
     * as the handler-wide login status listener.
     */
    protected void showInstallStationConfirmDlg(final LoginServerStatusListener listener, final QCL_Server server, final String message) {
        mLoginStatusListener = listener;
        mInstallStationThread = new Thread() {
            int stationStatus = 0;
            boolean showErrorMsg = false, reLogin = false;
            public void run() {
                stationStatus = mAuthAPI.getStationInstallStatus(mCommandResultController);
                if (stationStatus == 1 ||
                        stationStatus == 3 ||
                        stationStatus == 2){
                    progressDialogHandler.sendEmptyMessage(9);
                    // Poll the install status until it leaves the installing states
                    while (stationStatus == 1 ||
                            stationStatus == 3 ||
                            stationStatus == 0 ||
                            stationStatus == 2) {
                        DebugLog.log("showInstallStationConfirmDlg: " + stationStatus);
                        stationStatus = mAuthAPI.getStationInstallStatus(mCommandResultController);
                        // Status 5 ends the wait at once without a further sleep; any status
                        // outside 0 to 3 other than 5 also ends the loop and is then treated as an
                        // error.
                        if (stationStatus == 5) {
                            break;
                        } else {
                            try {
                                progressDialogHandler.sendEmptyMessage(10);
                                // The status is polled every 3000 ms with no upper bound on
                                // attempts, so this thread runs as long as the status stays in 0
                                // to 3.
                                Thread.sleep(3000);
                            } catch (Exception ignore) {
                            }
                        }
                    }
                    // Reaching 5 means install finished and a re-login is requested; every other
                    // exit status is passed on with showErrorMsg set so installStation reports a
                    // failure.
                    if (stationStatus == 5) {
                        reLogin = true;
                        installStation(stationStatus, showErrorMsg, reLogin, listener);
                    } else {
                        showErrorMsg = true;
                        installStation(stationStatus, showErrorMsg, reLogin, listener);
                    }
                    // Message 2 is sent after installStation returns, in both outcomes, closing
                    // the progress shown by message 9.
                    progressDialogHandler.sendEmptyMessage(2);
                } else if (mInstallStationThread == null) {
                    return;
                } else {
                    // Volume selection is offered only when the server reports a non-empty
                    // firmware version that passes the 4.2.1 check; an empty version always falls
                    // back to a plain install.
                    Boolean isSelectable = (server.getFWversion().isEmpty()) || !QCL_FirmwareParserUtil.validNASFWversion("4.2.1", server.getFWversion()) ? false :true;
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        public void run() {
                            new AlertDialog.Builder(mContext).setMessage(message).setPositiveButton(mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The controller is reset before any install call so the
                                    // result of the earlier failed login does not leak into the
                                    // install outcome.
                                    mCommandResultController.reset();
                                    dialog.dismiss();
                                    if (isSelectable) {
                                        getVolumeForInstallStation(stationStatus, showErrorMsg, reLogin, listener);
                                    } else {
                                        installStation(stationStatus, showErrorMsg, reLogin, listener);
                                    }
                                }
                            }).setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Declining removes the half-built session before reporting
                                    // code 52, so the session manager never keeps a session for a
                                    // login the user abandoned.
                                    QBW_SessionManager.getSingletonObject().removeSession(mNewSession);
                                    listener.loginFinished(52, mNewSession, mCommandResultController);
                                }
                            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    QBW_SessionManager.getSingletonObject().removeSession(mNewSession);
                                    listener.loginFinished(52, mNewSession, mCommandResultController);
                                }
                            }).create().show();
                        }
                    });
                }
            }
        };
        mInstallStationThread.start();

    }

    /**
     * Asks the user to enable the station; confirm resets the controller and enables it, while
     * cancel or dismissal drops the new session and reports code 52.
     */
    protected void showEnableStationConfirmDlg(final LoginServerStatusListener listener, final QCL_Server server, final String message) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(mContext).setMessage(message).setPositiveButton(mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCommandResultController.reset();
                        dialog.dismiss();
                        enableStation(listener);
                    }
                }).setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        QBW_SessionManager.getSingletonObject().removeSession(mNewSession);
                        listener.loginFinished(52, mNewSession, mCommandResultController);
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        QBW_SessionManager.getSingletonObject().removeSession(mNewSession);
                        listener.loginFinished(52, mNewSession, mCommandResultController);
                    }
                }).create().show();
            }
        });
    }

    /**
     * Runs on its own thread because enabling the web server is a network call; on success the
     * server copy's tried-address list is cleared so the following UDP login may retry addresses
     * that already failed.
     */
    public void enableWebServer(final QBW_LoginStatusListener listener) {
        new Thread() {
            public void run() {
                progressDialogHandler.sendEmptyMessage(4);
                mNASLoginHandlerListener.notifyConnectionTypeChange(mContext.getResources().getString(R.string.enabling_web));
                // A copy of the selected server is used so changes made during this attempt do not
                // touch mSelServer.
                QCL_Server server = new QCL_Server(mSelServer);
                QCL_NASControlInfo nasControlInfo =
                        new QCL_NASControlInfo.Builder()
                                .setConnectionIp(mCommandResultController.getLastConnectionIP())
                                .setConnectionPort(mCommandResultController.getLastConnectionPort())
                                .setServer(server).build();
                // The boolean result is mapped to 1 or 0 so the branch below can test it as a
                // code.
                int result = mAuthAPI.enableWebServer(nasControlInfo, mCommandResultController) ? 1 : 0;
                progressDialogHandler.sendEmptyMessage(2);

                if (result == 1) {
                    nasControlInfo.getServer().cleanAlreadyConnectList();
                    NASLoginWithUDP(mNASLoginHandlerListener, nasControlInfo.getServer(), mIPInfoItem);
                } else {
                    String msg = String.format(mContext.getResources().getString(R.string.enable_station_or_server_failed), mContext.getResources().getString(R.string.web_server));
                    alarm(mNASLoginHandlerListener, msg, R.string.dismiss, true, mView);
                }
            }
        }.start();
    }

    /**
     * Unlike the other confirm dialogs, this one sets no cancel listener, so dismissing it without
     * a button reports nothing to the listener.
     */
    protected void showEnableWebServerConfirmDlg(final LoginServerStatusListener listener, final QCL_Server server, final String message) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(mContext).setMessage(message)
                        .setPositiveButton(mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                enableWebServer(listener);
                            }
                        }).setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                QBW_SessionManager.getSingletonObject().removeSession(mNewSession);
                                listener.loginFinished(52, mNewSession, mCommandResultController);
                            }
                        }).create().show();
            }
        });
    }

    /**
     * Marks the server as SSL, persists that, then retries login on a background thread using the
     * redirect target reported by the last command.
     */
    protected void showForceSSLRedirectDlg(final LoginServerStatusListener listener, final QCL_Server server) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                String title = QCL_CommandHelper.getAppNameByPackageName(mContext);
                String message = mContext.getResources().getString(R.string.https_is_enable_on_your_nas);
                QBU_DialogManagerV2.showMessageDialog2(mContext, title, message, false, "", null,
                        mContext.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The SSL flag is saved before the retry so later logins use HTTPS
                                // even if this attempt fails.
                                server.setSSL("1");
                                QBW_ServerController serverController = new QBW_ServerController(mContext);
                                serverController.updateServer(server.getUniqueID(), server);
                                if (listener != null) {
                                    listener.updateServerAsForceSSL(server);
                                }

                                // Clearing the already-connected list lets the retry use addresses
                                // already tried over plain HTTP.
                                server.cleanAlreadyConnectList();
                                final String redirectIpAddress = mCommandResultController.getRedirectIpAddress();
                                final String redirectPort = mCommandResultController.getRedirectPort();

                                new Thread(new Runnable() {
                                    public void run() {
                                        if (redirectIpAddress.equalsIgnoreCase("127.0.0.1")) {
                                            doConnectTUTK connectTUTK = new doConnectTUTK(mNASLoginHandlerListener);
                                            connectTUTK.connect();
                                        } else if (server.isUseAutoPort()) {
                                            // With auto port, the redirect address and port become
                                            // a single explicit target of connect type 8.
                                            QCL_IPInfoItem ipItem = new QCL_IPInfoItem(redirectIpAddress, redirectPort, -1, 8, QBW_LoginHelper.getPortType(8), true, false);
                                            NASLogin(listener, server, ipItem);
                                        } else {
                                            NASLogin(listener, server, null);
                                        }
                                    }
                                }).start();
                            }
                        }, mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.loginFinished(52, mNewSession, mCommandResultController);
                                }
                            }
                        }
                );
            }
        });
    }

    /**
     * After the user accepts the certificate, retries through the same kind of path that failed,
     * identified by comparing lastConnectType with the server's DDNS, external IP, cloud-link
     * names, LAN IPs and host in that order.
     */
    protected void showVerifyCertificateConfirmDlgV2(final LoginServerStatusListener listener, final QCL_Server server, final String message, final String lastConnectType) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                String title = QCL_CommandHelper.getAppNameByPackageName(mContext);
                QBU_DialogManagerV2.showMessageDialog2(mContext, title, message, false, "", null,
                        mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Error code 2 is set before the retry, and the certificate is
                                // marked accepted so the retry does not stop at the same check
                                // again.
                                mCommandResultController.setErrorCode(2);
                                server.cleanAlreadyConnectList();
                                server.setSslCertificatePass(true);

                                if (server.containsDDNS(lastConnectType)) {
                                    doConnectDDNS connectDDNS = new doConnectDDNS(mNASLoginHandlerListener, lastConnectType);
                                    connectDDNS.connect();
                                } else if (lastConnectType.equals(server.getExternalIP())) {
                                    doConnectExternal connectExInfo = new doConnectExternal(mNASLoginHandlerListener, lastConnectType);
                                    connectExInfo.connect();
                                } else if ((lastConnectType.equalsIgnoreCase("127.0.0.1") || lastConnectType.equalsIgnoreCase("my_qnap_cloud_link") || lastConnectType.equalsIgnoreCase("my_qnap_cloud_link_retry")) && (buildOemType == 1)) {
                                    doConnectTUTK connectTUTK = new doConnectTUTK(mNASLoginHandlerListener);
                                    connectTUTK.connect();
                                } else {
                                    // An empty lastConnectType matches no LAN IP or host and goes
                                    // straight to auto connect.
                                    if (!lastConnectType.isEmpty()) {
                                        for (Map.Entry<String, String> entry : server.getLocalIP().entrySet()) {
                                            if (lastConnectType.equals(entry.getValue())) {
                                                doConnectLanIP connectLanIP = new doConnectLanIP(mNASLoginHandlerListener,lastConnectType);
                                                connectLanIP.connect();
                                                // The return stops the auto connect below from
                                                // running a second login after a LAN IP match.
                                                return;
                                            }
                                        }

                                        if (lastConnectType.equals(server.getHost())) {
                                            doConnectHost connectHost = new doConnectHost(mNASLoginHandlerListener, lastConnectType);
                                            connectHost.connect();
                                            return;
                                        }
                                    }

                                    doAutoConnect autoConnect = new doAutoConnect(mNASLoginHandlerListener);
                                    autoConnect.connect();
                                }

                            }
                        }, mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null)
                                    listener.loginFinished(52, mNewSession, mCommandResultController);
                            }
                        }
                );
            }
        });
    }

    /**
     * Same certificate acceptance as V2, but the retry uses the exact address that failed, or auto
     * connect when none is given.
     */
    protected void showVerifyCertificateConfirmDlgV3(final LoginServerStatusListener listener, final QCL_Server server, final String message, final QCL_IPInfoItem connectAddr) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                String title = QCL_CommandHelper.getAppNameByPackageName(mContext);
                QBU_DialogManagerV2.showMessageDialog2(mContext, title, message, false, "", null,
                        mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mCommandResultController.setErrorCode(2);
                                server.cleanAlreadyConnectList();
                                server.setSslCertificatePass(true);
                                if (connectAddr != null) {
                                    NASLogin(listener, server, connectAddr);
                                } else {
                                    doAutoConnect autoConnect = new doAutoConnect(mNASLoginHandlerListener);
                                    autoConnect.connect();
                                }
                            }
                        }, mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null)
                                    listener.loginFinished(52, mNewSession, mCommandResultController);
                            }
                        }
                );
            }
        });
    }
    /**
     * Informational only: the single button reports code 52, so the login always ends here without
     * a retry.
     */
    protected void showVerifyCertificateConfirmDlg(final LoginServerStatusListener listener, final QCL_Server server, final String message) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(mContext).setMessage(message)
                        .setNegativeButton(mContext.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (listener != null)
                                    listener.loginFinished(52, mNewSession, mCommandResultController);
                            }
                        }).create().show();
            }
        });
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

}
