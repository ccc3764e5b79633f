package com.zendavel.mobile.qumagieV2.ui.menu

/**
 * Runs when the AI terms are agreed to (or already were) for turning on the AI assistant.
 */
internal class QuMagieSettingsFragmentV3OnAiToggleClickedClosure2(
    private val fragment: QuMagieSettingsFragmentV3
) : () -> Unit {
    override fun invoke() {
        fragment.onAiAssistantConsentAgreed()
    }
}
