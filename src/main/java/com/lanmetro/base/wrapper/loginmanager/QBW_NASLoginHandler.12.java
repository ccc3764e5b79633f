package com.lanmetro.base.wrapper.loginmanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.utility.QBW_LoginHelper;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_LoginUtil;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.datastruct.QCL_VolumeInfo;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.DebugToast;
import java.util.HashMap;

public class QBW_NASLoginHandler {

    private QBW_LoginStatusListener mLoginStatusListener;
    private QBW_CommandResultController mCommandResultController = new QBW_CommandResultController(true);

    private Context mContext = null;

    private QCL_Server mSelServer = null;
    private QBW_LoginStatusListener mLoginListener = null;

    private HashMap<Integer, doSelectConnectType> mSelectMap = new HashMap<Integer, doSelectConnectType>();
    private TextView mTextViewConnectionType = null;

    private String hostFullName = "";
    private boolean mLoginTryTutkOnly = false;
    private String lastDisplayMessage = "";
    private String mSelectVolumeNo = "";

    public interface doSelectConnectType {
        void connect();
    }

    public class LoginServerStatusListener implements QBW_LoginStatusListener {

        @Override
        public void notifyOnNasLoginEnd(QCL_Server server, QCL_IPInfoItem address) {
        }

        @Override
        public void notifyOnNasLoginStart(QCL_Server server, QCL_IPInfoItem address) {
        }

        @Override
        public void loginFinished(int statusCode, QCL_Session session, QBW_CommandResultController controller) {

            // The forwarding methods do nothing while no outer listener is set.
            if (mLoginListener != null) {
                mLoginListener.loginFinished(statusCode, session, controller);
            }

        }

        @Override
        public void notifyTwoStepVerification(boolean isOnlyTwoStep) {
            if (mLoginListener != null) {
                mLoginListener.notifyTwoStepVerification(isOnlyTwoStep);
            }
        }

        @Override
        public void updateServerAsForceSSL(QCL_Server server) {
            if (mLoginListener != null) {
                mLoginListener.updateServerAsForceSSL(server);
            }
        }

        @Override
        public void notifyBatteryInfo(String battery_level, String Charging) {
            try {
                int intBatteryLevel = 0;
                if (battery_level != null && !battery_level.equals(""))
                    intBatteryLevel = Integer.parseInt(battery_level);

                // A missing charging state counts as not charging
                boolean notCharging = (Charging == null || Charging.equals("")) || Charging.equals("0");
                // A level that is empty or absent parses as 0, which falls in the lowest band and
                // still shows the low battery dialog when not charging.
                if (notCharging && mContext != null) {
                    // Bands: 8 to 20 shows the remaining percentage, 7 and below shows the copy
                    // and upload block; for example "15" gives the first, "5" the second.
                    if (intBatteryLevel <= 20 && intBatteryLevel > 7) {
                        QBU_DialogManagerV2.showMessageDialog(mContext,
                                mContext.getString(R.string.low_battery_please_connect_your_charger),
                                String.format(mContext.getString(R.string.battery_remaining), battery_level));
                    } else if (intBatteryLevel <= 7) {
                        QBU_DialogManagerV2.showMessageDialog(mContext,
                                mContext.getString(R.string.low_battery_please_connect_your_charger),
                                mContext.getString(R.string.you_cannot_copy_or_upload_when_there_is_less_than_7_of_battery_remaining));
                    }
                }
            } catch (Exception e) {
                DebugLog.log(e);
            }
        }

