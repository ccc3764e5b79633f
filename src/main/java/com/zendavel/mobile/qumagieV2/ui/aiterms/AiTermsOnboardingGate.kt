package com.zendavel.mobile.qumagieV2.ui.aiterms

/**
 * Eligibility check for the onboarding AI offer: it is offered only when all
 * conditions hold.
 *
 * Keeping the predicate a pure function means JUnit can cover it directly.
 */
object AiTermsOnboardingGate {

    /**
     * [agreed] - AI-terms consent is given. [aiAssistantEnabled] - the user has
     * the AI Assistant service on. [deviceFlagShouldShow] - the device-local flag
     * allows showing the offer.
     */
    fun shouldOffer(agreed: Boolean, aiAssistantEnabled: Boolean, deviceFlagShouldShow: Boolean): Boolean =
        agreed && aiAssistantEnabled && deviceFlagShouldShow
}
