package com.zendavel.mobile.qumagieV2.ui.upload.aitag

/**
 * 問不問同意的決策詳見 [decide]；呼叫端要處理的是 [ASK] 帶來的結果
 */
enum class UploadConsentDecision {
    /** 不進 AI 處理，走一般上傳流程。 */
    NORMAL_UPLOAD,

    /** 進審核頁。 */
    REVIEW,

    /** 顯示提示框詢問使用者。 */
    ASK,
    ;

    companion object {
        /**
         * 是否顯示提示框的判定，依序：
         * 1. 沒有待審核媒體或 [active] → [NORMAL_UPLOAD]。
         * 2. 已同意 → 有 AI 開關開著就 [REVIEW]，否則 [NORMAL_UPLOAD]。
         * 3. 已回答過、無法記錄回答、或沒有可用的上傳 AI → [NORMAL_UPLOAD]；否則 [ASK]。
         */
        @JvmStatic
        fun decide(
            // 是否有任一支 AI 開關開著
            aiSwitchesOn: Boolean,
            reviewMediaEmpty: Boolean,
            active: Boolean,
            // 是否已同意
            agreed: Boolean,
            // 目前這次是否已回答過
            respondedCurrent: Boolean,
            // 能否記錄回答
            canRecord: Boolean,
            // 是否有任何可用的上傳 AI
            anyUploadAiAvailable: Boolean,
        ): UploadConsentDecision = when {
            // This order matters: an empty review list or an active session wins over consent, and
            // consent wins over the answered, record and availability checks.
            reviewMediaEmpty || active -> NORMAL_UPLOAD
            agreed -> if (aiSwitchesOn) REVIEW else NORMAL_UPLOAD
            respondedCurrent -> NORMAL_UPLOAD
            // If the answer cannot be recorded, the prompt is skipped and never shown.
            !canRecord -> NORMAL_UPLOAD
            anyUploadAiAvailable -> ASK
            else -> NORMAL_UPLOAD
        }
    }
}
