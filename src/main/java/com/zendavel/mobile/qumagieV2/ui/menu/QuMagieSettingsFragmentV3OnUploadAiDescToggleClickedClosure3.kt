package com.zendavel.mobile.qumagieV2.ui.menu

/**
 * Runs when the AI terms are declined while turning on AI descriptions on upload: the switch goes back.
 */
internal class QuMagieSettingsFragmentV3OnUploadAiDescToggleClickedClosure3(
    private val fragment: QuMagieSettingsFragmentV3
) : () -> Unit {
    override fun invoke() {
        fragment.revertUploadAiDescToggleVisualDelayed()
    }
}
