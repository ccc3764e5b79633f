/*
 * Closed set of one-off UI events for the QID settings screen; data classes carry values such as
 * the QID account or a biometric result code.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.qidv2

sealed class UiEvent {
    data class LoginQid(val qid: String, val site: String, val qidAccount: String): UiEvent()
    data class DisableBiometricAuthenticationFinish(val qidName: String) : UiEvent()
    object EnableBiometricFail : UiEvent()
    object ExceedBiometricTokenLimitation: UiEvent()
    object UnhandledError: UiEvent()
    data class CheckBiometricCapabilityResult(val biometricResultCode: Int): UiEvent()
}
