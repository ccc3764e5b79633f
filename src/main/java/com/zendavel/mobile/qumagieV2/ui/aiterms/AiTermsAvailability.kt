/*
 * Reports whether each AI feature can be offered now, and whether any can, using cached
 * availability values rather than fresh checks.
 */
package com.zendavel.mobile.qumagieV2.ui.aiterms

import com.zendavel.mobile.qumagieV2.ui.aichat.AiChatAvailabilityCache
import com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiDescAvailability
import com.lanmetro.base.wrapper2.aichat.QBW_AiChatAvailability

object AiTermsAvailability {

    @JvmStatic
    fun aiAssistantAvailable(): Boolean =
        AiChatAvailabilityCache.cached == QBW_AiChatAvailability.Status.AVAILABLE &&
            QBW_AiChatAvailability.isDeviceLocaleSupported()

    @JvmStatic
    fun aiTagAvailable(): Boolean = true

    @JvmStatic
    fun aiDescAvailable(): Boolean = UploadAiDescAvailability.cachedOrFalse()

    @JvmStatic
    fun anyAvailable(): Boolean = anyAvailable(aiAssistantAvailable(), aiDescAvailable(), aiTagAvailable())

    fun anyAvailable(
        assistant: Boolean,
        desc: Boolean,
        tag: Boolean,
    ): Boolean = assistant || desc || tag
}
