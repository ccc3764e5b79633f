package com.zendavel.mobile.qumagieV2.ui.menu

/**
 * Runs when the AI terms are declined while turning on the AI assistant: the switch goes back.
 */
internal class QuMagieSettingsFragmentV3OnAiToggleClickedClosure3(
    private val fragment: QuMagieSettingsFragmentV3
) : () -> Unit {
    override fun invoke() {
        fragment.revertAiToggleVisualDelayed()
    }
}
