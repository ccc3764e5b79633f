package com.zendavel.mobile.qumagieV2.ui.aiterms

/**
 * How the user answered the AI Terms of Use popup. Persisted as part of [AiTermsRecord].
 */
enum class AiTermsResult {
    /** The user agreed. */
    AGREED,

    /** The user dismissed the popup. */
    DISMISSED
}
