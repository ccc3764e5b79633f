package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import com.zendavel.mobile.qumagieV2.model.filetransfer.upload.UploadTaskConfig

import java.util.concurrent.CancellationException

/**
 * Parks an intercepted upload request until the user answers the consent dialog.
 *
 * @param hostKey Host identity key of the request.
 * @param configs Upload batch parked for the decision.
 * @param plan Pre-computed intercept plan.
 * @param awaitAnswer Suspends until the user answers.
 * @param isChangingConfigurations True during a configuration change, when the parked entry must be kept.
 */
internal class UploadAiReviewSessionInterceptWithConsentClosure8x1(
    private val hostKey: String,
    private val configs: List<UploadTaskConfig>,
    private val plan: UploadAiReviewSession.InterceptPlan?,
    private val awaitAnswer: suspend () -> Boolean,
    private val isChangingConfigurations: () -> Boolean
) : suspend () -> Boolean {
    /** Registers the parked entry, then suspends until the user answers. */
    override suspend fun invoke(): Boolean {
        // The entry is registered before suspending, so a host that is recreated mid-wait can find
        // the parked batch under the same key.
        UploadAiReviewSession.pendingConsent[hostKey] = UploadAiReviewSession.PendingConsent(configs, plan!!)
        try {
            val confirmed = awaitAnswer()
            // The entry is removed only after an answer arrives. If awaitAnswer throws something
            // other than CancellationException, the entry stays parked.
            UploadAiReviewSession.pendingConsent.remove(hostKey)
            return confirmed
        } catch (e: CancellationException) {
            // During a configuration change the entry is kept for the recreated host. Any other
            // cancellation drops it, and the exception is rethrown so cancellation still
            // propagates.
            if (!isChangingConfigurations()) UploadAiReviewSession.pendingConsent.remove(hostKey)
            throw e
        }
    }
}
