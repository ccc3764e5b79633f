package com.zendavel.mobile.qumagieV2.ui.upload.aitag

/**
 * 帶有 API Status 的寫回失敗例外，讓 [UploadAiWriteBackClassifier] 沿 cause chain 取得 kind。
 */
class UploadAiWriteApiStatusException(
    val apiStatus: String?,
    val kind: WriteFailureKind
) : Exception("AI write-back API status=$apiStatus")
