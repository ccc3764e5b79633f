/*
 * Drives the step of a cloud-ID login that follows a web view login. The step fetches the account
 * details, stores the tokens in the local database and credential store, asks for or refreshes a
 * biometric token if needed, and then matches the account's cloud devices to the local server
 * list. Each of the three public entry points (onAuthenticationSuccess,
 * onBiometricAuthenticationSuccess, doUpdateCloudDeviceList) runs its work as one job in
 * viewModelScope. The progress LiveData is true while that job runs and false again in its finally
 * block. State moves from WaitForWebViewResult to Authenticated once account info is fetched, and
 * to BiometricAuthenticated after a biometric token exchange. Outcomes reach the UI as one-shot
 * Events on a replaying shared flow, and reset() returns everything to the start.
 */
package com.lanmetro.base.wrapper.qid

import android.app.Application
import android.content.Context
import androidx.biometric.BiometricManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendavel.cloud.CloudResult
import com.zendavel.cloud.QnapCloud
import com.zendavel.tutkcontroller.VlinkController1_1
import com.zendavel.tutkcontroller.definevalue.CloudDeviceInfo
import com.zendavel.tutkcontroller.definevalue.CloudErrorCode
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_QidController
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_VlinkInfo
import com.lanmetro.common.library.login.QCL_CloudInfo
import com.lanmetro.common.library.login.QCL_CloudUtil
import com.lanmetro.common.library.util.QCL_VlinkInfoHelper
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Every field except the lazily built controllers is written by the login steps below. Those steps
 * run on the IO dispatcher, while the entry points and reset() write the progress LiveData. The
 * progress LiveData is written with setValue, so those calls belong on the main thread.
 */
class QBW_QidLoginVm(application: Application) : AndroidViewModel(application) {

    // Used to make sure the event is only handled once
    open class Event<T>(private val content: T) {
        /**
         * The setter is private, so only getContentIfNotHandled can change this flag, and it only
         * ever goes from false to true.
         */
        var hasBeenHandled = false
            private set

        /**
         * The first call returns the content and marks the event handled. Every later call returns
         * null. A collector that receives the same replayed event again after resubscribing
         * therefore gets null and does nothing.
         */
        fun getContentIfNotHandled(): T? {
            return if (hasBeenHandled) {
                null
            } else {
                hasBeenHandled = true
                content
            }
        }

        /**
         * Returns the content whatever the flag says, and does not mark the event handled.
         */
        fun peekContent() = content
    }

    companion object {
        private const val DEBUG_TAG = "QBW_QidLoginVm: "
    }

    /**
     * The controllers are built on first access with the application context. That first access
     * usually happens inside an IO block.
     */
    internal val qidController: QBW_QidController by lazy {
        QBW_QidController(ctx)
    }

    internal val serverController: QBW_ServerController by lazy {
        QBW_ServerController(ctx)
    }

    val vLinkInfo: QCL_VlinkInfo by lazy {
        QCL_VlinkInfoHelper.loadDataFromAsset(ctx)
    }

    internal val vlinkController: VlinkController1_1 by lazy {
        VlinkController1_1(ctx)
    }

    /**
     * Stays empty until fetchQidMeInfo succeeds in processAuthenticationSuccess. That step copies
     * the value from vlinkController.
     */
    private var qid: String = ""
    internal var qidSite = ""
    private var userId = ""
    internal var displayName = ""

    private var accessToken = ""
    private var fetchQidInfoSuccess = false
    internal var qidExist = false
    private var refreshToken = ""
    /**
     * When this is set, updateDevicListData checks only this server instead of rebuilding from the
     * whole cloud device list.
     */
    internal var targetServer: QCL_Server? = null // not null when specific a device in qid login
    private var targetQid: String? = null // for specific qid in qid login
    private var addServerIfNotExist = false
    /**
     * The public entry points check this value. onAuthenticationSuccess runs only in
     * WaitForWebViewResult. The two follow-up calls do work only when the state is Authenticated;
     * otherwise they emit UnhandledError.
     */
    internal var state: QidState = QidState.WaitForWebViewResult

    private val _showProgressDialog = MutableLiveData<Boolean>()
    val showProgressDialog: LiveData<Boolean> = _showProgressDialog

    private var qidLoginjob: Job? = null

