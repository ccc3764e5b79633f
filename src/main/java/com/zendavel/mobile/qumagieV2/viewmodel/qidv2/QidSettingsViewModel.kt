/*
 * Backs a settings screen that lists signed-in cloud ID accounts, signs them out and turns
 * biometric token refresh on or off. Work starts from UI handlers or from init on viewModelScope,
 * sets the loading or signing-out LiveData, runs database, credential and controller calls on
 * Dispatchers.IO, then reloads the account list through refreshInternal. The account list LiveData
 * is the shared state that lookups, the biometric switch and sign-out all read. One-shot results
 * reach the UI through LiveEvent objects and two replaying SharedFlows. Biometric capability
 * checks are serialized by a Mutex, and each check stores its code in biometricResultCode for the
 * switch handler.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.qidv2

import android.app.Application
import android.content.Context
import androidx.biometric.BiometricManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import com.zendavel.cloud.QnapCloud
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.common.ext.toLiveData
import com.zendavel.mobile.qumagieV2.model.qid.QidAccount
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler
import com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler
import com.zendavel.mobile.qumagieV2.util.Settings
import com.zendavel.mobile.qumagieV2.util.canAuthenticateSafely
import com.zendavel.mobile.qumagieV2.viewmodel.GlobalViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.login.RefreshControl
import com.zendavel.tutkcontroller.VlinkController1_1
import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event
import com.lanmetro.base.wrapper.loginmanager.cloud.QBW_CloudLinkInfoManager
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.cerificate.CertificateHelper
import com.lanmetro.common.library.database.room.QCL_RoomDatabase
import com.lanmetro.common.library.database.room.entities.QidStatus
import com.lanmetro.common.library.login.QCL_CloudInfo
import com.lanmetro.common.library.login.QCL_CloudUtil
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class QidSettingsViewModel(application: Application) : AndroidViewModel(application), RefreshControl {
    internal var containAutoUpload: Boolean = false
    internal var isKeepDevice: Boolean = false
    internal lateinit var qid: String

    /**
     * Read on every access rather than stored, so each call site gets the application-wide context
     * held by QuMagieApp.
     */
    internal val ctx: Context
        get() = QuMagieApp.context
    /**
     * Set to an empty list in init so observers see an empty list, not null, before the first
     * refresh completes.
     */
    internal val _accountList = MutableLiveData<List<QidAccount>>()
    val accountList: LiveData<List<QidAccount>> = _accountList

    internal var qidLoginUserIdSet: Set<String> = emptySet()
    /**
     * Returns false for every id while the set is still empty.
     */
    fun isQidLoginUserId(userId: String): Boolean = qidLoginUserIdSet.contains(userId)

    val noQidAccount = MutableLiveData(false)
    val addNewQidEvent = EventClickHandler()
    val signOutQidClickEvent = EventClickHandler()

    val enableBiometricAuthEvent = LiveEvent<Int>()
    val disableBiometricAuthEvent = LiveEvent<Unit>()
    /**
     * Stays -1 until checkBiometricCapability first finishes; after that it holds the last
     * BiometricManager result code.
     */
    var biometricResultCode : Int = -1

    private val _isLoading = MutableLiveData<Boolean>()
    override val isLoading: LiveData<Boolean> = _isLoading.toLiveData()
    private val _isSigningOut = MutableLiveData<Boolean>()
    val isSigningOut = _isSigningOut.toLiveData()

    val signOutFinishEvent = LiveEvent<Boolean>()
    val loseBiometricCapabilitiesEvent = LiveEvent<Unit>()

    fun getAccountInfoByName(account: String): QidAccount? {
        // Returns null when the list is unset or no account matches; if two entries share a name,
        // the first one wins.
        return _accountList.value?.firstOrNull { it.account == account }
    }

    /**
     * Starts true, then is rewritten by every capability check.
     */
    val showBiometricSwitch: MutableLiveData<Boolean> = MutableLiveData(true)
    private val _biometricAuthEnabled = MutableLiveData<Boolean>()
    /**
     * The handler only raises an event and sets no value itself; _biometricAuthEnabled is written
     * only by updateBiometricSwitch in this class.
     */
    val biometricAuthSwitch = SwitchHandler(_biometricAuthEnabled) {
        // true -> false
        if (it == true) {
            disableBiometricAuthEvent.setValue(Unit)
        }
        // false -> true
        else {
            // Passes the cached capability code so the observer can decide how to proceed without
            // checking again.
            enableBiometricAuthEvent.setValue(biometricResultCode)
        }
        false
    }

    fun refresh(updateFromCloud: Boolean = false) {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so .value can be set directly here; the IO
            // part happens inside refreshInternal.
            _isLoading.value = true
            refreshInternal(updateFromCloud)
            _isLoading.value = false
        }
    }

    private suspend fun refreshInternal(updateFromCloud: Boolean = false) {
        // QidSettingsViewModelRefreshInternalClosure2 gets the flag and this view model and runs
        // on the IO dispatcher.
        withContext(Dispatchers.IO, QidSettingsViewModelRefreshInternalClosure2(updateFromCloud, this))
    }

    /**
     * The parameters shadow the qid and isKeepDevice properties, so the body reads the arguments,
     * not the stored fields.
     */
    internal fun signOutQid(qid: String, isKeepDevice: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            _isSigningOut.postValue(true)
            try {
                // Read before any deletion, so the finish event reports whether the account being
                // removed was the only one.
                val isSingleAccount = accountList.value?.size == 1
                var mainSessionID = ""
                val vc = VlinkController1_1(ctx)
                val legacyDB = ServerConnectionManager.legacyDB
                // With an empty qid, all per-account cleanup is skipped, and only the cloud-device
                // deletion below runs.
                if (qid.isNotEmpty()) {
                    mainSessionID = Settings().session.mainServerID ?: ""
                    val paramList = legacyDB.getServerList(qid)
                    if (!isKeepDevice) {
                        // The server list for this QID must be non-null here; a null list throws
                        // and is caught below.
                        for (cmd in paramList!!) {
                            CertificateHelper.removeCertification(cmd.uniqueID, ctx)
                            // The active session is logged out only for the server whose uniqueID
                            // equals the stored main server ID; an empty stored ID never matches.
                            if (cmd.uniqueID == mainSessionID && mainSessionID.isNotEmpty()) {
                                val sessionModel = SessionModel.getInstance()
                                sessionModel.logout(mainSessionID, true)
                            }
                            ServerConnectionManager.deleteServerWithRelativeData(cmd.uniqueID, QidSettingsViewModelSignOutQidClosure1x1x1())
                        }
                        // Skipped when mGlobalViewModel is null, meaning the activity was absent
                        // or not a ViewModelStoreOwner.
                        mGlobalViewModel?.signoutNAS()

                        QuMagieMainActivity.endConnectionNoticeOnLogout()
                    } else {
                        // Keep the devices but detach them from this QID
                        clearCloudDeviceBelongType(ctx, qid)
                        // Mark the QID account as removed
                        val qidAccount = getAccountInfoByName(qid)
                        if (qidAccount != null) {
                            val qidAccountDB = QCL_RoomDatabase.getInstance(ctx).qidAccount()
                            // Both timestamps are set to the current time, and the status is
                            // REMOVED; the other fields are copied from the cached account.
                            val record = com.lanmetro.common.library.database.room.entities.QidAccount(
                                qidAccount.account, qidAccount.site, qidAccount.tokenRefreshBehavior, qidAccount.accessToken,
                                qidAccount.refreshToken, qidAccount.nickName, qidAccount.email, qidAccount.phone,
                                System.currentTimeMillis(), System.currentTimeMillis(), QidStatus.REMOVED
                            )
                            qidAccountDB.upsert(record)
                        }
                    }
                    // Runs in both branches, after the servers are removed or detached; the
                    // credential and the cloud link info for this QID are cleared next.
                    vc.signOutQid(QCL_CloudInfo("", qid, ""), true)
                    val credentialModel = QnapCloud.getCredentialModel(ctx)
                    credentialModel.removeCredential(qid)
                    QBW_CloudLinkInfoManager.getInstance().clearServerCloudLinkInfoByQid(paramList)
                }
                // Always delete the cloud devices from database
                QCL_CloudUtil.deleteCloudDeviceListFromDB(ctx, qid)

                // Posted here on success; an exception skips the finish event, and the catch below
                // clears the sign-out progress.
                _isSigningOut.postValue(false)
                signOutFinishEvent.postValue(isSingleAccount)
                // Called directly because this coroutine is already on IO, and refreshInternal
                // switches to IO again anyway.
                refreshInternal()
            } catch (e: Exception) {
                e.printStackTrace()
                _isSigningOut.postValue(false)
            }
        }
    }

    /**
     * Each server of the QID has its QID info reset and is saved back under the same uniqueID,
     * without changing its order.
     */
    private fun clearCloudDeviceBelongType(context: Context, qid: String) {
        QBW_ServerController(context).apply {
            val paramList = getServerList(qid)
            for (cmd in paramList) {
                cmd.resetQIDInfo()
                updateServerNoChangeOrderToDB(cmd.uniqueID, cmd)
            }
        }
    }

    /**
     * A pull-to-refresh asks for cloud data, while plain refresh() defaults to local data only.
     */
    override fun onRefresh() {
        refresh(true)
    }

    internal suspend fun checkBiometricCapability(): Int {
        return withContext(Dispatchers.IO) {
            // Only allow one coroutine to check biometric capability at a time.
            biometricCheckLock.withLock {
                // Allowed to show the switch when the device can authenticate now, or when strong
                // biometrics exist but none are enrolled. Example: BIOMETRIC_ERROR_NO_HARDWARE
                // gives false.
                val res = ctx.canAuthenticateSafely(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                DebugLog.log("checkBiometricCapability result: $res")
                showBiometricSwitch.postValue(
                    res == BiometricManager.BIOMETRIC_SUCCESS ||
                    res == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
                )
                // Written inside the lock, so concurrent callers store their results one at a
                // time.
                biometricResultCode = res
                res
            }
        }
    }

    /**
     * Declared before init, so it is already set when init launches the first check.
     */
    private val biometricCheckLock = Mutex()

    fun onEnableBiometricAuth() = viewModelScope.launch {
        _isLoading.value = true
        val res = checkBiometricCapability()
        // The result goes to uiEvents wrapped in Event; the replay of one lets a collector that
        // arrives late still get it.
        _uiEvents.emit(Event(UiEvent.CheckBiometricCapabilityResult(res)))
        _isLoading.value = false
    }

    fun confirmLoseBiometricCapabilities() {
        viewModelScope.launch(Dispatchers.IO) {
            // Reads the current list snapshot on IO; if the list is null, nothing is signed out,
            // but the list is still refreshed.
            _accountList.value?.forEach { account ->
                if (account.tokenRefreshBehavior == "biometric") {
                    // Only accounts using biometric token refresh are signed out here, and each
                    // has its stored credential reset with empty values and "default" behaviour.
                    vlinkController.signOutQid(QCL_CloudInfo("", account.account, ""), false)
                    val credentialModel = QnapCloud.getCredentialModel(ctx)
                    credentialModel.setCloudCredentialSuspend(account.account, "", "", "default")
                }
            }
            refreshInternal(false)
        }
    }

    fun processBiometricAuthentication(account: String) {
        // Runs on Main, so _isLoading.value can be set directly between the IO-bound suspend
        // calls.
        viewModelScope.launch(Dispatchers.Main) {

            // An unknown account returns before the loading flag is touched.
            val logon = _accountList.value?.firstOrNull { it.account == account } ?: return@launch

            _isLoading.value = true
            // On failure, the loading flag is cleared, and no toast or list update happens.
            if (!refreshBiometricToken(logon)) {
                _isLoading.value = false
                return@launch
            }
            _toastEvents.emit(Event(com.zendavel.media.R.string.biometric_auth_enabled))
            // Reloads the list straight from QidModel, not through refreshInternal, and sets the
            // empty-state flag from the same list.
            val updatedAccountList = qidModel.getAccountList()
            _accountList.postValue(updatedAccountList)
            noQidAccount.postValue(updatedAccountList.isEmpty())
            _isLoading.value = false
        }
    }

    fun disableBiometricAuthentication(qid: String) {
        viewModelScope.launch {
            _isLoading.value = true
            // QidSettingsViewModelDisableBiometricAuthenticationClosure1x1 receives this view
            // model and the qid, and runs on IO.
            withContext(Dispatchers.IO, QidSettingsViewModelDisableBiometricAuthenticationClosure1x1(this@QidSettingsViewModel, qid))
            _isLoading.value = false
        }
    }

    /**
     * refresh biometric token
     * @return true if success, false otherwise
     * */
    private suspend fun refreshBiometricToken(account: QidAccount): Boolean {
        // QidSettingsViewModelRefreshBiometricTokenClosure2 gets the account and this view model
        // and runs on IO.
        return withContext(Dispatchers.IO, QidSettingsViewModelRefreshBiometricTokenClosure2(account, this))
    }

    fun updateBiometricSwitch(account: String) {
        // Update biometric switch based on account 's biometric status
        _biometricAuthEnabled.value = _accountList.value?.firstOrNull {
            it.account == account
        }?.tokenRefreshBehavior == "biometric"
    }

    /**
     * Built on first use from the current main activity; it stays null if that activity is null or
     * not a ViewModelStoreOwner.
     */
    private val mGlobalViewModel: GlobalViewModel? by lazy {
        (QuMagieMainActivity.mActivity as? ViewModelStoreOwner)?.let { activity ->
            ViewModelProvider(activity).get(GlobalViewModel::class.java)
        }
    }

    /**
     * A replay of one keeps the latest event for new collectors, so a screen that resubscribes
     * receives it again.
     */
    internal val _uiEvents = MutableSharedFlow<Event<UiEvent>>(replay = 1)
    val uiEvents = _uiEvents.asSharedFlow()

    internal val _toastEvents = MutableSharedFlow<Event<Int>>(replay = 1)
    val toastEvent = _toastEvents.asSharedFlow()

    /**
     * Both are created lazily on first use, after ctx is reachable.
     */
    internal val qidModel: QidModel by lazy { QidModel(ctx) }
    internal val vlinkController: VlinkController1_1 by lazy { VlinkController1_1(ctx) }

    init {
        _accountList.value = emptyList()
        // The list load and the capability check run in separate coroutines, so neither waits for
        // the other.
        refresh()

        viewModelScope.launch {
            checkBiometricCapability()
        }
    }
}
