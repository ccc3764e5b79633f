package com.zendavel.mobile.qumagie.servermanager

import android.content.Context
import android.util.Log
import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.database.qumagie.ServerInfoManager
import com.zendavel.mobile.qumagieV2.common.ext.getExternalPortDefaultValue
import com.zendavel.mobile.qumagieV2.common.ext.getInternalPortDefaultValue
import com.zendavel.mobile.qumagieV2.repository.questionnaire.DCS_UUID_QUMAGIE
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.wrapper2.login.process.LoginUserInput
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.base.wrapper2.login.process.isRememberPassword
import com.lanmetro.base.wrapper2.login.process.isSecureLogin
import com.lanmetro.base.wrapper2.login.process.refineServer
import com.lanmetro.common.library.database.QCL_ServerListDatabaseManager
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.launch

class EditServerFragment : QBU_BaseFragment() {
    private lateinit var mContext: Context

    private var mServer: QCL_Server? = QCL_Server()
    private var mOriginalServer: QCL_Server? = QCL_Server()
    private var session: QCL_Session? = null


    private var mInternalPortEditText: EditText? = null
    private var mExternalPortEditText: EditText? = null
    private var mEditServerSave: AppCompatButton? = null

    private var mStartTime: Long = 0
    private var logingFlag = false

    private fun wrapUserInputData(): LoginUserInput {
        val server = mServer
        var serverName = ""
        var shouldPreserveInternalPort = true
        var shouldPreserveExternalPort = true

        if (server != null) {
            val usingInternal = server.ssl == "1"
            // Keep the user's ports unless they equal the defaults for the other protocol
            if (server.isSecureLogin() != usingInternal) {
                shouldPreserveInternalPort =
                    mInternalPortEditText?.text.toString().toInt() != server.getInternalPortDefaultValue(
                        usingInternal
                    )
                shouldPreserveExternalPort =
                    mExternalPortEditText?.text.toString().toInt() != server.getExternalPortDefaultValue(
                        usingInternal
                    )
            }
            serverName = server.name
        }

        val localPort = if (shouldPreserveInternalPort) {
            mServer?.userInputInternalPort?.toIntOrNull() ?: -1
        } else {
            -1
        }
        val externalPort = if (shouldPreserveExternalPort) {
            mServer?.userInputExternalPort?.toIntOrNull() ?: -1
        } else {
            -1
        }
        val remoteURL = mServer?.host.toString()

        return LoginUserInput(
            remoteURL,
            serverName.ifEmpty { mServer?.host.toString() },
            mServer?.username.toString().trim(),
            mEditServerViewModel.getRealPassword(),
            mServer?.isRememberPassword() == true,
            mServer?.isSSL() == true,
            mServer?.isUseAutoPort() == true,
            localPort,
            externalPort,
            mServer?.isRememberLoginFirstPriority() == true,
            mServer?.loginFirstPriority ?: 0,
            mServer?.loginFirstPriorityAddress.toString(),
            mServer?.connectMode ?: 0
        )
    }

    private fun serverLoginV2(qidUserId: String = "") {
        lifecycleScope.launch {
            mStartTime = System.currentTimeMillis()
            DebugLog.log("serverLoginV2 Called at EditServer")
            val userInputLocalServer = wrapUserInputData()

            // Add QID userId if provided
            val finalUserInput = if (qidUserId.isNotEmpty()) {
                userInputLocalServer.copy(loginType = 2, qidUserId = qidUserId)
            } else {
                userInputLocalServer
            }

            mServer = mServer?.refineServer()
            val serverInfo = ServerInfoManager.getServerInfo(mContext, mServer)
            if (serverInfo != null) {
                mServer?.quMagieVersion = serverInfo.qpkgVersion
            }
            mServer?.cleanAlreadyConnectList()
            mServer?.cleanConnectList()

            val result = if (mServer?.isNewServer != false) {
                if (mServer != null) {
                    sessionModel.loginAsync(
                        server = mServer,
                        userInput = finalUserInput,
                        options = SessionModel.LoginOption(
                            isUserInitiated = true,
                            enableDCS = true,
                            appID = DCS_UUID_QUMAGIE.APP.QUMAGIE
                        )
                    )
                } else {
                    sessionModel.loginAsync(
                        userInput = finalUserInput,
                        options = SessionModel.LoginOption(
                            enableDCS = true,
                            appID = DCS_UUID_QUMAGIE.APP.QUMAGIE
                        )
                    )
                }
            } else {
                mServer?.let {
                    QCL_ServerListDatabaseManager(mContext).setCloudAccessPermission(
                        it.uniqueID,
                        true
                    )
                }
                sessionModel.loginAsync(
                    server = mServer!!,
                    userInput = finalUserInput,
                    options = SessionModel.LoginOption(
                        isUserInitiated = true,
                        enableDCS = true,
                        appID = DCS_UUID_QUMAGIE.APP.QUMAGIE
                    )
                )
            }!!.await()

            val qcl_session = result?.session
            if (qcl_session != null && qcl_session.isValid) {
                loginViewModel.loginSuccessEvent.postValue(qcl_session.server.uniqueID)
            }

            val code = result?.errorCode
            val session = result?.session
            Log.d("EditServer", "[serverLoginV2] sid= ${session?.sid}, error code= $code, loginFlag= $logingFlag")
            if (session != null) {
                val sid = session.sid
                if (sid != null && sid.isNotEmpty() && logingFlag) {
                    handleLoginSuccess(session)
                }
            }
        }
    }

