package com.lanmetro.base.uiv2.labs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Feedback gateway: owns draft persistence and background submit.
 *
 * Submit outcomes are surfaced via [submitEvents]; features with an in-flight
 * submit are tracked in [sendingFeatureIds].
 */
interface QBU_LabsFeedbackGateway {

    /** Returns the initial form state for [featureId]. */
    fun initialInput(featureId: String): QBU_LabsFeedbackInput

    /** Persist the current form state without submitting. */
    fun saveDraft(featureId: String, input: QBU_LabsFeedbackInput)

    /**
     * Submit the feedback in the background. On completion the gateway emits on
     * [submitEvents].
     *
     * Returns `true` when the submit was accepted, `false` otherwise.
     */
    fun submitInBackground(
        featureId: String,
        rating: Int,
        retention: QBU_LabsRetention,
        comment: String,
    ): Boolean

    /** Stream of submit outcomes. */
    val submitEvents: Flow<QBU_LabsSubmitEvent>

    /** Set of featureIds that currently have an in-flight submit. */
    val sendingFeatureIds: StateFlow<Set<String>>
}
