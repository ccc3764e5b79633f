/*
 * Result of one submit attempt, tagged with the feature id it applies to.
 */
package com.lanmetro.base.uiv2.labs

data class QBU_LabsSubmitEvent(
    val featureId: String,
    val isSuccess: Boolean,
)
