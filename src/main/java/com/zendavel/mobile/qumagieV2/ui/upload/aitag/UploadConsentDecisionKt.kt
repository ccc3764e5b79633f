/*
 * Turns an UploadConsentDecision into whether AI review took over the upload, asking the user only
 * on ASK. The enqueue helper then uses that result to decide whether to add the uploads normally.
 */
@file:JvmName("UploadConsentDecisionKt")

package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import com.zendavel.mobile.qumagieV2.model.filetransfer.upload.UploadTaskConfig

/**
 * 唯一的問句入口。[UploadConsentDecision.ASK] 以外的分支不碰 [ask]。
 */
suspend fun resolveUploadConsent(
    decision: UploadConsentDecision,
    ask: (suspend () -> Boolean)?,
    allowAsk: Boolean,
    startReview: () -> Boolean,
): Boolean = when (decision) {
    UploadConsentDecision.NORMAL_UPLOAD -> false
    UploadConsentDecision.REVIEW -> startReview()
    UploadConsentDecision.ASK -> when {
        // With no ask callback or asking disallowed, the result is false and the upload proceeds
        // normally.
        ask == null || !allowAsk -> false
        !ask() -> false
        // 使用者同意才進審核
        else -> startReview()
    }
}

/** 審核沒有接手時，把所有上傳設定交給 [addTask]。 */
fun enqueueUnlessReviewTookOver(
    aiReviewTookOver: Boolean,
    configs: List<UploadTaskConfig>,
    addTask: (UploadTaskConfig) -> Unit,
) {
    // When review took over, nothing is queued here.
    if (!aiReviewTookOver) {
        configs.forEach(addTask)
    }
}
