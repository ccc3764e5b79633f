package com.zendavel.mobile.qumagie.servermanager

import android.content.Context
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.textfield.TextInputEditText
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.database.qumagie.ServerInfoManager
import com.zendavel.mobile.qumagieV2.viewmodel.login.AutoUploadDestinationSnapshot
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.wrapper2.login.process.isRememberPassword
import com.lanmetro.base.wrapper2.login.process.refineServer
import com.lanmetro.common.library.database.QCL_ServerListDatabaseManager
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.util.QCL_QNAPCommonResource
import com.lanmetro.debugtools.DebugLog
import java.util.ArrayList
import java.util.HashMap

class EditServerFragment : QBU_BaseFragment() {
    private lateinit var mContext: Context
    private var mEditUserName: TextInputEditText? = null
    private var mEditUserPW: TextInputEditText? = null
    private var mEditConnectionName: TextInputEditText? = null
    private var mEditHost: TextInputEditText? = null
    private var useSSLSwitch: SwitchCompat? = null
    private var rememberPasswordSwitch: SwitchCompat? = null

    private var loginRefresh = ""
    private var serverName = ""
    private var serverHost = ""
    private var userName = ""
    private var userPassword = ""
    private var rememberPassword = ""
    private var port = "0"
    private var useSSL = ""
    private var local_ips = HashMap<String, String>()
    private var ddnsList = ArrayList<String>()
    private var external_ip = ""

    private var mServer: QCL_Server? = QCL_Server()
    private var mOriginalServer: QCL_Server? = QCL_Server()
    private var mEditServerSave: AppCompatButton? = null
    internal var mAddServer = false
    private var mManualAdd = false
    private var mUIInitializeCompleted = false;

    // auto port and preferred connection mode settings
    private var mUseAutoPort = true
    private var mUserInputInternalPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF
    private var mUserInputExternalPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF
    private var mUseAutoPortSwitch: SwitchCompat? = null
    private var mInternalPortEditText: EditText? = null
    private var mExternalPortEditText: EditText? = null
    private var mUserUseInputPortMode = 0
    private var mConnectionMethodSwitch: SwitchCompat? = null
    private var mPreferedIP: TextView? = null
    private var mConnectMode = 0
    private var mDetectAvailableConnectionMethodsSwitch: SwitchCompat? = null
    private var logingFlag = false
    private var domainLinearLayout: LinearLayout? = null

