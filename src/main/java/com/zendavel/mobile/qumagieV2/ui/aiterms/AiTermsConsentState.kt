/*
 * Consent state is Unknown until first computed and Known afterwards. Unknown reports not agreed
 * and not responded, and recording needs a Known state with a profile.
 */
package com.zendavel.mobile.qumagieV2.ui.aiterms

sealed class AiTermsConsentState {

    data object Unknown : AiTermsConsentState()

    data class Known(
        override val agreed: Boolean,
        override val respondedCurrent: Boolean,
        val hasAnyRecord: Boolean,
        val hasProfile: Boolean
    ) : AiTermsConsentState()

    open val agreed: Boolean get() = false

    open val respondedCurrent: Boolean get() = false

    val canRecord: Boolean get() = this is Known && hasProfile
}
