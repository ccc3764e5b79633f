package com.zendavel.mobile.qumagieV2.viewmodel.settings

import com.lanmetro.base.wrapper2.aichat.QBW_AiModelStateMonitor

import kotlinx.coroutines.flow.FlowCollector

/** Posts the string resource for the AI model's inline status. */
internal class SettingGeneralViewModelClosure2x1(private val viewModel: SettingGeneralViewModel) : FlowCollector<QBW_AiModelStateMonitor.InlineStatus> {
    override suspend fun emit(value: QBW_AiModelStateMonitor.InlineStatus) {
        // LiveData postValue can be called off the main thread, but rapid emissions before
        // delivery may collapse so only the last one shows.
        viewModel.aiInlineStatusRes.postValue(viewModel.inlineStatusRes(value))
    }
}
