/*
 * Sealed one-off UI events: qid login success with site, nickname and optional target server,
 * server mismatch, several fetch and biometric failures, an error message and a dialog request.
 */
package com.lanmetro.base.wrapper.qid

import com.lanmetro.common.library.datastruct.QCL_Server

sealed class UiEvent {
    data class QidLoginSuccess(val qid: String, val qidSite: String, val nickName: String, val targetServer: QCL_Server?) : UiEvent()
    class ServerNotMatch(val server: QCL_Server, val nickName: String) : UiEvent()
    object FetchDeviceListFail : UiEvent()
    object FetchTokenInfoFail : UiEvent()
    object RefreshBiometricTokenFail : UiEvent()
    object ExceedBiometricTokenLimitation : UiEvent()
    class UnhandledError(val msg: String) : UiEvent()
    object ShowUseBiometricDialog : UiEvent()
}
