package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import com.zendavel.mobile.qumagie.network.ApiErrorException
import kotlin.jvm.JvmStatic

/**
 * 把寫回失敗分類為 retryable / terminal。沿 cause chain 找到第一個 [UploadAiWriteApiStatusException]
 * 決定 kind；若整條 chain 都沒有，再看第一個帶有 HTTP status 的 [ApiErrorException]：
 *   - 400 / 401 / 403 / 404 → terminal
 *   - 其他 → retryable
 */
object UploadAiWriteBackClassifier {
    const val NO_HTTP_STATUS = -1

    /**
     * cause chain 走訪的上限，避免自我引用的 cause 鏈無限追。
     */
    private const val CAUSE_CHAIN_LIMIT = 8

    /** 視為 terminal 的非 0 API Status。 */
    private val TERMINAL_API_STATUS = setOf("-4", "-102", "-202")
    private val TERMINAL_HTTP_STATUS = setOf(400, 401, 403, 404)

    @JvmStatic
    fun classifyWriteFailure(e: Exception): WriteFailureKind {
        // A status exception anywhere in the first few causes wins over any HTTP status.
        apiStatusExceptionOf(e)?.let { return it.kind }
        val httpStatus = httpStatusOf(e)
        // Any HTTP status outside the terminal set, or no status at all, is treated as retryable.
        return if (httpStatus != NO_HTTP_STATUS && httpStatus in TERMINAL_HTTP_STATUS) {
            WriteFailureKind.TERMINAL
        } else {
            WriteFailureKind.RETRYABLE
        }
    }

    /**
     * 解讀 API 回傳的 `Status` 是否需要 fail。
     *
     * @return `null` = 視為成功（Status "0" 或 blank/null）；非 null = 對應的 [WriteFailureKind]。
     */
    @JvmStatic
    fun classifyApiStatus(status: String?): WriteFailureKind? {
        // Whitespace is trimmed, so " 0 " counts as success and null or blank input returns null.
        val s = status?.trim().orEmpty()
        if (s.isEmpty() || s == API_STATUS_SUCCESS) return null
        // Only the listed codes are terminal; any other non-zero status is retryable.
        return if (s in TERMINAL_API_STATUS) {
            WriteFailureKind.TERMINAL
        } else {
            WriteFailureKind.RETRYABLE
        }
    }

    /** 沿 cause chain 取出第一個帶有 HTTP status 的 [ApiErrorException] 的 status code；找不到回 [NO_HTTP_STATUS]。 */
    @JvmStatic
    fun httpStatusOf(t: Throwable?): Int {
        var cur: Throwable? = t
        var steps = 0
        // At most CAUSE_CHAIN_LIMIT throwables are checked, so a cyclic cause chain still ends.
        while (cur != null && steps < CAUSE_CHAIN_LIMIT) {
            // An ApiErrorException whose code equals NO_HTTP_STATUS is skipped and the search
            // continues down the chain.
            if (cur is ApiErrorException && cur.httpStatusCode != NO_HTTP_STATUS) return cur.httpStatusCode
            cur = cur.cause
            steps++
        }
        return NO_HTTP_STATUS
    }

    private fun apiStatusExceptionOf(t: Throwable?): UploadAiWriteApiStatusException? {
        var cur: Throwable? = t
        var steps = 0
        while (cur != null && steps < CAUSE_CHAIN_LIMIT) {
            if (cur is UploadAiWriteApiStatusException) return cur
            cur = cur.cause
            steps++
        }
        return null
    }

    /** "0" 代表成功。 */
    const val API_STATUS_SUCCESS = "0"
}
