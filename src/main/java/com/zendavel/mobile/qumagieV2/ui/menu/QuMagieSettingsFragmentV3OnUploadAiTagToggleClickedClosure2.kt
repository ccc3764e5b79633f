package com.zendavel.mobile.qumagieV2.ui.menu

/**
 * Runs when the AI terms are agreed to (or already were) for turning on AI tags on upload.
 */
internal class QuMagieSettingsFragmentV3OnUploadAiTagToggleClickedClosure2(
    private val fragment: QuMagieSettingsFragmentV3
) : () -> Unit {
    override fun invoke() {
        fragment.onUploadAiTagConsentAgreed()
    }
}
