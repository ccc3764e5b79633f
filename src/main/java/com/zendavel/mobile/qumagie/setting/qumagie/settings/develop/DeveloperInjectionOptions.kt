/*
 * Decides whether developer debug injections may be used, and resets them. isInjectionBuildAllowed
 * passes SystemConfig's startup flag and a lazily read Settings value to
 * resolveInjectionBuildAllowed. blockedReason builds on that result to return a REASON string, or
 * null when injections are allowed. clearAll resets every injection holder, passing its reason
 * along.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagieV2.repository.labs.LabsDebugOptions
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsVersion
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsWriteDebugFailure
import com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiDescDebugStatus
import com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiWriteDebugFailure
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.debugtools.DebugLog

object DeveloperInjectionOptions {
    private const val TAG = "[DeveloperInjectionOptions]"
    const val REASON_APP_BACKGROUNDED = "app went to background"

    const val REASON_DEVELOPER_OPTIONS_OFF = "developer options were turned off"

    const val REASON_COLD_START = "app cold start"
    const val REASON_BUILD_NOT_ALLOWED = "release build without internal debug mode"
    const val REASON_EXTRA_OPTIONS_LOCKED = "extra developer options are locked"

    @JvmStatic
    fun isInjectionBuildAllowed(): Boolean {
        // The lambda runs only when neither flag passed here is true, so Settings is read only in
        // that case.
        return resolveInjectionBuildAllowed(
            false,
            SystemConfig.ENABLE_INTERNAL_DEBUG_MODE,
        ) {
            Settings().isInternalDebugModeOn
        }
    }

    internal fun resolveInjectionBuildAllowed(
        debugBuild: Boolean,
        internalDebugModeAtStart: Boolean,
        internalDebugModeNow: () -> Boolean,
    ): Boolean {
        // Either flag returns true without calling internalDebugModeNow.
        if (debugBuild || internalDebugModeAtStart) {
            return true
        }

        return try {
            internalDebugModeNow()
        } catch (e: Exception) {
            DebugLog.log("$TAG: cannot read internal debug mode, treat as off")
            DebugLog.log(e)
            false
        }
    }

    @JvmStatic
    fun blockedReason(extraDeveloperOptionEnabled: Boolean): String? {
        // The build check comes first, so a disallowed build reports REASON_BUILD_NOT_ALLOWED even
        // with extra options on. An allowed build with the flag false gives
        // REASON_EXTRA_OPTIONS_LOCKED, and passing both checks gives null.
        if (!isInjectionBuildAllowed()) {
            return REASON_BUILD_NOT_ALLOWED
        }
        if (!extraDeveloperOptionEnabled) {
            return REASON_EXTRA_OPTIONS_LOCKED
        }
        return null
    }

    @JvmStatic
    fun clearAll(reason: String) {
        DebugLog.log("$TAG: clearing all debug injections ($reason)")
        UploadAiDescDebugStatus.clearOverride(reason)
        UploadAiWriteDebugFailure.clearMode(reason)
        AiTermsVersion.clearOverride(reason)
        AiTermsWriteDebugFailure.clear(reason)
        // Labs options survive backgrounding, and every other reason clears them. The exact string
        // is compared, so callers must pass the constant.
        if (reason != REASON_APP_BACKGROUNDED) {
            LabsDebugOptions.clear(QuMagieApp.context, reason)
        }
    }
}