    /**
     * With replay = 1, a collector that subscribes after an emit, for example after the screen is
     * recreated, still receives the last event. The Event wrapper stops that replayed event from
     * being acted on twice.
     */
    private val _uiEvents: MutableSharedFlow<Event<UiEvent>> = MutableSharedFlow(replay = 1)
    val uiEvents: SharedFlow<Event<UiEvent>> = _uiEvents.asSharedFlow()

    /**
     * Uses the application context, so the lazy controllers and the credential calls never hold an
     * Activity.
     */
    internal val ctx: Context get() = getApplication<Application>().applicationContext

    /**
     * Cancelling the job still runs its finally block, which clears qidLoginjob and hides progress
     * again. Clearing the replay cache stops a new screen from seeing the previous login's last
     * event.
     */
    fun reset() {
        qid = ""
        qidLoginjob?.cancel()
        qidLoginjob = null
        _uiEvents.resetReplayCache()
        fetchQidInfoSuccess = false
        accessToken = ""
        refreshToken = ""
        userId = ""
        qidExist = false
        qidSite = ""
        displayName = ""
        targetServer = null
        targetQid = null
        addServerIfNotExist = false
        state = QidState.WaitForWebViewResult
        _showProgressDialog.value = false
    }

    fun onAuthenticationSuccess(
        accessToken: String,
        refreshToken: String,
        targetQid: String?,
        targetServer: QCL_Server?,
        addServerIfNotExist: Boolean,
        forceUseBiometricAuthentication: Boolean
    ) {
        // Ignores repeated web view callbacks. A second call while a job is running, or after the
        // state has left WaitForWebViewResult, returns at once; only reset() lets this run again.
        if (qidLoginjob?.isActive == true || state != QidState.WaitForWebViewResult) {
            DebugLog.log("processAuthenticationSuccess: qidLoginjob is still active, skip processing")
            return
        }
        // Set before the launch so the dialog appears at once. The finally block below always
        // hides it again, including on cancellation or an exception.
        _showProgressDialog.value = true
        qidLoginjob = viewModelScope.launch {
            try {
                processAuthenticationSuccess(
                    accessToken, refreshToken, targetQid, targetServer,
                    addServerIfNotExist, forceUseBiometricAuthentication
                )
            } finally {
                qidLoginjob = null
                _showProgressDialog.value = false
            }
        }
    }

    private suspend fun processAuthenticationSuccess(
        accessToken: String,
        refreshToken: String,
        targetQid: String?,
        targetServer: QCL_Server?,
        addServerIfNotExist: Boolean,
        forceUseBiometricAuthentication: Boolean
    ) {
        withContext(Dispatchers.IO) {
            // If the account info cannot be fetched, the state goes back to WaitForWebViewResult
            // so a new web view result is accepted. Nothing has been stored at this point, and no
            // fields have been changed.
            if (!vlinkController.fetchQidMeInfo("", accessToken)) {
                state = QidState.WaitForWebViewResult
                _uiEvents.emit(Event(UiEvent.FetchTokenInfoFail))
                return@withContext
            }
            // After a successful fetch, vlinkController holds the account fields. They are copied
            // here along with the caller's target options, which updateDevicListData reads later.
            qid = vlinkController.qid
            this@QBW_QidLoginVm.accessToken = accessToken
            this@QBW_QidLoginVm.refreshToken = refreshToken
            userId = vlinkController.qidUserId
            qidSite = vlinkController.qidSite
            this@QBW_QidLoginVm.targetServer = targetServer
            this@QBW_QidLoginVm.targetQid = targetQid
            this@QBW_QidLoginVm.addServerIfNotExist = addServerIfNotExist
            displayName = vlinkController.qidDisplayName

            // The lookup runs before the database write below, so qidExist says whether the
            // account was already stored before this login. An account that is already known is
            // signed out on the controller before its info is written again.
            if (isQidExistedInDb(qid)) {
                qidExist = true
                vlinkController.signOutQid(QCL_CloudInfo("", qid, ""), false)
            } else {
                qidExist = false
            }

            QCL_CloudUtil.updateQidInfoIntoDB(
                ctx, qid, accessToken, refreshToken, displayName,
                vlinkController.qidPhoneList,
                vlinkController.qidEmailList,
                userId, qidSite, null, null, false
            )
            val credentialModel = QnapCloud.getCredentialModel(ctx)
            credentialModel.setCloudCredentialSuspend(qid, accessToken, refreshToken)

            // Read back after the new credential is stored. Null means no refresh behavior has
            // been chosen for this account yet.
            val savedBehavior = QnapCloud.getCredentialModel(ctx).getCredential(qid).refreshBehavior
            // Set before the biometric branches so the follow-up entry points are accepted as soon
            // as this block finishes, including after the dialog branch returns.
            state = QidState.Authenticated(qid)

            // Show biometric dialog when no refresh behavior has been saved yet
            if (forceUseBiometricAuthentication.not()
                && savedBehavior == null
                && BiometricManager.from(ctx).canAuthenticate(
                    BiometricManager.Authenticators.BIOMETRIC_STRONG
                ) == BiometricManager.BIOMETRIC_SUCCESS
            ) {
                // Case: not forced, nothing saved, strong biometrics available. The block emits
                // the dialog event and stops, so the device list is only updated later by
                // onBiometricAuthenticationSuccess or doUpdateCloudDeviceList. If "default" is
                // saved instead, both branches are skipped and the update runs at once.
                _uiEvents.emit(Event(UiEvent.ShowUseBiometricDialog))
                return@withContext
            }
            // Refresh biometric info if user has approved biometric authentication previously,
            // or we are sure enough to login by using biometric
            if ((forceUseBiometricAuthentication
                        || (qidExist && savedBehavior == "biometric"))
                && BiometricManager.from(ctx).canAuthenticate(
                    BiometricManager.Authenticators.BIOMETRIC_STRONG
                ) == BiometricManager.BIOMETRIC_SUCCESS
            ) {
                // Runs when biometric login is forced, or when the account was already stored with
                // "biometric" saved. hasUiEvent is false here, so a failure falls back quietly to
                // the "default" behavior. The one exception is the limit-exceeded event, which is
                // always emitted.
                val result = refreshBiometricToken(false)
                if (result != null) {
                    doOnRefreshBiometricTokenSuccess(
                        result.first,
                        result.second,
                        result.third
                    )
                } else {
                    // refresh failed, fall back to the default behavior
                    QnapCloud.getCredentialModel(ctx).setCloudCredentialSuspend(
                        qid, accessToken, refreshToken,
                        "default"
                    )
                }
            }
            // Reached in every case except the dialog branch and the failed fetch.
            updateDevicListData()
        }
    }

