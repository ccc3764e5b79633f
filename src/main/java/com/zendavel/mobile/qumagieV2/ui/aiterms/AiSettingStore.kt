/*
 * Abstracts reading one AI feature flag and writing several at once, reporting success.
 */
package com.zendavel.mobile.qumagieV2.ui.aiterms

interface AiSettingStore {
    fun get(setting: AiSetting): Boolean

    fun setAll(values: Map<AiSetting, Boolean>): Boolean
}
