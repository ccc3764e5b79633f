package com.lanmetro.base.wrapper2.labs

/**
 * Bundle of QNAP Data Collect Service (DCS) UUIDs handed to
 * [QBW_LabsFeedbackRepository] by [QBW_LabsFeedbackHost].
 *
 * The id slots:
 *  - [questionnaire]   — questionnaire id
 *  - [rating]          — rating id
 *  - [retentionIntent] — retention intent id
 *  - [feedback]        — feedback id
 *
 * [labsFuncName] is the per-app DCS function name.
 */
public data class QBW_LabsFeedbackUuids(
    val questionnaire: String,
    val rating: String,
    val retentionIntent: String,
    val feedback: String,
    val labsFuncName: String,
) {
    /** True when every UUID slot AND [labsFuncName] are non-blank. */
    public fun isComplete(): Boolean =
        listOf(
            questionnaire,
            rating,
            retentionIntent,
            feedback,
            labsFuncName,
        ).all { it.isNotBlank() }
}
