/*
 * Runs a one-time reset of the AI feature flags, guarded by a done flag kept in a private consent
 * preferences file. The Context entry point opens that file and hands it, with the shared settings
 * store, to the testable overload. Upgraded installs have every flag cleared before the done flag
 * is committed, while fresh installs only commit the flag.
 */
package com.zendavel.mobile.qumagieV2.ui.aiterms

import android.content.Context
import android.content.SharedPreferences
import com.lanmetro.debugtools.DebugLog

object AiSettingsTermsReset {

    const val KEY_RESET_DONE = "ai_settings_reset_for_terms"

    private const val TAG = "[ANDQMGAD-6981][AiSettingsTermsReset]"

    @JvmStatic
    fun runOnce(context: Context) {
        val consentPrefs =
            context.applicationContext.getSharedPreferences(
                "qumagie_ai_terms_consent",
                Context.MODE_PRIVATE,
            )
        runOnce(consentPrefs, AiTermsConsentEffects.settingsStore)
    }

    // Turns every AI setting off once on upgraded installs; fresh installs only set the done flag.
    internal fun runOnce(
        consentPrefs: SharedPreferences,
        store: AiSettingStore,
    ): Boolean {
        if (consentPrefs.getBoolean(KEY_RESET_DONE, false)) {
            return false
        }

        // A missing key reads as false, so a device counts as upgraded unless fresh install was
        // recorded.
        val isFreshInstall = consentPrefs.getBoolean("ai_terms_fresh_install_device", false)

        if (!isFreshInstall) {
            val cleared: Map<AiSetting, Boolean> = AiSetting.values().associateWith { false }
            // If clearing fails, the done flag stays unset and the reset runs again on a later
            // call.
            if (!store.setAll(cleared)) {
                DebugLog.log("$TAG: reset settings commit failed, retry next launch")
                return false
            }
        }

        var flagWrite = false
        try {
            // A failed or throwing commit is only logged, so the return value below does not
            // depend on it.
            flagWrite = consentPrefs.edit().putBoolean(KEY_RESET_DONE, true).commit()
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        DebugLog.log("$TAG: freshInstall=$isFreshInstall, reset=${!isFreshInstall}, flag commit -> $flagWrite")
        return !isFreshInstall
    }
}
