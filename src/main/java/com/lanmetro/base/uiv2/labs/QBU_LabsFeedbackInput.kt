package com.lanmetro.base.uiv2.labs

/**
 * Form state for the FeedbackSheet.
 *
 * A fresh `QBU_LabsFeedbackInput()` means "no prior entry".
 */
data class QBU_LabsFeedbackInput(
    val rating: Int = 0,
    val retention: QBU_LabsRetention? = null,
    val comment: String = "",
)
