package com.lanmetro.base.wrapper2.labs

/**
 * The SharedPreferences key scheme of the lab feature system. Derived keys are built
 * only through this type, e.g. [enabledKey].
 *
 * Host-owned: every host app constructs this explicitly with its own physical
 * prefixes; this library ships no default values. [prefsName] is the app's
 * SharedPreferences file name.
 *
 * Key formats (joined by plain concatenation):
 * ```
 * enabledKey         = enabledPrefix         + featureId
 * everEnabledKey     = everEnabledPrefix     + featureId
 * seenKey            = seenPrefix            + featureId
 * applyRecordKey     = applyRecordPrefix     + featureId + "_" + pageKey
 * draftKey           = feedbackDraftPrefix   + featureId + "_" + field
 * lastKey            = feedbackLastPrefix    + featureId + "_" + field
 * retiredHandledKey  = retiredHandledPrefix  + featureId
 * ```
 *
 * Invariants (enforced in init, so a bad prefix table fails fast at construction):
 * - [prefsName] must not be blank.
 * - No prefix may be blank.
 * - No prefix may be a prefix of another, so the key families never overlap.
 */
data class QBW_LabsPrefsKeys(
    val prefsName: String,
    val enabledPrefix: String,
    val everEnabledPrefix: String,
    val seenPrefix: String,
    val applyRecordPrefix: String,
    val feedbackDraftPrefix: String,
    val feedbackLastPrefix: String,
    val retiredHandledPrefix: String,
) {

    init {
        require(prefsName.isNotBlank()) { "prefsName must not be blank" }
        val prefixes = listOf(
            "enabledPrefix" to enabledPrefix,
            "everEnabledPrefix" to everEnabledPrefix,
            "seenPrefix" to seenPrefix,
            "applyRecordPrefix" to applyRecordPrefix,
            "feedbackDraftPrefix" to feedbackDraftPrefix,
            "feedbackLastPrefix" to feedbackLastPrefix,
            "retiredHandledPrefix" to retiredHandledPrefix,
        )
        // Blank prefixes are rejected first, since an empty prefix would be a prefix of every key
        // and make the overlap message misleading.
        prefixes.forEach { (name, value) ->
            require(value.isNotBlank()) { "$name must not be blank" }
        }
        // With seven prefixes this runs 42 ordered comparisons, and equal prefixes also fail
        // because each starts with the other.
        prefixes.forEachIndexed { index, (name, value) ->
            prefixes.forEachIndexed { otherIndex, (otherName, otherValue) ->
                if (index != otherIndex) {
                    // Each ordered pair is checked both ways, so "lab_" with "lab_e" fails
                    // whichever of the two comes first in the list.
                    require(!value.startsWith(otherValue)) {
                        "$otherName \"$otherValue\" is a prefix of $name \"$value\""
                    }
                }
            }
        }
    }

    /**
     * Plain concatenation: with enabledPrefix "on_" and featureId "x", the key is "on_x".
     */
    fun enabledKey(featureId: String): String = enabledPrefix + featureId

    fun everEnabledKey(featureId: String): String = everEnabledPrefix + featureId

    fun seenKey(featureId: String): String = seenPrefix + featureId

    /**
     * The "_" separator is not escaped, so feature "a_b" with page "c" and feature "a" with page
     * "b_c" both give applyRecordPrefix + "a_b_c".
     */
    fun applyRecordKey(featureId: String, pageKey: String): String =
        applyRecordPrefix + featureId + "_" + pageKey

    fun draftKey(featureId: String, field: String): String =
        feedbackDraftPrefix + featureId + "_" + field

    fun lastKey(featureId: String, field: String): String =
        feedbackLastPrefix + featureId + "_" + field

    fun retiredHandledKey(featureId: String): String = retiredHandledPrefix + featureId

    companion object {
        /** field values for the [draftKey]/[lastKey] field slot. */
        const val FIELD_RATING = "rating"
        const val FIELD_RETENTION = "retention"
        const val FIELD_COMMENT = "comment"

        /** the field slots under the feedback prefixes. */
        val FEEDBACK_FIELDS: Set<String> = setOf(
            FIELD_RATING,
            FIELD_RETENTION,
            FIELD_COMMENT,
        )
    }
}