        @Override
        public void notifyConnectionTypeChange(final String connectionText) {
            // The text is pushed to the UI only when it differs from the previous one; the last
            // value is stored even when the UI update is skipped or the text is null.
            if (!lastDisplayMessage.equals(connectionText)) {
                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTextViewConnectionType != null) {
                            if (connectionText != null) {
                                // The retry key is replaced first; replacing the shorter key first
                                // would leave a "_retry" suffix after the substituted text.
                                String dispText = connectionText.replace("my_qnap_cloud_link_retry", mContext.getString(R.string.str_connect_via_cloudlink));
                                dispText = dispText.replace("my_qnap_cloud_link", mContext.getString(R.string.str_connect_via_cloudlink));
                                mTextViewConnectionType.setText(dispText);
                                DebugToast.show(mContext, dispText, Toast.LENGTH_SHORT);
                            }
                        }
                    }
                });
            }
            lastDisplayMessage = connectionText;
        }

        @Override
        public void sendInformation(final String message) {
            // Here the cast sits inside the try, so a non-Activity context only prints a stack
            // trace and no toast appears.
            try {
                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DebugToast.show(mContext, message, Toast.LENGTH_SHORT);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    class ListViewLoginMethodsOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions past the map size are ignored. The map is keyed by list position, so a
            // position missing from the map makes get return null.
            if (position < mSelectMap.size()) {
                // The server must be set before a click; the password dialog is forced when the
                // password is not remembered or the user name is empty.
                if (mSelServer.getDoRememberPassword().equals("0") || mSelServer.getUsername().isEmpty()) {
                    showEditUserPsDlg(mSelectMap.get(position));
                } else {
                    DebugLog.log("mSelectMap.get(position).connect()");
                    mSelectMap.get(position).connect();
                }
            }
        }
    }

    /**
     * The connect classes below differ only in the priority code stored and in the connection type
     * passed to the address builder: 1 LAN, 2 external, 3 cloud address, 4 cloud link, 7 DDNS;
     * host connect stores 0.
     */
    private class doAutoConnect implements doSelectConnectType {

        LoginServerStatusListener listener;

        public doAutoConnect(LoginServerStatusListener _listener) {
            super();
            listener = _listener;
        }

        @Override
        public void connect() {
            // An empty address item is passed, unlike host connect, which passes null.
            NASLogin(listener, mSelServer, new QCL_IPInfoItem());
        }
    }

    private class doConnectHost implements doSelectConnectType {

        String mConnectIP;
        LoginServerStatusListener listener;

        public doConnectHost(LoginServerStatusListener _listener, String _host) {
            super();
            mConnectIP = _host;
            listener = _listener;
        }

        @Override
        public void connect() {
            // The chosen method is saved as first priority only when the server remembers it, so
            // the next login tries it first.
            if (mSelServer.isRememberLoginFirstPriority()) {
                mSelServer.setLoginFirstPriority(0);
            }
            NASLogin(listener, mSelServer, null);
        }
    }

    private class doConnectLanIP implements doSelectConnectType {

        String connectIP;
        LoginServerStatusListener listener;

        public doConnectLanIP(LoginServerStatusListener _listener, String _connectIP) {
            super();
            connectIP = _connectIP;
            listener = _listener;
        }

        @Override
        public void connect() {
            if (mSelServer.isRememberLoginFirstPriority()) {
                mSelServer.setLoginFirstPriority(1);
            }
            QCL_IPInfoItem ipItem;
            // With a fixed port the item comes from the login utility; with auto port it is built
            // from the server port.
            if (!mSelServer.isUseAutoPort()) {
                // The final boolean is true only for LAN; the other types pass false.
                ipItem = QCL_LoginUtil.getConnetItem(mSelServer, hostFullName, connectIP, true, 1, true);
            } else {
                ipItem = new QCL_IPInfoItem(connectIP, mSelServer.getPort(), -1, 1, QBW_LoginHelper.getPortType(1), true, false);
            }
            NASLogin(listener, mSelServer, ipItem);
        }
    }

    private class doConnectDDNS implements doSelectConnectType {

        String mConnectIP;
        LoginServerStatusListener listener;

        public doConnectDDNS(LoginServerStatusListener _listener, String _host) {
            super();
            mConnectIP = _host;
            listener = _listener;
        }

        @Override
        public void connect() {
            if (mSelServer.isRememberLoginFirstPriority()) {
                mSelServer.setLoginFirstPriority(7);
            }
            QCL_IPInfoItem ipItem = null;
            if (!mSelServer.isUseAutoPort()) {
                ipItem = QCL_LoginUtil.getConnetItem(mSelServer, hostFullName, mConnectIP, true, 7, false);
            } else {
                ipItem = new QCL_IPInfoItem(mConnectIP, mSelServer.getPort(), -1, 7, QBW_LoginHelper.getPortType(7), true, false);
            }
            NASLogin(listener, mSelServer, ipItem);
        }
    }

    private class doConnectExternal implements doSelectConnectType {

        String connectIP;
        LoginServerStatusListener listener;

        public doConnectExternal(LoginServerStatusListener _listener, String _connectIP) {
            super();
            connectIP = _connectIP;
            listener = _listener;
        }

        @Override
        public void connect() {
            if (mSelServer.isRememberLoginFirstPriority()) {
                mSelServer.setLoginFirstPriority(2);
            }
            QCL_IPInfoItem ipItem ;
            if (!mSelServer.isUseAutoPort()) {
                ipItem = QCL_LoginUtil.getConnetItem(mSelServer, hostFullName, connectIP, true, 2, false);
            } else {
                ipItem = new QCL_IPInfoItem(connectIP, mSelServer.getPort(), -1, 2, QBW_LoginHelper.getPortType(2), true, false);
            }
            NASLogin(listener, mSelServer, ipItem);
        }
    }

    private class doConnectTUTK implements doSelectConnectType {

        LoginServerStatusListener listener;

        public doConnectTUTK(LoginServerStatusListener _listener) {
            super();
            listener = _listener;
        }

        @Override
        public void connect() {
            if (mSelServer.isRememberLoginFirstPriority())
                mSelServer.setLoginFirstPriority(4);
            // A cloud link item carries the retry key instead of an address and has no port; the
            // key is later replaced by display text.
            QCL_IPInfoItem item = new QCL_IPInfoItem("my_qnap_cloud_link_retry", "", -1, 4, QBW_LoginHelper.getPortType(4), true, false);
            NASLogin(listener, mSelServer, item);
            // The flag is cleared only after the login call returns.
            mLoginTryTutkOnly = false;
        }
    }

    private class doConnectmyqnapcloud implements doSelectConnectType {

        String connectIP;
        LoginServerStatusListener listener;

        public doConnectmyqnapcloud(LoginServerStatusListener _listener, String _connectIP) {
            super();
            connectIP = _connectIP;
            listener = _listener;
        }

        @Override
        public void connect() {
            if (mSelServer.isRememberLoginFirstPriority()) {
                mSelServer.setLoginFirstPriority(3);
            }
            QCL_IPInfoItem ipItem;
            if (!mSelServer.isUseAutoPort()) {
                ipItem = QCL_LoginUtil.getConnetItem(mSelServer, hostFullName, connectIP, true, 3, false);
            } else {
                ipItem = new QCL_IPInfoItem(connectIP, mSelServer.getPort(), -1, 3, QBW_LoginHelper.getPortType(3), true, false);
            }
            NASLogin(listener, mSelServer, ipItem);
        }
    }

    class ListViewVolumeListOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            // An index past the volume list clears the selection, so installStation then runs with
            // no volume chosen.
            if (position < mCommandResultController.getVolumeInfoArrayList().size()) {
                mSelectVolumeNo = ((QCL_VolumeInfo) mCommandResultController.getVolumeInfoArrayList().get(position)).getVolumeNumber();
            } else {
                mSelectVolumeNo = "";
            }
            // This uses mLoginStatusListener, not mLoginListener, which the forwarding listener
            // uses.
            installStation(0, false, false, mLoginStatusListener);
        }
    }

    private class LoadingDialogHandler extends Handler {

        private Dialog loadingDialog = null;
        private Thread onCanceledThread = null;

        @Override
        public void handleMessage(Message msg) {
            // Only the main thread may touch the dialog; a message handled on another looper is
            // dropped, not deferred.
            if (Looper.myLooper() != Looper.getMainLooper())
                return;
            switch (msg.what) {
                // show the loading dialog
                case 1:
                    // A dialog still showing is reused, so repeated show messages do not stack
                    // dialogs.
                    if (loadingDialog == null || !loadingDialog.isShowing()) {
                        loadingDialog = QBU_DialogManagerV2.showTransparentDialog(mContext, false, true, "", new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    if (onCanceledThread != null) {
                                        try {
                                            // A Thread can be started once; a second start throws
                                            // IllegalThreadStateException, so the field is cleared
                                            // in finally to run the cancel action at most once per
                                            // dialog.
                                            onCanceledThread.start();
                                        } catch (IllegalThreadStateException ex) {
                                            // no need to print exception for this specific exception, it's because this thread has already been executed.
                                        } finally {
                                            onCanceledThread = null;
                                        }
                                    }
                                }
                                // Returning false leaves the back key to the dialog's default
                                // handling, so the cancel thread runs alongside the normal
                                // dismissal.
                                return false;
                            }
                        });
                        if (loadingDialog != null) {
                            loadingDialog.show();
                        }
                    }
                    break;
                // dismiss the loading dialog
                case 0:
                    try {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    } catch (Exception ex) {
                        DebugLog.log(ex);
                    }
                    // Clearing both fields on dismiss means a later show message builds a fresh
                    // dialog and a cancel thread set for the old one cannot fire on it.
                    loadingDialog = null;
                    onCanceledThread = null;
                    break;
            }
        }

        /**
         * The thread is started only if back is pressed while the dialog shows, and is dropped on
         * dismiss.
         */
        public void setOnCanceledThread(Thread thread) {
            onCanceledThread = thread;
        }
    }

}