    /**
     * Passes userId as the callees' first parameter, which they name qid. The tokens and
     * addServerIfNotExist come from the fields set during authentication.
     */
    private suspend fun updateDevicListData() {
        withContext(Dispatchers.IO) {
            targetServer?.let {
                checkTargetServerExistInCloudDeviceListThenUpdate(
                    userId, it, accessToken,
                    refreshToken, addServerIfNotExist
                )
            } ?: run {
                updateQidCloudDeviceList(
                    userId, accessToken, refreshToken,
                    addServerIfNotExist
                )
            }
        }
    }

    /**
     * Stores the new tokens and the registration ID under the controller's qid. It then marks the
     * stored credential behavior as "biometric", which later logins read back as savedBehavior.
     */
    private suspend fun doOnRefreshBiometricTokenSuccess(
        accessToken: String, refreshToken: String, deviceBiometricRegistrationID: String
    ) {
        QCL_CloudUtil.updateQidInfoIntoDB(
            ctx, vlinkController.qid, accessToken, refreshToken, null,
            null, null, null, null, deviceBiometricRegistrationID, null, false
        )
        QnapCloud.getCredentialModel(ctx)
            .setCloudCredentialSuspend(
                qid, accessToken, refreshToken,
                "biometric"
            )
    }

    /**
     * Sends RefreshBiometricTokenFail to the UI layer on failure only when hasUiEvent is true
     *
     * @return Triple<NewAccessToken, NewRefreshToken, DeviceBiometricRegistrationID>?
     */
    private suspend fun refreshBiometricToken(hasUiEvent: Boolean): Triple<String, String, String>? {
        // Two network steps. First the registration ID for this device's biometric UUID is
        // fetched, then that ID is exchanged for new tokens. The result is the new access token,
        // the new refresh token and the registration ID, or null if either step fails.
        return withContext(Dispatchers.IO) {
            val cloud = QnapCloud(ctx)

            val cloudKitController = cloud.getApi()
            val deviceBiometricUUID = QBW_QidHelper.getBiometricUUID(ctx, qid)
            when (val biometricRegisterIdResult =
                cloudKitController.credential.getDeviceBiometricsRegistrationId(
                    accessToken, deviceBiometricUUID
                )) {
                is CloudResult.Success -> {
                    val deviceBiometricRegistrationID = biometricRegisterIdResult.data
                    when (val tokenResult = cloudKitController.credential.exchangeBiometricToken(
                        accessToken, deviceBiometricUUID, deviceBiometricRegistrationID
                    )) {
                        is CloudResult.Success -> {
                            Triple(
                                tokenResult.data.first, tokenResult.data.second,
                                deviceBiometricRegistrationID
                            )
                        }

                        else -> {
                            DebugLog.log("exchangeBiometricToken failed")
                            // A failed exchange shows an event only when the caller asked for one.
                            if (hasUiEvent) emitUiEvent(UiEvent.RefreshBiometricTokenFail)
                            null
                        }
                    }
                }

                is CloudResult.InvalidToken -> {
                    // For InvalidToken, errorMsg is parsed as JSON. If its "code" equals the
                    // biometric limit error, ExceedBiometricTokenLimitation is emitted whatever
                    // hasUiEvent is, and the function returns null.
                    try {
                        when {
                            biometricRegisterIdResult.errorMsg != null -> {
                                // Text that is not JSON, or JSON without an integer "code", throws
                                // here and goes to the catch block below.
                                JSONObject(biometricRegisterIdResult.errorMsg).getInt("code")
                                    .also {
                                        if (it == CloudErrorCode.CLOUDAPI_RESULT_BIOMETRIC_AUTHENTICATION_LIMIT_EXCEEDED) {
                                            emitUiEvent(UiEvent.ExceedBiometricTokenLimitation)
                                            return@withContext null
                                        }
                                    }
                            }
                        }
                        // Reached when errorMsg is null, or when its code is some other value.
                        if (hasUiEvent) emitUiEvent(UiEvent.RefreshBiometricTokenFail)
                    } catch (e: Exception) {
                        DebugLog.log("getDeviceBiometricsRegistrationId failed: " + e.message)
                        if (hasUiEvent) emitUiEvent(UiEvent.RefreshBiometricTokenFail)
                        return@withContext null
                    }
                    // Reached when errorMsg is null or its code is not the biometric token limit.
                    null
                }

                else -> {
                    // Covers every result that is neither Success nor InvalidToken.
                    DebugLog.log("getDeviceBiometricsRegistrationId failed")
                    if (hasUiEvent) emitUiEvent(UiEvent.RefreshBiometricTokenFail)
                    null
                }
            }
        }
    }

