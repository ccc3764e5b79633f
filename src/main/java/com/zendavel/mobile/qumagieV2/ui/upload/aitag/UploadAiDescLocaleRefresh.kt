package com.zendavel.mobile.qumagieV2.ui.upload.aitag

/**
 * Upload review AI description locale refresh: when the app locale changes, the description
 * re-translates from the cached English source.
 */
object UploadAiDescLocaleRefresh {

    const val ENGLISH_TAG = "en"

    /**
     * Whether the description should re-translate to [currentLocale]. Never for an edited field;
     * otherwise only when there is a cached English source, a recorded [descLocale], and that
     * locale differs from [currentLocale].
     */
    fun shouldRelocalize(
        descriptionEn: String?,
        descLocale: String?,
        currentLocale: String,
        descEdited: Boolean
    ): Boolean {
        // A user-edited description is never overwritten by re-translation.
        if (descEdited) return false
        if (descriptionEn.isNullOrBlank() || descLocale.isNullOrEmpty()) return false
        // Exact string comparison: "zh-TW" and "zh-tw" count as different locales.
        return descLocale != currentLocale
    }

    /**
     * Whether the translated text should be applied: always when no translation was needed,
     * otherwise only when it differs from the English source.
     */
    fun shouldApply(translated: String, descriptionEn: String, targetNeedsTranslation: Boolean): Boolean =
        !targetNeedsTranslation || translated != descriptionEn

    /**
     * The `descLocale` value the description should carry after the pass: [currentLocale] when the
     * translation was applied, otherwise [ENGLISH_TAG].
     */
    fun descLocaleFor(
        translated: String,
        descriptionEn: String,
        targetNeedsTranslation: Boolean,
        currentLocale: String,
    ): String = if (shouldApply(translated, descriptionEn, targetNeedsTranslation)) {
        // Falls back to ENGLISH_TAG when the translation was not applied, so a later pass still
        // sees a locale mismatch and retries.
        currentLocale
    } else {
        ENGLISH_TAG
    }
}
