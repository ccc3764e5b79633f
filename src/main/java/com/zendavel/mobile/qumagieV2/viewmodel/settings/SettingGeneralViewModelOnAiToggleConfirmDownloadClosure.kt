/*
 * Wraps a confirmed download as a suspend function object that takes a coroutine scope, ignores
 * it, and triggers the AI model download.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.settings

import com.lanmetro.base.wrapper2.aichat.QBW_AiChatAvailability

import kotlinx.coroutines.CoroutineScope

/**
 * Starts the AI model download the user confirmed.
 */
internal class SettingGeneralViewModelOnAiToggleConfirmDownloadClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Returns Unit, so callers get no download result from here.
        QBW_AiChatAvailability.triggerDownload()
    }
}