    /**
     * Meant to follow the biometric prompt shown for ShowUseBiometricDialog. It only acts once
     * processAuthenticationSuccess has set the state to Authenticated.
     */
    fun onBiometricAuthenticationSuccess() {
        _showProgressDialog.value = true
        qidLoginjob = viewModelScope.launch {
            try {
                if (state is QidState.Authenticated) {
                    refreshTokenAndUpdateQidData()
                } else {
                    emitUiEvent(
                        UiEvent.UnhandledError(
                            "Call onBiometricAuthenticationSuccess"
                                    + " before processQidLogin or onAuthenticationSuccess."
                        )
                    )
                }
            } finally {
                qidLoginjob = null
                _showProgressDialog.value = false
            }
        }
    }

    private suspend fun refreshTokenAndUpdateQidData() {
        withContext(Dispatchers.IO) {
            // hasUiEvent is true, so a failure is shown to the user. On null the function returns
            // with the state still Authenticated and the old tokens kept.
            val tokenData = refreshBiometricToken(true)
            if (tokenData == null) {
                return@withContext
            }
            // The fields are updated before updateDevicListData, so the device list requests use
            // the new tokens rather than the ones from the web view.
            accessToken = tokenData.first
            refreshToken = tokenData.second
            // Update new tokens for login process
            doOnRefreshBiometricTokenSuccess(
                tokenData.first,
                tokenData.second,
                tokenData.third
            )
            state = QidState.BiometricAuthenticated(accessToken, refreshToken)
            updateDevicListData()
        }
    }

    /**
     * When the user declines the biometric dialog, "default" is stored as the behavior.
     * savedBehavior is then no longer null, so the dialog is not offered again on the next login.
     */
    fun doUpdateCloudDeviceList(fromCancelBiometric: Boolean = false) {
        _showProgressDialog.value = true
        qidLoginjob = viewModelScope.launch {
            try {
                if (state is QidState.Authenticated) {
                    if (fromCancelBiometric) {
                        QnapCloud.getCredentialModel(ctx)
                            .setCloudCredential(
                                qid, accessToken, refreshToken,
                                "default"
                            )
                    }
                    updateDevicListData()
                } else {
                    emitUiEvent(
                        UiEvent.UnhandledError(
                            "Call doUpdateCloudDeviceList"
                                    + " on wrong state : $state"
                        )
                    )
                }
            } finally {
                qidLoginjob = null
                _showProgressDialog.value = false
            }
        }
    }

