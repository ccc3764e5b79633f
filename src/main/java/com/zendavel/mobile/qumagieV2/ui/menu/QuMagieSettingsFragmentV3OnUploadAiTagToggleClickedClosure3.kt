package com.zendavel.mobile.qumagieV2.ui.menu

/**
 * Runs when the AI terms are declined while turning on AI tags on upload: the switch goes back.
 */
internal class QuMagieSettingsFragmentV3OnUploadAiTagToggleClickedClosure3(
    private val fragment: QuMagieSettingsFragmentV3
) : () -> Unit {
    override fun invoke() {
        fragment.revertUploadAiTagToggleToDerived()
    }
}
