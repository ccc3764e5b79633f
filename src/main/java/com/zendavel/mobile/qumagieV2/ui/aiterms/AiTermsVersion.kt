package com.zendavel.mobile.qumagieV2.ui.aiterms

import com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.DeveloperInjectionOptions
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.base.uiv2.aiterms.QBU_AiTermsVersion
import com.lanmetro.debugtools.DebugLog

/**
 * The terms version an AI Terms consent was agreed to, stored on the consent record.
 * A developer override can replace it while developer injection is allowed.
 */
object AiTermsVersion {

    private const val TAG = "[ANDQMGAD-6958][AiTermsVersion]"

    @JvmStatic
    fun current(): String {
        val override = try {
            activeOverride()
        } catch (e: Exception) {
            DebugLog.log("$TAG: cannot read version override, use 2026-10-01")
            DebugLog.log(e)
            null
        }
        // With no override injectionAllowed is false and the default version is used; a non-null
        // override already passed the blocking check.
        return resolveCurrent(override, override != null)
    }

    /**
     * Pure from inputs so it is testable without a Settings instance:
     *  - [override]: the persisted developer override, or null when none is set.
     *  - [injectionAllowed]: whether the override may take effect.
     */
    internal fun resolveCurrent(override: String?, injectionAllowed: Boolean): String =
        if (injectionAllowed && !override.isNullOrEmpty()) override else "2026-10-01"

    /**
     * A blocked override is erased from Settings, not just ignored, so it stays inactive after
     * injection is blocked.
     */
    private fun activeOverride(): String? {
        val settings = Settings()
        val stored = settings.aiTermsVersionOverride ?: return null
        val blocked = DeveloperInjectionOptions.blockedReason(settings.isExtraDeveloperOptionEnable)
        if (blocked != null) {
            settings.aiTermsVersionOverride = null
            DebugLog.log("$TAG: $blocked, version override reset")
            return null
        }
        // A stored empty string counts as no override.
        return stored.takeIf { it.isNotEmpty() }
    }

    /**
     * Whether [termsVersion] still satisfies [current], using the base library's comparison.
     */
    fun isCurrent(termsVersion: String?, current: String): Boolean =
        QBU_AiTermsVersion.isCurrent(termsVersion, current)

    /**
     * The persisted developer override of the terms version, or null when none is set.
     */
    fun getOverride(): String? = Settings().aiTermsVersionOverride

    fun setOverride(value: String?) {
        // Whitespace-only input is stored as null, clearing the override.
        val trimmed = value?.trim()?.takeIf { it.isNotEmpty() }
        Settings().aiTermsVersionOverride = trimmed
        DebugLog.log("$TAG: version override set to ${trimmed ?: "(none)"}")
        // Re-derive the consent state under the new version.
        AiTermsConsentRepository.recompute()
    }

    /**
     * Drops a stored override and re-derives anything built from [current].
     */
    @JvmStatic
    fun clearOverride(reason: String) {
        val settings = Settings()
        // Returns early when nothing is stored, so no log entry and no recompute happen for a
        // no-op clear.
        if (settings.aiTermsVersionOverride == null) return
        settings.aiTermsVersionOverride = null
        DebugLog.log("$TAG: version override cleared because $reason")
        AiTermsConsentRepository.recompute()
    }
}