    private fun onDone(qidUserId: String){
        var result = 0
        var dbManager = QCL_ServerListDatabaseManager(mContext)
        try {
            result = dbManager.setCloudAccessPermission(mServer?.getUniqueID(), true)
        } catch (e: java.lang.Exception) {
            DebugLog.log(e)
        }
        DebugLog.log("210913 - Update value CloudAccessPermission, result: $result")
        SystemConfig.UPDATE_SERVERLIST = true
        if(mEditUserPW != null){
            mEditUserPW!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        // A new host means the old auto-upload path, NAS identity, firmware, MAC and port history
        // no longer apply, so those fields are reset to blank or -1 instead of being carried over.
        if (!serverHost.equals(mServer?.getHost())) {
            mServer?.setServerInfo(serverName, serverHost, userName, userPassword, rememberPassword, port, useSSL, local_ips, "", ddnsList, external_ip, loginRefresh, false, "", "", "", "", -1, -1, -1, -1, "", "", HashMap<String, String>(), ArrayList<String>(), -1);
            domainLinearLayout?.visibility = View.GONE
        }
        else {
            // Same host: every stored connection and identity field is passed back unchanged, so
            // only the edited login fields differ.
            mServer?.setServerInfo(serverName, serverHost, userName, userPassword, rememberPassword, port, useSSL, local_ips, "", ddnsList, external_ip, loginRefresh, mServer != null && mServer!!.isEnableAutoUpload, mServer?.getPhotoAutoUploadPath(), mServer?.getNASUid(), mServer?.getFWversion(), mServer?.getMAC0(), mServer!!.getInternalHttpPort(), mServer!!.getInternalHttpsPort(), mServer!!.getExternalHttpPort(), mServer!!.getExternalHttpsPort(), mServer?.getLastConnectAddr(), mServer?.getLastConnectPort(), mServer?.getAlreadytryList(), mServer?.getConnectList(), mServer!!.getLastConnectType());
        }
        // A stored token is kept only when the password is remembered; otherwise the next login
        // has to authenticate again.
        if (!mAddServer && mServer != null && !mServer!!.isRememberPassword()) {
            mServer?.qtoken = ""
        }

        // A changed password makes the old token unusable, so it is cleared even when the password
        // is remembered.
        if (!mAddServer && (mServer?.password != mOriginalServer?.password)) {
            mServer?.qtoken = ""
        }

        mServer?.setUseAutoPort(mUseAutoPort)
        mServer?.setUserInputInternalPort(mUserInputInternalPort)
        mServer?.setUserInputExternalPort(mUserInputExternalPort)
        mServer?.setHostUseInputPortMode(mUserUseInputPortMode)
        mServer?.setConnectMode(mConnectMode)

        // Switching to a different NAS clears the stored connection and identity data
        if (mServer?.host != mOriginalServer?.host) {
            // Taken before the server is cleaned below, because cleaning and resetQIDInfo wipe the
            // upload path, cuid and mac0 that the snapshot must keep.
            snapshotAutoUploadDestination()
            mServer?.resetLastConnectionInfo()
            mServer = QCL_QNAPCommonResource.cleanSever(mServer, mContext)
            mServer!!.resetQIDInfo()
            mServer!!.setQuMagieVersion("")

            // Deleting the old host's stored info runs off the calling thread; it keys on the
            // original uniqueID, which the cleaned server may no longer share.
            var cleanServerThread = Thread(Runnable {
                // Only when the NAS host changes, remove the stored info of the original server.
                if (mOriginalServer != null) {
                    ServerInfoManager.deleteServerInfo(mContext, mOriginalServer!!.uniqueID)
                }
            })
            cleanServerThread.start()
        }

        setErrorMark(0)

        if(mAddServer){
            if(mManualAdd){
                mServer?.setTryDefaultPort(true)
            }
            logingFlag = true
            serverLoginV2(qidUserId)
        }else{
            // Refined before the change check, so the comparison runs on the same form that gets
            // saved.
            mServer = mServer?.refineServer()
            if (isValueChangeNeedToLogin()) {
                checkSessionWithInputData()
            } else {
                // No login will follow here, so the snapshot cannot be consumed by a session
                // restore and is applied straight to mServer.
                restoreAutoUploadDestinationWithoutLogin()
                updateServerAndCloseActivity()
            }
        }
    }

    /**
     * Records where auto-upload pointed before the host changed, so it can be put back only if the
     * new host proves to be the same NAS. A null snapshot means there is nothing to restore.
     */
    private fun snapshotAutoUploadDestination() {
        val originalServer = mOriginalServer
        if (mAddServer || originalServer == null) {
            getMEditServerViewModel().setAutoUploadDestinationSnapshot(null)
            DebugLog.log("[AutoUploadDest] no destination before edit, no snapshot")
            return
        }
        val oldPath = originalServer.photoAutoUploadPath
        // An empty path means auto-upload had no destination, so there is nothing to carry across.
        if (oldPath.isEmpty()){
            getMEditServerViewModel().setAutoUploadDestinationSnapshot(null)
            DebugLog.log("[AutoUploadDest] no destination before edit, no snapshot")
            return
        }
        getMEditServerViewModel().setAutoUploadDestinationSnapshot(
            AutoUploadDestinationSnapshot(
                path = originalServer.photoAutoUploadPath,
                cuid = originalServer.cuid,
                mac0 = originalServer.mac0
            )
        )
        DebugLog.log("[AutoUploadDest] snapshot taken, hasCuid=${!originalServer.cuid.isNullOrEmpty()}, hasMac0=${!originalServer.mac0.isNullOrEmpty()}")
    }

    /**
     * Called with a logged-in session, so the identity read from the server can be checked against
     * the snapshot.
     */
    private fun restoreAutoUploadDestination(session: QCL_Session) {
        val snapshot = getMEditServerViewModel().getAutoUploadDestinationSnapshot() ?: run {
            DebugLog.log("[AutoUploadDest] no snapshot, skip restore")
            return
        }
        // The snapshot is cleared before any check, so it is used at most once whichever branch
        // returns.
        getMEditServerViewModel().setAutoUploadDestinationSnapshot(null)

        val server = session.getServer()
        // A destination the server already has takes priority over the older one.
        if (server.photoAutoUploadPath.isNotEmpty()) {
            DebugLog.log("[AutoUploadDest] destination already set, skip restore")
            return
        }
        // The path is restored only when the old and new cuid/mac0 identify the same NAS;
        // otherwise uploads could land on a different device.
        if (!NasIdentity.isSameNas(
                snapshot.cuid,
                snapshot.mac0,
                server.cuid,
                server.mac0
            )
        ) {
            DebugLog.log("[AutoUploadDest] NAS identity not confirmed, keep destination unset")
            return
        }
        server.photoAutoUploadPath = snapshot.path
        // The session and the database are both updated, so the running session and the stored
        // server agree.
        session.setServer(server)
        val dbUpdated = QPhotoManager.getServerController(mContext)
            .updateServer(server.uniqueID, server)
        DebugLog.log("[AutoUploadDest] destination restored, dbUpdated=$dbUpdated")
    }

    private fun restoreAutoUploadDestinationWithoutLogin() {
        val snapshot = getMEditServerViewModel().getAutoUploadDestinationSnapshot() ?: run {
            DebugLog.log("[AutoUploadDest] no snapshot, skip restore without login")
            return
        }
        // With no server the snapshot is left in place rather than cleared.
        val server = mServer ?: return
        getMEditServerViewModel().setAutoUploadDestinationSnapshot(null)

        // Identity fields are filled from the snapshot only where they are empty, so values
        // already on the server win.
        if (server.cuid.isNullOrEmpty()){
            server.cuid = snapshot.cuid
        }
        if (server.mac0.isNullOrEmpty()){
            server.mac0 = snapshot.mac0
        }
        if (server.photoAutoUploadPath.isNotEmpty()) {
            DebugLog.log("[AutoUploadDest] destination already set, skip restore without login")
            return
        }
        server.photoAutoUploadPath = snapshot.path
        DebugLog.log("[AutoUploadDest] destination restored without login, target unchanged")
    }


    /**
     * Save is enabled unless every field matches the original server; it is only managed when
     * editing, and only after the UI has finished initializing.
     */
    private fun updateSaveBtnState() {
        if (!mAddServer) {
            mOriginalServer?.let {
                if(mUIInitializeCompleted){
                    var enableSaveFlag = true

                    var portChanged = false
                    // Port text is compared only in manual mode; with auto port on, leftover text
                    // in the fields does not count as a change.
                    if (!mUseAutoPortSwitch!!.isChecked) {
                        // manual port, compare the user input
                        if (mInternalPortEditText?.getText().toString() != it.userInputInternalPort || mExternalPortEditText?.getText().toString() != it.userInputExternalPort) {
                            portChanged = true
                        }
                    }

                    var preferredIPChanged = false
                    // The preferred address counts only while the preferred-connection switch is
                    // on.
                    if (mConnectionMethodSwitch!!.isChecked && mPreferedIP?.getText().toString() != it.loginFirstPriorityAddress) {
                        preferredIPChanged = true
                    }

                    if (mEditConnectionName!!.text.toString() == it.name && !portChanged) {
                        if (mEditHost!!.text.toString() == it.host) {
                            if (mEditUserName!!.text.toString() == it.username) {
                                // The password is compared through the view model's realPassword
                                // instead of the text field.
                                if (getMEditServerViewModel().realPassword == it.password) {
                                    if (rememberPasswordSwitch!!.isChecked == (it.getDoRememberPassword() == "1")) {
                                        if (useSSLSwitch!!.isChecked == (it.getSSL() == "1")) {
                                            // Add auto port button state
                                            if (mUseAutoPortSwitch!!.isChecked == it.isUseAutoPort) {
                                                if (mConnectionMethodSwitch!!.isChecked == it.isRememberLoginFirstPriority && !preferredIPChanged) {
                                                    // A checked detect switch matches connectMode 0, so
                                                    // saving is disabled only when the switch agrees
                                                    // with that mode.
                                                    if(mDetectAvailableConnectionMethodsSwitch!!.isChecked == (it.connectMode == 0)){
                                                        enableSaveFlag = false
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (mEditServerSave != null) {
                        mEditServerSave?.isEnabled = enableSaveFlag
                    }
                }
            }
        }
    }
}
