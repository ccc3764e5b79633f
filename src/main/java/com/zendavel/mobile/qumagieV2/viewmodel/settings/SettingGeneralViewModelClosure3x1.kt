package com.zendavel.mobile.qumagieV2.viewmodel.settings

import com.lanmetro.base.wrapper2.aichat.QBW_AiModelStateMonitor

import kotlinx.coroutines.flow.FlowCollector

/** Posts the string resource for the AI description model's inline status. */
internal class SettingGeneralViewModelClosure3x1(private val viewModel: SettingGeneralViewModel) : FlowCollector<QBW_AiModelStateMonitor.InlineStatus> {
    override suspend fun emit(value: QBW_AiModelStateMonitor.InlineStatus) {
        // Same mapping as the general AI status, but posted to the description field so the two
        // inline labels update independently.
        viewModel.aiDescInlineStatusRes.postValue(viewModel.inlineStatusRes(value))
    }
}