    private fun checkSessionWithInputData() {
        if (mServer == null) {
            DebugLog.log("checkSessionWithInputData called at EditServer, but mServer is null")
            return
        }

        mEditServerViewModel.viewModelScope.launch {
            DebugLog.log("checkSessionWithInputData called at EditServer")
            val userInput = wrapUserInputData()
            mServer = mServer!!.refineServer()
            val serverInfo = ServerInfoManager.getServerInfo(mContext, mServer)
            if (serverInfo != null) {
                mServer!!.quMagieVersion = serverInfo.qpkgVersion
            }
            mServer!!.cleanAlreadyConnectList()
            mServer!!.cleanConnectList()

            var isPWUIShown = userInput.password.length > 0
            if (!isPWUIShown) {
                isPWUIShown = mServer!!.qtoken.length > 0
            }
            mServer!!.isPWUIShown = isPWUIShown

            // Check if it is main server
            val refUniqueID = Settings().session.getMainServerID()
            val bFlag = mServer?.uniqueID == refUniqueID
            logingFlag = true

            val result = sessionModel.checkSessionAsync(
                server = mServer!!,
                userInput = userInput,
                isListenAPI = true,
                isMainServer = bFlag,
                isUpdateServerInfo = true,
                isFromEditServer = true
            ) ?: run {
                DebugLog.log("checkSessionAsync return null")
                return@launch
            }
            mEditServerViewModel.loginProgressEvent.value = Unit
            val checkSessionResult = result.await()
            val qcl_session: QCL_Session?
            val stationErrorCode: Int?
            if (checkSessionResult.checkSuccess) {
                qcl_session = checkSessionResult.session
                if (qcl_session != null) {
                    clearStaleLoggedOutFlag(qcl_session)
                    restoreAutoUploadDestination(qcl_session)

                    mServer = qcl_session.server
                    mOriginalServer = qcl_session.server
                    mEditServerSave?.isEnabled = false
                    stationErrorCode = checkSessionResult.stationErrorCodes.values.firstOrNull()
                    mEditServerViewModel.loginCheckSessionResult.value = (qcl_session to (stationErrorCode ?: 0))
                }
            } else {
                if (checkSessionResult.errorCode == 263) {
                    mEditServerViewModel.showLoginToAnotherDeviceDialog.value = Unit
                }
                qcl_session = checkSessionResult.session
                if (qcl_session != null) {
                    stationErrorCode = checkSessionResult.stationErrorCodes.values.firstOrNull()
                    mEditServerViewModel.loginCheckSessionResult.value = (qcl_session to (stationErrorCode ?: 2))
                }
            }
        }
    }

    private fun doLoginWithServerNow() {
        val server = mEditServerViewModel.getSessionCheckedServer() ?: mServer
        mEditServerViewModel.setSessionCheckedServer(null)
        if (server == null) {
            DebugLog.log("doLoginWithServerNow called at EditServer, but server is null")
            return
        }

        lifecycleScope.launch {
            val result = sessionModel.loginAsync(
                server = server,
                options = SessionModel.LoginOption(
                    enableDCS = true,
                    appID = DCS_UUID_QUMAGIE.APP.QUMAGIE
                )
            )

            // Handle null result
            val loginResult = result?.await() ?: return@launch

            // Only continue if login succeeded with a valid session
            if (loginResult.session != null && loginResult.session!!.isValid){
                handleLoginSuccess(loginResult.session!!)
            }
        }
    }
}