    private suspend fun updateQidCloudDeviceList(
        qid: String, accessToken: String, refreshToken: String, addServerIfNotExist: Boolean
    ) {
        // Runs the block object built from these arguments and this view model on the IO
        // dispatcher.
        withContext(
            Dispatchers.IO,
            QBWQidLoginVmUpdateQidCloudDeviceListClosure2(
                qid, this, accessToken, refreshToken, addServerIfNotExist
            )
        )
    }

    private suspend fun checkTargetServerExistInCloudDeviceListThenUpdate(
        qid: String, targetServer: QCL_Server, accessToken: String,
        refreshToken: String, addServerIfNotExist: Boolean
    ) {
        withContext(
            Dispatchers.IO,
            QBWQidLoginVmCheckTargetServerExistInCloudDeviceListThenUpdateClosure2(
                qid, this, accessToken, refreshToken, targetServer, addServerIfNotExist
            )
        )
    }

    /**
     * A null cloud list is replaced by an empty list and a null qid by "", so the block always
     * receives non-null values.
     */
    internal suspend fun mergeCloudDeviceInfoToServerList(
        qid: String?, serverList: List<QCL_Server>, cloudDeviceList: List<CloudDeviceInfo>?,
        addServerIfNotExist: Boolean
    ): List<QCL_Server> = withContext(
        Dispatchers.IO,
        QBWQidLoginVmMergeCloudDeviceInfoToServerListClosure2(
            serverList, addServerIfNotExist, cloudDeviceList ?: emptyList(), this, qid ?: ""
        )
    )

    // Only the known belong types are kept, anything else is treated as unknown (0)
    internal fun CloudDeviceInfo.getSeverBelongType(): Int {
        // Example: belongType 1 maps to 1, 4 maps to 4, and 2 or any other value maps to 0.
        var vlBelongType = 0
        when (belongType) {
            0 -> vlBelongType = 0
            1 -> vlBelongType = 1
            4 -> vlBelongType = 4
        }
        return vlBelongType
    }

    private suspend fun isQidExistedInDb(qid: String) = withContext(Dispatchers.IO) {
        val qidListInDb: List<String> = qidController.qidListFromDB ?: emptyList()
        val userIdListInDb: List<String> = qidController.userIdListFromDB ?: emptyList()
        val emailListInDb: List<String> = qidController.emailListFromDB ?: emptyList()
        var result = false
        if (qidListInDb.isNotEmpty() || userIdListInDb.isNotEmpty() || emailListInDb.isNotEmpty()) {
            result = userIdListInDb.contains(qid) || qidListInDb.contains(qid)
                    || emailListInDb.any { it.split(",").first() == qid }
        }
        result
    }

