/*
 * Wraps a status lookup as a suspend function object that keeps the view model and reads its
 * context only when invoked.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.settings

import com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiDescAvailability
import com.lanmetro.base.wrapper2.aichat.QBW_AiChatAvailability

/**
 * Fetches the current status of the AI description model.
 */
internal class SettingGeneralViewModelAiDescModelMonitorClosure2x1(
    private val viewModel: SettingGeneralViewModel,
) : suspend () -> QBW_AiChatAvailability.Status {
    /**
     * Nothing is cached here, so each invocation queries the status again.
     */
    override suspend fun invoke(): QBW_AiChatAvailability.Status = UploadAiDescAvailability.statusOf(viewModel.mContext, 0L)
}
