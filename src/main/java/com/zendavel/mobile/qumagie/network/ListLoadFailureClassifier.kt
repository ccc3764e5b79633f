/*
 * Reports whether a list-load error maps to an interceptor cancellation, including one wrapped in
 * ExecutionException.
 */
package com.zendavel.mobile.qumagie.network

object ListLoadFailureClassifier {

    fun isInterceptorCancel(error: Throwable?): Boolean =
        RequestFailureNoticeRules.noticeOf(error) is RequestFailureNotice.InterceptorCancel
}
