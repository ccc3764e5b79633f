package com.zendavel.mobile.qumagieV2.viewmodel.settings

import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsConsentState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Re-derives the AI settings visibility and every AI toggle when the consent state changes.
 */
internal class SettingGeneralViewModelClosure5x1(private val viewModel: SettingGeneralViewModel) : FlowCollector<AiTermsConsentState> {
    override suspend fun emit(value: AiTermsConsentState) {
        // Visibility and all three toggles depend on consent, so any consent change must refresh
        // every one of them, not just one.
        viewModel.isAiSettingsVisible.postValue(viewModel.isAiSettingsVisibleNow())
        viewModel.deriveAndPostToggle()
        viewModel.deriveAndPostUploadAiDescToggle()
        viewModel.deriveAndPostUploadAiTagToggle()
    }
}
