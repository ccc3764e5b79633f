/*
 * Re-registers a QID account for biometric sign-in as a suspend lambda that runs with
 * QidSettingsViewModel's members in scope, and returns whether it succeeded. It uses the stored
 * access token and the device's biometric UUID to request a registration ID. It exchanges that ID
 * for a new token pair and saves the pair to the database and to the credential model under the
 * "biometric" type. Every other path emits a UI event and returns false.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.qidv2

import com.zendavel.cloud.CloudResult
import com.zendavel.cloud.QnapCloud
import com.zendavel.mobile.qumagieV2.model.qid.QidAccount
import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event
import com.lanmetro.base.wrapper.qid.QBW_QidHelper
import com.lanmetro.common.library.login.QCL_CloudUtil
import com.lanmetro.common.library.util.QCL_RoomMigrationUtil
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal class QidSettingsViewModelRefreshBiometricTokenClosure2(
    private val qidAccount: QidAccount,
    private val viewModel: QidSettingsViewModel
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        with(viewModel) {
            val qid = qidAccount.account
            // An empty account name cannot be looked up, so the run stops before any API call.
            if (qid.isEmpty()) {
                _uiEvents.emit(Event(UiEvent.UnhandledError))
                return false
            }
            val credentialModel = QnapCloud.getCredentialModel(ctx)
            val qidCredential = credentialModel.getCredential(qid)
            val qnapCloud = QnapCloud(ctx)
            val qcalAPI = qnapCloud.getApi(qid)

            val uuid = QBW_QidHelper.getBiometricUUID(ctx, qid)
            val session = QCL_RoomMigrationUtil.getQidAccount(ctx, qid) ?: ""

            val result = qcalAPI.credential.getDeviceBiometricsRegistrationId(qidCredential.accessToken, uuid!!)
            when (result) {
                is CloudResult.Success -> {
                    val verificationId = result.data
                    val afterExchange = qcalAPI.credential.exchangeBiometricToken(qidCredential.accessToken, uuid!!, verificationId)
                    // Any exchange result other than Success becomes null here and goes to the
                    // failure branch.
                    val tokens = (afterExchange as? CloudResult.Success)?.data as Pair<*, *>?
                    if (tokens != null) {
                        val (accessToken, refreshToken) = tokens
                        // The verification ID from the first call is saved together with the new
                        // tokens.
                        QCL_CloudUtil.updateQidInfoIntoDB(ctx, qid, accessToken as String, refreshToken as String, null, null, null, null, null, verificationId, null, false)
                        val credModel = QnapCloud.getCredentialModel(ctx)
                        credModel.setCloudCredentialSuspend(qid,accessToken,refreshToken,"biometric")
                        return true
                    } else {
                        DebugLog.log("exchangeBiometricToken failed")
                        _uiEvents.emit(Event(UiEvent.EnableBiometricFail))
                        return false
                    }
                }
                is CloudResult.TokenExpired -> {
                    // An expired token sends the user back to the QID login, along with the
                    // account's site and the stored session, or an empty string if none is stored.
                    _uiEvents.emit(Event(UiEvent.LoginQid(qid,qidAccount.site,session)))
                    return false
                }
                is CloudResult.InvalidToken -> {
                    try {
                        // The error message is read as JSON with a numeric code. A message that
                        // does not parse, or has no code, falls into the catch and is reported as
                        // an enable failure.
                        val jsonObject = JSONObject(result.errorMsg)
                        val code = jsonObject.getInt("code")
                        if (code == 1004027) {// too many biometric tokens registered
                            _uiEvents.emit(Event(UiEvent.ExceedBiometricTokenLimitation))
                        } else {
                            // Any other code is handled the same way as an expired token.
                            _uiEvents.emit(Event(UiEvent.LoginQid(qid,qidAccount.site,session)))
                        }
                    }catch (e:Exception){
                        DebugLog.log("getDeviceBiometricsRegistrationId failed: ${e.message}")
                        _uiEvents.emit(Event(UiEvent.EnableBiometricFail))
                    }
                    return false
                }
                else -> {
                    // All other CloudResult outcomes are logged and reported as a failure to
                    // enable.
                    DebugLog.log("getDeviceBiometricsRegistrationId failed")
                    _uiEvents.emit(Event(UiEvent.EnableBiometricFail))
                    return false
                }
            }
        }
    }
}
