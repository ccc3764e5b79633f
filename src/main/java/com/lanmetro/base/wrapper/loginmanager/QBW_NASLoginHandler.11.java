package com.lanmetro.base.wrapper.loginmanager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_QidController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.base.wrapper.utility.QBW_LoginHelper;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QBW_NASLoginHandler {
    private Context mContext = null;
    private QBW_AuthenticationAPI mAuthAPI = null;

    // OEM type; 1 is the QNAP build
    private static int buildOemType = 1;

    private Thread mLoginThread = null;
    private QBW_CommandResultController mCommandResultController = new QBW_CommandResultController(true);
    private AlertDialog mLoginDialog = null;

    //for security code verify
    private View mView = null;

    private QCL_Server mSelServer = null;
    private QCL_Session mNewSession = null;
    private LoginServerStatusListener mNASLoginHandlerListener = new LoginServerStatusListener();
    private HashMap<Integer, doSelectConnectType> mSelectMap = new HashMap<Integer, doSelectConnectType>();
    // if support login redirect to here, must setSupportRedirect is true before login
    boolean supportRedirect = false;
    //2 step verification code input
    private EditText mEditTextSecurityCode = null;

    private String securityQuestion = "";

    private class doConnectTUTK implements QBW_NASLoginHandler.doSelectConnectType {
        LoginServerStatusListener listener;

        public doConnectTUTK(LoginServerStatusListener listener) {
            this.listener = listener;
        }

        @Override
        public void connect() {
            // When the user asked to remember the chosen method, 4 is stored as the first-priority
            // login type. The same 4 is passed as the connect type of the address below.
            if (mSelServer.isRememberLoginFirstPriority())
                mSelServer.setLoginFirstPriority(4);

            QCL_IPInfoItem connectAddr;
            // The port type is derived from the same connect type 4, so the address and its port
            // always describe the same method.
            connectAddr = new QCL_IPInfoItem("my_qnap_cloud_link_retry", "", -1, 4, QBW_LoginHelper.getPortType(4), true, false);
            QBW_NASLoginHandler.this.NASLogin(listener, mSelServer, connectAddr);
            // This is cleared only after NASLogin returns, so during that call the TUTK-only flag
            // still holds its earlier value.
            mLoginTryTutkOnly = false;
        }
    }

    class ListViewLoginMethodsOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // ask for user & password when the password is not remembered
            if ((position < mSelectMap.size())) {
                // When the password is not remembered ("0") or no username is stored, credentials
                // are asked for first and the chosen connect action runs afterwards. Otherwise the
                // chosen action connects right away.
                if ((mSelServer.getDoRememberPassword().equals("0")) || (mSelServer.getUsername().isEmpty())) {
                    showEditUserPsDlg(mSelectMap.get(position));
                } else {
                    DebugLog.log("mSelectMap.get(position).connect()");
                    mSelectMap.get(position).connect();
                }
            }
        }

    }

    private String getStationNameByPackageName() {
        return QCL_HelperUtil.getStationNameByPackageName(mContext);
    }

    private class doConnectHost implements doSelectConnectType {
        String mConnectIP = "";
        LoginServerStatusListener listener;

        public doConnectHost(LoginServerStatusListener listener, String connectIP) {
            mConnectIP = connectIP;
            this.listener = listener;
        }

        @Override
        public void connect() {
            // 0 is stored as the first-priority type for the host method. The host address itself
            // is not passed; null lets NASLogin use the server's own address.
            if (mSelServer.isRememberLoginFirstPriority())
                mSelServer.setLoginFirstPriority(0);
            NASLogin(listener, mSelServer, null);
        }

    }

    /**
     * Only LoginServerStatusListener instances are forwarded. Any other listener type makes this
     * call do nothing.
     */
    public synchronized void NASLogin(QBW_LoginStatusListener listener, QCL_Server server, QCL_IPInfoItem connectAddr) {
        if (listener instanceof LoginServerStatusListener) {
            LoginServerStatusListener tmpListener = (LoginServerStatusListener) listener;
            NASLogin(tmpListener, server, connectAddr);
        }
    }

    /**
     * Pending commands are cancelled, the login thread is interrupted and any open dialog is
     * closed before a new method dialog is built. This keeps two login attempts from running at
     * once.
     */
    private void createConnectionDialog() {
        if (mCommandResultController != null)
            mCommandResultController.cancel();
        if (mLoginThread != null)
            mLoginThread.interrupt();
        if ((mLoginDialog != null) && (mLoginDialog.isShowing())) {
            mLoginDialog.dismiss();
            mLoginDialog = null;
        }

        View view = View.inflate(mContext, R.layout.qbu_login_method_dialog, null);
        ListView listWiewLoginMethods = (ListView) view.findViewById(R.id.listView_LoginMethod);
        listWiewLoginMethods.setOnItemClickListener(new ListViewLoginMethodsOnItemClickListener());
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox_LoginPriority);
        checkBox.setChecked(mSelServer.isRememberLoginFirstPriority());
        View viewLoginPriority = view.findViewById(R.id.LoginPriority);
        viewLoginPriority.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // The whole row toggles the box, and the choice is written to the server object at
                // once. It is saved to storage only when the dialog is dismissed.
                boolean bCheck = !checkBox.isChecked();
                checkBox.setChecked(bCheck);
                mSelServer.setRememberLoginFirstPriority(bCheck);
            }
        });

        ArrayList<HashMap<String, String>> listMapIP = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> tmpMapData = null;
        int startIndex = 0;
        // the host entry is only listed when it is not duplicated elsewhere
        if (!mSelServer.hasDuplicateHostInfo()) {
            tmpMapData = new HashMap<String, String>();
            tmpMapData.put("login_method", mContext.getResources().getString(R.string.by_host));
            tmpMapData.put("host_name", mSelServer.getHost());
            listMapIP.add(tmpMapData);
            // The key in mSelectMap is the list row position, so each entry must be put in the
            // same order as its row is added to listMapIP; the click listener looks up the action
            // by position.
            mSelectMap.put(startIndex, new doConnectHost(mNASLoginHandlerListener, mSelServer.getHost()));
            startIndex++;
        }

        for (Map.Entry<String, String> ip : mSelServer.getLocalIP().entrySet()) {
            tmpMapData = new HashMap<String, String>();
            tmpMapData.put("login_method", mContext.getResources().getString(R.string.by_lan_ip));
            tmpMapData.put("host_name", ip.getValue());
            listMapIP.add(tmpMapData);
            mSelectMap.put(startIndex, new doConnectLanIP(mNASLoginHandlerListener, ip.getValue()));
            startIndex++;
        }

        // The CloudLink row is shown only for OEM type 1 and only when the server yields a device
        // name.
        if (buildOemType == 1) {
            String cloudLinkCloudDeviceName = QCL_QNAPCommonResource.getDeviceNameFromServer(mSelServer);
            if (!TextUtils.isEmpty(cloudLinkCloudDeviceName)) {
                tmpMapData = new HashMap<String, String>();
                tmpMapData.put("login_method", mContext.getResources().getString(R.string.by_cloudlink));
                tmpMapData.put("host_name", cloudLinkCloudDeviceName);
                listMapIP.add(tmpMapData);
                mSelectMap.put(startIndex, new doConnectTUTK(mNASLoginHandlerListener));
                startIndex++;
            }

        }

        ArrayList<String> ddnsList = mSelServer.getDdnsList();
        for (String ddns : ddnsList) {
            tmpMapData = new HashMap<String, String>();
            tmpMapData.put("login_method", mContext.getResources().getString(R.string.by_ddns));
            tmpMapData.put("host_name", ddns);
            listMapIP.add(tmpMapData);
            mSelectMap.put(startIndex, new doConnectDDNS(mNASLoginHandlerListener, ddns));
            startIndex++;
        }

        if (!mSelServer.getExternalIP().isEmpty()) {
            tmpMapData = new HashMap<String, String>();
            tmpMapData.put("login_method", mContext.getResources().getString(R.string.by_wan_ip));
            tmpMapData.put("host_name", mSelServer.getExternalIP());
            listMapIP.add(tmpMapData);
            // Unlike the earlier entries, startIndex is not incremented here, so this branch has
            // to stay the last entry added to mSelectMap.
            mSelectMap.put(startIndex, new doConnectExternal(mNASLoginHandlerListener, mSelServer.getExternalIP()));
        }

        Button button_Cancel = (Button) view.findViewById(R.id.button_Cancel);
        button_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                //tear down session now.
                progressDialogHandler.sendEmptyMessage(2);

                if (mNewSession != null) {
                    QBW_SessionManager.getSingletonObject().removeSession(mNewSession);
                }
                mNASLoginHandlerListener.loginFinished(52, mNewSession, mCommandResultController);
            }
        });

        SimpleAdapter listItemAdapter = new SimpleAdapter(mContext, listMapIP,
                R.layout.qbu_listview_item_login_method, new String[]{"login_method", "host_name"}, new int[]{R.id.textView_MethodDescriptor, R.id.textView_HostNameInfo});
        listWiewLoginMethods.setAdapter(listItemAdapter);
        listWiewLoginMethods.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
        mLoginDialog = new AlertDialog.Builder(mContext).setView(view).create();

        mLoginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every dismissal, whether by cancel, back or a login choice, saves the server,
                // including a changed priority setting.
                new QBW_ServerController(mContext).updateServer(mSelServer.getUniqueID(), mSelServer);
            }
        });

        mLoginDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-up of Back is handled, so one press runs the teardown once.
                // Returning true consumes it so the dialog's default dismissal does not also run.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    stopUDPthread();
                    if (mCommandResultController != null)
                        mCommandResultController.cancel();
                    if (mLoginThread != null)
                        mLoginThread.interrupt();
                    // The dismiss here triggers the dismiss listener, so the server is saved
                    // before loginFinished(52) is reported.
                    if ((mLoginDialog != null) && (mLoginDialog.isShowing())) {
                        mLoginDialog.dismiss();
                        mLoginDialog = null;
                    }
                    if (mNewSession != null) {
                        QBW_SessionManager.getSingletonObject().removeSession(mNewSession);
                    }
                    //Tear down session now.
                    mNASLoginHandlerListener.loginFinished(52, mNewSession, mCommandResultController);
                    return true;
                }
                return false;
            }
        });
        mLoginDialog.show();
    }

    public void sendSecurityCodeByMail() {
        Thread t = new Thread() {
            @Override
            public void run() {
                // Message 5 shows the progress dialog and message 2 closes it. The reset is needed
                // because an earlier cancel would otherwise stop this request at once.
                progressDialogHandler.sendEmptyMessage(5);
                DebugLog.log("appPackageName = " + QCL_HelperUtil.getVlinkAppPackageName(mContext));
                mCommandResultController.resetCancel();
                int sendResult = mAuthAPI.sendSecurityCodeByMail(mSelServer, mCommandResultController);
                DebugLog.log("sendResult = " + sendResult);
                progressDialogHandler.sendEmptyMessage(2);
                // A result of 1 means sent and 0 means failed. Any other value is shown as the
                // mail service being disabled.
                int wordID = sendResult == 1 ? R.string.a_security_code_has_been_emailed_to_you :
                        sendResult == 0 ? R.string.failed_to_email_the_security_code : R.string.the_email_notification_service_is_currently_disabled;
                String securityCode = mContext.getString(wordID);
                alarm(mNASLoginHandlerListener, securityCode, R.string.confirm, false, mView);
            }
        };
        t.start();
    }

    public void getSecurityQuestion(final LoginServerStatusListener listener, final QCL_Server server, final String managerServerHost) {
        DebugLog.log("getSecurityQuestion");
        Thread t = new Thread() {
            @Override
            public void run() {
                progressDialogHandler.sendEmptyMessage(5);
                DebugLog.log("appPackageName = " + QCL_HelperUtil.getVlinkAppPackageName(mContext));
                mCommandResultController.resetCancel();
                securityQuestion = mAuthAPI.getSecurityQuestion(mSelServer, mCommandResultController);
                // A null question counts as failure. An empty string still opens the question
                // dialog.
                boolean getSecurityQuestionFail = securityQuestion == null;
                progressDialogHandler.sendEmptyMessage(2);
                if (!getSecurityQuestionFail) {
                    show2StepVerificationQuestionDlg(listener, server, managerServerHost);
                } else if (getSecurityQuestionFail) {
                    String content = mContext.getResources().getString(R.string.failed_to_get_security_question);
                    alarm(mNASLoginHandlerListener, content, R.string.confirm, true, mView);
                }
            }
        };
        t.start();
    }

    private void launchQnapAuthenticator() {

        if (mContext == null) {
            return;
        }

        // If the app is not installed, startActivity throws, and a message dialog is shown instead
        // of crashing.
        String pkgName = "com.zendavel.qnapauthenticator";
        String clsName = "com.zendavel.qnapauthenticator.OTP.ui.OTPActivity";
        Intent intent = new Intent();
        ComponentName cn = new ComponentName(pkgName, clsName);
        intent.setComponent(cn);

        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            String error_msg = mContext.getString(R.string.failed_open_qnap_authenticator);
            QBU_DialogManagerV2.showMessageDialog(mContext, "", error_msg, R.string.ok, null);
            DebugLog.log(e);
        }

    }


    /**
     * The code is only placed into the field while the verification view exists. Otherwise it is
     * dropped and logged.
     */
    public void setSecurtiyCode(String securityCode) {
        if (mEditTextSecurityCode != null)
            mEditTextSecurityCode.setText(securityCode);
        else
            DebugLog.log("mEditTextSecurityCode = " + mEditTextSecurityCode);
    }

    private boolean updateServerQidInfoFromCloudDeviceList() {
        QBW_QidController qidCtrl = new QBW_QidController(mContext);
        boolean hasQid = false;
        // mSelServer is replaced with the merged result and saved only when it then carries a
        // non-empty QID. The return value reports exactly that.
        if (qidCtrl.getCloudDeviceListCount() != 0) {
            mSelServer = qidCtrl.updateSimilarCloudDeviceQidInfoToServer(mSelServer);
            if ((mSelServer.getQid() != null) && (!mSelServer.getQid().isEmpty())) {
                hasQid = true;
                QBW_ServerController serverCtrl = new QBW_ServerController(mContext);
                serverCtrl.updateServer(mSelServer.getUniqueID(), mSelServer);
            }
        }

        return hasQid;
    }

    private boolean updateServerFromCloudDeviceList() {
        QBW_QidController qidCtrl = new QBW_QidController(mContext);
        boolean hasQid = false;
        if (qidCtrl.getCloudDeviceListCount() != 0) {
            // Same flow as updateServerQidInfoFromCloudDeviceList, but it calls
            // updateSimilarCloudDeviceToServer instead of the QID-only merge.
            mSelServer = qidCtrl.updateSimilarCloudDeviceToServer(mSelServer);
            if ((mSelServer.getQid() != null) && (!mSelServer.getQid().isEmpty())) {
                hasQid = true;
                QBW_ServerController serverCtrl = new QBW_ServerController(mContext);
                serverCtrl.updateServer(mSelServer.getUniqueID(), mSelServer);
            }
        }

        return hasQid;
    }

    private boolean isStationNotEnableInstall(int stationId) {
        // Returns true only for the station IDs listed. Any ID not in this list returns false.
        return (stationId == 13) ||
                (stationId == 14) ||
                (stationId == 15) ||
                (stationId == 17) ||
                (stationId == 18) ||
                (stationId == 19) ||
                (stationId == 36) ||
                (stationId == 97) ||
                (stationId == 20) ||
                (stationId == 21) ||
                (stationId == 22) ||
                (stationId == 37) ||
                (stationId == 98) ||
                (stationId == 32) ||
                (stationId == 33) ||
                (stationId == 35) ||
                (stationId == 34) ||
                (stationId == 87) ||
                (stationId == 83) ||
                (stationId == 82) ||
                (stationId == 81) ||
                (stationId == 89) ||
                (stationId == 84) ||
                (stationId == 85) ||
                (stationId == 43) ||
                (stationId == 42) ||
                (stationId == 88) ||
                (stationId == 51) ||
                (stationId == 101) ||
                (stationId == 515) ||
                (stationId == 100) ||
                (stationId == 99) ||
                (stationId == 144) ||
                (stationId == 145);
    }

    public static class Builder {
        private Context context = null;
        private QBW_AuthenticationAPI authAPI = null;
        /**
         * These defaults (launch behavior 1, OEM type 1, no redirect) apply unless the setters are
         * called before create().
         */
        private int launchFrom = 1;
        private int buildOemType = 1;
        // if support login redirect to here, must setSupportRedirect is true before login
        boolean supportRedirect = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setQBW_AuthenticationAPI(QBW_AuthenticationAPI authAPI) {
            this.authAPI = authAPI;
            return this;
        }

        public Builder setOemType(int type) {
            this.buildOemType = type;
            return this;
        }

        public Builder setLaunchBehavior(int behavior) {
            this.launchFrom = behavior;
            return this;
        }

        // if support login redirect to here, must setSupportRedirect is true
        public Builder setSupportRedirect(boolean supportRedirect) {
            this.supportRedirect = supportRedirect;
            return this;
        }

        public QBW_NASLoginHandler create() {
            return new QBW_NASLoginHandler(this);
        }
    }
}
