package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import androidx.fragment.app.Fragment

import com.zendavel.mobile.qumagieV2.model.filetransfer.upload.UploadTaskConfig
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the consent interception and hands the decision to the given callback.
 *
 * @param onDecided Callback receiving the decision and the configs it was reached for.
 * @param host Host fragment owning the gate.
 * @param configs Upload batch being intercepted.
 * @param allowAsk Whether an undecided state may show the dialog.
 */
internal class UploadAiReviewSessionInterceptWithConsentAsyncClosure2(
    private val onDecided: UploadAiReviewSession.OnUploadDecided,
    private val host: Fragment,
    private val configs: List<UploadTaskConfig>,
    private val allowAsk: Boolean
) : suspend (CoroutineScope) -> Unit {
    /** Resolves the decision, then hands it to the callback. */
    override suspend fun invoke(scope: CoroutineScope) {
        // The configs passed to the callback are the same list that was intercepted, so the
        // receiver can match the decision to its batch.
        val decision = UploadAiReviewSession.interceptWithConsent(host, configs, allowAsk = allowAsk)
        // The callback runs only if interception returns normally. A cancellation or exception
        // skips it.
        onDecided.onDecided(decision, configs)
    }
}
