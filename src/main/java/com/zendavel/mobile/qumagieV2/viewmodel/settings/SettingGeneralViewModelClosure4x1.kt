package com.zendavel.mobile.qumagieV2.viewmodel.settings

import com.lanmetro.base.wrapper2.aichat.QBW_AiChatAvailability

import kotlinx.coroutines.flow.FlowCollector

/**
 * Re-derives the AI Image Descriptions toggle on every status change and stops the
 * description monitor once the model is AVAILABLE.
 */
internal class SettingGeneralViewModelClosure4x1(private val viewModel: SettingGeneralViewModel) : FlowCollector<QBW_AiChatAvailability.Status> {
    override suspend fun emit(status: QBW_AiChatAvailability.Status) {
        // The toggle is re-derived before the stop check, so the final AVAILABLE status is still
        // reflected in the toggle before the monitor is stopped.
        viewModel.deriveAndPostUploadAiDescToggle()
        if (shouldStopAiModelPolling(status)) {
            viewModel.stopAiDescMonitor()
        }
    }
}
