/*
 * Refreshes the QID settings state: optionally pulls all QID info from the cloud, rebuilds the
 * known QID login ids from stored servers, reads the accounts and posts the results to the view
 * model's LiveData. Any exception stops the refresh partway and is only logged.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.qidv2

import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.lanmetro.base.wrapper.qid.QBW_QidHelper
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class QidSettingsViewModelRefreshInternalClosure2(
    private val updateFromCloud: Boolean,
    private val model: QidSettingsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            if (updateFromCloud) {
                QBW_QidHelper.updateAllQIDInfo(model.ctx, null)
            }
            // Servers without a QID login id are dropped, and duplicate ids across servers
            // collapse into one entry.
            model.qidLoginUserIdSet =
                ServerConnectionManager.legacyDB.getServerList().mapNotNull { it.qidLoginUserId }
                    .toSet()
            val accountList = model.qidModel.getAccountList()
            // A non-zero code means biometric authentication is no longer available
            val biometricCapabilitiesLost =
                model.checkBiometricCapability() != 0 &&
                        accountList.firstOrNull { it.tokenRefreshBehavior == "biometric" } != null
            // Fires only when the check returns non-zero and at least one account refreshes its
            // token by biometric.
            if (biometricCapabilitiesLost) {
                model.loseBiometricCapabilitiesEvent.postValue(Unit)
            }
            model._accountList.postValue(accountList)
            model.noQidAccount.postValue(accountList.isEmpty())
        } catch (ex: Exception) {
            DebugLog.log("Failed to refresh QID info: ${ex.message}")
        }
    }
}
