package com.zendavel.mobile.qumagieV2.connectionnotice

/**
 * Notices a host renders as transient messages.
 */
enum class TransientNotice {
    /**
     * Shown as a transient message rather than a dialog.
     */
    CONNECTION_FAILED_WITH_RETRY,
    NO_NETWORK,
    STILL_LOGGING_IN,
}
