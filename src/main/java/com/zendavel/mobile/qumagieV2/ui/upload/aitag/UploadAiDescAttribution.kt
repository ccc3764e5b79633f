package com.zendavel.mobile.qumagieV2.ui.upload.aitag

/**
 * Business rule that decides whether the Description row should show
 * the Google Translate attribution.
 *
 * Pure -- no Android / Context dependency.
 */
object UploadAiDescAttribution {

    /**
     * True when the EN Description row should show the Google
     * Translate attribution.
     *
     * Conditions (all must hold):
     *  - `description` is non-blank.
     *  - `descriptionEn` is non-blank.
     *  - `descLocale` is non-empty.
     *  - [localeNeedsTranslation] returns true for `descLocale`.
     */
    fun shouldShowGoogleTranslateAttribution(
        description: String?,
        descriptionEn: String?,
        descLocale: String?,
        localeNeedsTranslation: (String) -> Boolean,
    ): Boolean {
        // Blank checks treat whitespace-only text as missing, while descLocale is only tested for
        // empty, so a blank locale still reaches localeNeedsTranslation.
        if (description.isNullOrBlank()) return false
        if (descriptionEn.isNullOrBlank()) return false
        if (descLocale.isNullOrEmpty()) return false
        // The !! cannot throw here, since isNullOrEmpty returned false above; the lambda is only
        // called when all three strings are present.
        return localeNeedsTranslation(descLocale!!)
    }
}
