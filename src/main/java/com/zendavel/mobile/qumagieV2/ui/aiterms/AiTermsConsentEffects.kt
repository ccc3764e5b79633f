/*
 * Maps AI terms consent outcomes onto the AI feature flags. settingsToEnable picks the features
 * that an agreement turns on for each source, and applyOnAgreed enables them through an
 * AiSettingStore, writes the consent record and rolls the flags back if either step fails. The
 * shared settingsStore reads flags through Settings properties and writes them into its globalPrf
 * preferences under the keys from preferenceKey.
 */
package com.zendavel.mobile.qumagieV2.ui.aiterms

import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.debugtools.DebugLog

object AiTermsConsentEffects {

    val settingsStore: AiSettingStore = object : AiSettingStore {
        override fun get(setting: AiSetting): Boolean {
            val settings = Settings()
            return when (setting) {
                AiSetting.AI_ASSISTANT -> settings.isAiChatEnabled
                AiSetting.AI_TAG -> settings.isUploadAiTagEnabled
                AiSetting.AI_DESC -> settings.isUploadAiDescEnabled
            }
        }

        override fun setAll(values: Map<AiSetting, Boolean>): Boolean {
            return try {
                // All values go into one editor and one commit, so the flags change together; an
                // exception or a failed commit gives false.
                val editor = Settings().globalPrf.edit()
                for ((setting, enabled) in values) {
                    editor.putBoolean(preferenceKey(setting), enabled)
                }
                editor.commit()
            } catch (e: Exception) {
                DebugLog.log(e)
                false
            }
        }
    }

    fun preferenceKey(setting: AiSetting): String = when (setting) {
        AiSetting.AI_ASSISTANT -> "ai_chat_enabled"
        AiSetting.AI_TAG -> "upload_ai_tag_enabled"
        AiSetting.AI_DESC -> "upload_ai_desc_enabled"
    }

    fun settingsToEnable(source: AiTermsSource): Set<AiSetting> = when (source) {
        AiTermsSource.LAUNCH_GATE -> setOf(AiSetting.AI_ASSISTANT, AiSetting.AI_TAG, AiSetting.AI_DESC)
        AiTermsSource.UPLOAD -> setOf(AiSetting.AI_TAG, AiSetting.AI_DESC)
        AiTermsSource.SETTINGS_AI_ASSISTANT -> setOf(AiSetting.AI_ASSISTANT)
        AiTermsSource.SETTINGS_AI_TAG -> setOf(AiSetting.AI_TAG)
        AiTermsSource.SETTINGS_AI_DESC -> setOf(AiSetting.AI_DESC)
        AiTermsSource.INFORMATION -> emptySet()
    }

    fun applyOnAgreed(source: AiTermsSource, store: AiSettingStore, writeRecord: () -> Boolean): Boolean {
        val toEnable = settingsToEnable(source)
        // The snapshot is taken before enabling so a rollback can restore it. For INFORMATION the
        // set is empty, so only the record is written and no rollback runs.
        val previous = toEnable.associateWith { store.get(it) }

        // The && short-circuits: if enabling fails, writeRecord is never called.
        val succeeded = store.setAll(toEnable.associateWith { true }) && writeRecord()
        // Roll the settings back to their earlier values when enabling or recording fails.
        if (!succeeded && previous.isNotEmpty()) {
            store.setAll(previous)
        }
        return succeeded
    }
}
