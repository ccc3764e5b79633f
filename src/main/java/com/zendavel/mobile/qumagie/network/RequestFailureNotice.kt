package com.zendavel.mobile.qumagie.network

/**
 * What the UI should do for a failed request, produced by RequestFailureNoticeRules.
 */
sealed class RequestFailureNotice {
    /** Transient network error; user-facing message from [text] */
    data class Transient(val text: TransientText) : RequestFailureNotice()
    /** Show raw `ApiErrorException` message */
    data class TransientMessage(val message: String?) : RequestFailureNotice()
    /** Log only */
    data class LogOnly(val message: String?) : RequestFailureNotice()
    /** Request cancelled by an interceptor; carries the API tag */
    data class InterceptorCancel(val apiTag: String) : RequestFailureNotice()
}
