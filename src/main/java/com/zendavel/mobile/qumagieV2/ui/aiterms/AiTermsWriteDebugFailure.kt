package com.zendavel.mobile.qumagieV2.ui.aiterms

import com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.DeveloperInjectionOptions
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.debugtools.DebugLog

object AiTermsWriteDebugFailure {

    private const val TAG = "[ANDQMGAD-6958][AiTermsWriteDebug]"

    /**
     * Not cached: every read and write builds a fresh Settings, so the value always reflects what
     * is stored at that moment.
     */
    var enabled: Boolean
        get() = Settings().aiTermsWriteDebugFailure
        set(value) {
            Settings().aiTermsWriteDebugFailure = value
            DebugLog.log("$TAG: write failure injection set to $value")
        }

    /** True only while the flag is set and developer injection is allowed; otherwise the flag is reset. */
    @JvmStatic
    fun isActive(): Boolean {
        return try {
            val settings = Settings()
            if (!settings.aiTermsWriteDebugFailure) {
                return false
            }
            // the flag only counts while developer injection is allowed
            if (DeveloperInjectionOptions.isInjectionBuildAllowed() &&
                settings.isExtraDeveloperOptionEnable
            ) {
                true
            } else {
                // option no longer valid: clean up the flag
                settings.aiTermsWriteDebugFailure = false
                DebugLog.log("$TAG: developer options disabled, injection reset")
                false
            }
        } catch (e: Exception) {
            // Any failure reading settings counts as off, so an unreadable flag never injects a
            // write failure.
            DebugLog.log("$TAG: cannot read injection flag, treated as off")
            DebugLog.log(e)
            false
        }
    }

    /**
     * Turns the write failure injection off if it is on, logging the given reason.
     */
    @JvmStatic
    fun clear(reason: String) {
        val settings = Settings()
        // Clearing an already-clear flag is a no-op and logs nothing, so repeated calls don't
        // flood the log.
        if (!settings.aiTermsWriteDebugFailure) {
            return
        }
        settings.aiTermsWriteDebugFailure = false
        DebugLog.log("$TAG: cleared because $reason")
    }
}
