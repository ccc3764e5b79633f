package com.zendavel.mobile.qumagieV2.viewmodel.settings

import com.lanmetro.base.wrapper2.aichat.QBW_AiChatAvailability

import kotlinx.coroutines.flow.FlowCollector

/**
 * Re-derives the AI toggle whenever the AI chat availability status changes.
 */
internal class SettingGeneralViewModelClosure1x1(private val viewModel: SettingGeneralViewModel) : FlowCollector<QBW_AiChatAvailability.Status> {
    /**
     * The emitted status is ignored; the toggle is re-derived from the view model's current state,
     * so every status change triggers a fresh derivation.
     */
    override suspend fun emit(value: QBW_AiChatAvailability.Status) {
        viewModel.deriveAndPostToggle()
    }
}
