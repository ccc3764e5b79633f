package com.zendavel.mobile.qumagieV2.connectionnotice

/** raise() 的結果。 */
enum class RaiseResult {
    /** 無懸掛，已產生新 Pending Notice。 */
    CREATED,

    /** 已懸掛同型 notice，不做變動。 */
    DEDUPED,

    /** 已有懸掛但 Notice Type 改變，已轉換為新型態。 */
    CONVERTED,
}
