package com.zendavel.mobile.qumagieV2.connectionnotice

/** 單顆懸掛 Pending Notice 的生命週期狀態機。 */
class PendingNoticeState {

    // 是否需要播報一次；由 consumeAnnounce() 取用。
    private var announce = false

    /** 目前懸掛的 Pending Notice；null = 無懸掛。 */
    var current: PendingNotice? = null
        private set

    private var nextId = 1L

    /**
     * 通知某 Notice Type：無懸掛則產生新 Notice；已有懸掛則——同一型態時 dedup，
     * 不同型態時保留 id 轉換為新型態。建立與轉換都會要求播報。
     */
    fun raise(type: NoticeType): RaiseResult {
        val existing = current
        return when {
            existing == null -> {
                // ids start at 1 and only grow, so a new notice after end() never reuses an
                // earlier id.
                current = PendingNotice(id = nextId++, type = type)
                announce = true
                RaiseResult.CREATED
            }
            // Dedup leaves the announce flag untouched; a hanging notice is not re-announced by
            // raising the same type again.
            existing.type == type -> RaiseResult.DEDUPED
            else -> {
                current = existing.copy(type = type)
                announce = true
                RaiseResult.CONVERTED
            }
        }
    }

    /**
     * 將懸掛 notice 轉成指定型態並要求播報；無懸掛或型態相同則不動。
     * @return 是否發生轉換
     */
    fun convertTo(type: NoticeType): Boolean {
        val existing = current ?: return false
        if (existing.type == type) return false
        current = existing.copy(type = type)
        announce = true
        return true
    }

    /** 結束懸掛 notice 並清除播報旗標，回傳被結束的 notice（無則 null）。 */
    fun end(): PendingNotice? = current.also { current = null; announce = false }

    /** 有懸掛 notice 時要求再播報一次；無懸掛則 no-op。 */
    fun requestAnnounce() {
        // Guarded so the flag can only be true while a notice is hanging.
        if (current != null) announce = true
    }

    /** 取用並清除播報旗標。 */
    fun consumeAnnounce(): Boolean = announce.also { announce = false }
}
