package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import androidx.fragment.app.Fragment

import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsGate
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsSource

/**
 * Asks the [AiTermsGate] for upload consent on behalf of a Fragment host.
 *
 * @param host Host fragment the consent is requested for.
 */
internal class UploadAiReviewSessionInterceptWithConsentClosure6(
    private val host: Fragment
) : suspend () -> Boolean {
    /**
     * Awaits the consent decision for the upload source.
     *
     * @return The decision reported by the gate.
     */
    override suspend fun invoke(): Boolean =
        AiTermsGate.awaitConsent(host, AiTermsSource.UPLOAD)
}