    /**
     * Updates the given server in place and returns that same object, or null if any setter
     * throws. Cluster UID, firmware version and firmware number are only overwritten when the
     * cloud value is not empty. The external IP changes only when there is a WAN IPv4 address.
     */
    internal fun updateSimilarCloudDeviceToServer(
        qcl_server: QCL_Server, qcl_cloudDeviceInfo: CloudDeviceInfo,
        Qid: String?, Belong_Type: Int
    ): QCL_Server? {
        try {
            qcl_server.modelName = qcl_cloudDeviceInfo.modelName
            qcl_server.displayModelName = qcl_cloudDeviceInfo.displayModelName
            qcl_server.setMAC0(qcl_cloudDeviceInfo.mac0)
            qcl_server.deviceName = qcl_cloudDeviceInfo.deviceName
            qcl_server.addDdns(qcl_cloudDeviceInfo.myQNAPcloudAddress)
            qcl_server.qid = Qid
            qcl_server.deviceId = qcl_cloudDeviceInfo.deviceId
            qcl_server.cloudDeviceBelongType = Belong_Type
            qcl_server.organizationId = qcl_cloudDeviceInfo.organizationId
            qcl_server.organizationName = qcl_cloudDeviceInfo.organizationName
            if (qcl_cloudDeviceInfo.clusterUid.isNotEmpty()) {
                qcl_server.setCuid(qcl_cloudDeviceInfo.clusterUid)
            }
            qcl_server.setHostType(qcl_cloudDeviceInfo.deviceType)
            if (qcl_cloudDeviceInfo.firmwareVersion.isNotEmpty()) {
                qcl_server.setFWversoin(qcl_cloudDeviceInfo.firmwareVersion)
            }
            if (qcl_cloudDeviceInfo.firmwareNumber.isNotEmpty()) {
                qcl_server.firmwareNumber = qcl_cloudDeviceInfo.firmwareNumber
            }
            qcl_server.internalHttpPort = qcl_cloudDeviceInfo.internalPort
            qcl_server.setInternalHttpsPort(qcl_cloudDeviceInfo.internalSslPort)
            qcl_server.externalHttpPort = qcl_cloudDeviceInfo.externalPort
            qcl_server.setExternalHttpsPort(qcl_cloudDeviceInfo.externalSslPort)
            // local addresses joined by ";", IPv4 first then IPv6
            val tmplocalAddress = StringBuilder()
            qcl_cloudDeviceInfo.lanIpV4List.forEachIndexed { index, address ->
                if (index > 0) tmplocalAddress.append(";")
                tmplocalAddress.append(address)
            }
            if (!qcl_cloudDeviceInfo.lanIpV6List.isEmpty()) {
                if (tmplocalAddress.isNotEmpty()) tmplocalAddress.append(";")
                qcl_cloudDeviceInfo.lanIpV6List.forEachIndexed { index, address ->
                    if (index > 0) tmplocalAddress.append(";")
                    tmplocalAddress.append(address)
                }
            }
            qcl_server.setLocalIPstring(tmplocalAddress.toString())
            val theFirst = qcl_cloudDeviceInfo.wanIpV4List.firstOrNull()
            if (theFirst != null) {
                qcl_server.externalIP = theFirst
            }
            return qcl_server
        } catch (e: Exception) {
            DebugLog.log(e)
            return null
        }
    }

    /**
     * Builds a new server, unlike updateSimilarCloudDeviceToServer, which changes an existing one.
     * The display name falls back to deviceName when hostName is empty, and the remember-password
     * flag is set.
     */
    internal fun CloudDeviceInfo.toQCLServer(): QCL_Server {
        val qcl_server = QCL_Server()
        qcl_server.name = hostName.ifEmpty { deviceName }
        qcl_server.host = deviceName
        qcl_server.modelName = modelName
        qcl_server.displayModelName = displayModelName
        qcl_server.setMAC0(mac0)
        qcl_server.deviceName = deviceName
        qcl_server.addDdns(myQNAPcloudAddress)
        qcl_server.qid = this.qid
        qcl_server.cloudDeviceBelongType = belongType
        qcl_server.setRememberPassword("1")
        qcl_server.deviceId = deviceId
        if (clusterUid.isNotEmpty()) {
            qcl_server.setCuid(clusterUid)
        }
        qcl_server.setHostType(deviceType)
        if (firmwareVersion.isNotEmpty()) {
            qcl_server.setFWversoin(firmwareVersion)
        }
        if (firmwareNumber.isNotEmpty()) {
            qcl_server.firmwareNumber = firmwareNumber
        }
        qcl_server.internalHttpPort = internalPort
        qcl_server.setInternalHttpsPort(internalSslPort)
        qcl_server.externalHttpPort = externalPort
        qcl_server.setExternalHttpsPort(externalSslPort)
        var localIpList = ""
        for (i in lanIpV4List.indices) {
            // Only IPv4 addresses are joined here. Example: [a, b] gives "a;b".
            localIpList += if (i == lanIpV4List.size - 1) {
                lanIpV4List[i]
            } else {
                lanIpV4List[i] + ";"
            }
        }
        qcl_server.setLocalIPstring(localIpList)

        // Each address is assigned in turn, so externalIP ends up holding the last WAN IPv4 entry,
        // if there is one.
        for (i in wanIpV4List.indices) {
            qcl_server.externalIP = wanIpV4List[i]
        }
        qcl_server.setFWversoin(firmwareVersion)
        qcl_server.firmwareNumber = firmwareNumber
        if (isQidLoginEnabled) {
            qcl_server.addLoginCapability(2)
        }

        return qcl_server
    }

    /**
     * Wraps the event so it is consumed only once, even when the flow replays it.
     */
    internal suspend fun emitUiEvent(event: UiEvent) {
        _uiEvents.emit(Event(event))
    }
}
