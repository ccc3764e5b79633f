@file:JvmName("SettingGeneralViewModelKt")

package com.zendavel.mobile.qumagieV2.viewmodel.settings

import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsConsentState
import com.lanmetro.base.uiv2.aichat.dialog.QBU_AiToggleBlockDialog.Scenario
import com.lanmetro.base.wrapper2.aichat.QBW_AiChatAvailability

/** Decides what a tap on the Upload screen's AI Image Descriptions switch does, from the
 * model [status] and the [onWifi] flag. */
internal fun decideUploadAiDescToggle(
    status: QBW_AiChatAvailability.Status?,
    onWifi: Boolean,
): SettingGeneralViewModel.AiToggleClickResult = when (status) {
    // A missing status is treated like UNAVAILABLE, so an unknown model state always shows the
    // unsupported-device dialog.
    null, QBW_AiChatAvailability.Status.UNAVAILABLE -> SettingGeneralViewModel.AiToggleClickResult.ShowDialog(Scenario.DEVICE_NOT_SUPPORTED)
    QBW_AiChatAvailability.Status.AVAILABLE -> SettingGeneralViewModel.AiToggleClickResult.Available
    // On Wi-Fi an ongoing download only needs a toast; on mobile data the dialog warns about
    // continuing over a metered connection.
    QBW_AiChatAvailability.Status.DOWNLOADING -> if (onWifi) SettingGeneralViewModel.AiToggleClickResult.ShowDownloadingToast
    else SettingGeneralViewModel.AiToggleClickResult.ShowDialog(Scenario.DOWNLOADING_MOBILE)
    // The dialog scenario differs by connection, but a downloadable model never proceeds straight
    // to Available.
    QBW_AiChatAvailability.Status.DOWNLOADABLE -> SettingGeneralViewModel.AiToggleClickResult.ShowDialog(if (onWifi) Scenario.DOWNLOADABLE_WIFI else Scenario.DOWNLOADABLE_MOBILE)
}

/** The AI settings block is visible only for a known consent state that has a profile. */
internal fun deriveAiSettingsVisible(state: AiTermsConsentState): Boolean =
    state is AiTermsConsentState.Known && state.hasProfile

/** An already-agreed turn-on proceeds; otherwise [requestConsent] asks for consent, continuing
 * with [proceed] or falling back to [revert]. */
internal fun turnOnAiToggleWithConsent(agreed: Boolean, requestConsent: (onAgreed: () -> Unit, onDismiss: () -> Unit) -> Unit, proceed: () -> Unit, revert: () -> Unit) {
    // Consent is requested only when not yet agreed; proceed runs at most once through either
    // path.
    if (agreed) proceed() else requestConsent(proceed, revert)
}

/** Continues a Tag-toggle turn-on after the permission decision. [write] runs either way, then
 * [startScan] when granted or [onDenied] when denied. */
internal fun proceedUploadAiTagOn(checkPermission: (onGranted: () -> Unit, onDenied: () -> Unit) -> Unit, write: () -> Unit, startScan: () -> Unit, onDenied: () -> Unit) = checkPermission(
    {
        // The preference is written before scanning, whether or not permission is granted.
        write()
        startScan()
    },
    {
        // Denial still writes first, so the stored value matches the switch before the denied
        // handler runs.
        write()
        onDenied()
    },
)

/** `true` once the model is AVAILABLE, so the monitor can stop polling. */
internal fun shouldStopAiModelPolling(status: QBW_AiChatAvailability.Status): Boolean = status == QBW_AiChatAvailability.Status.AVAILABLE

/** The AI toggle reads checked only when AI is available AND the preference is on AND consent
 * was given. */
internal fun deriveAiToggleChecked(available: Boolean, preference: Boolean, agreed: Boolean): Boolean = available && preference && agreed

/** The preference value to write after a download intent: it is raised when consent is given and
 * otherwise stays at [current]. */
internal fun preferenceAfterDownloadIntent(current: Boolean, agreed: Boolean): Boolean = current || agreed

/** Whether the AI toggle preference may be written off: only when it is [writable] and
 * consent was given. */
internal fun shouldWriteAiToggleOff(writable: Boolean, agreed: Boolean): Boolean = writable && agreed
