package com.zendavel.mobile.qumagieV2.ui.aiterms

// ---------------------------------------------------------------------------
// Dialog view data (UI-facing)
// ---------------------------------------------------------------------------

/** Launch prompt content. */
data class AiTermsLaunchPromptData(
    val version: String,
    val url: String,
    val libraries: List<LicenseTextSections.Library>,
    val isFirstTime: Boolean,
)

/** Disagree confirmation content. */
data class AiTermsDisagreePromptData(
    val version: String,
    val url: String,
    val libraries: List<LicenseTextSections.Library>,
)
