/*
 * Turns off biometric sign-in for one QID as a suspend lambda that runs with
 * QidSettingsViewModel's members in scope. It signs the QID out and stores its credential again
 * under the "default" type. It then reloads the account list into the view model's live data and
 * emits a finish UI event and a toast.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.qidv2

import com.zendavel.cloud.QnapCloud
import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event
import com.lanmetro.common.library.login.QCL_CloudInfo
import com.lanmetro.common.library.login.QCL_CloudUtil
import kotlinx.coroutines.CoroutineScope

internal class QidSettingsViewModelDisableBiometricAuthenticationClosure1x1(
    private val viewModel: QidSettingsViewModel,
    private val qid: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            val qidAccount = _accountList.value?.find {
                it.account == qid
            }

            vlinkController.signOutQid(QCL_CloudInfo("",qid,""), false)
            val credentialModel = QnapCloud.getCredentialModel(ctx)
            credentialModel.setCloudCredentialSuspend(qid,"","","default")
            // Both posts use the same freshly loaded list, so noQidAccount always agrees with
            // _accountList.
            val accountList = qidModel.getAccountList()
            _accountList.postValue(accountList)
            noQidAccount.postValue(accountList.isEmpty())

            val nickName = QCL_CloudUtil.getNickInfo(ctx,qid)

            // Falls back to the QID when no nickname is stored for it.
            _uiEvents.emit(Event(UiEvent.DisableBiometricAuthenticationFinish(nickName ?: qid)))
            _toastEvents.emit(Event(com.zendavel.media.R.string.biometric_auth_disabled))
        }
    }
}
