package com.zendavel.mobile.qumagieV2.connectionnotice

/**
 * SpeedDial FAB 的 pending-notice gating 判定，集中成純函式。
 */
object NoticeFabGate {

    /** pending 存在或未登入時擋住 FAB；notLoggedIn 僅在無 pending 時求值。 */
    inline fun blocksFabs(hasPending: Boolean, notLoggedIn: () -> Boolean): Boolean =
        hasPending || notLoggedIn()

    /** pending 狀態與 FAB 是否因 notice 隱藏不一致時，選單需要重建。 */
    fun menuNeedsRebuild(hasPending: Boolean, hiddenByNotice: Boolean): Boolean =
        hasPending != hiddenByNotice

    /** 有 pending 或 FAB 目前因 notice 隱藏時，需要重新評估。 */
    fun shouldReevaluate(hasPending: Boolean, hiddenByNotice: Boolean): Boolean =
        hasPending || hiddenByNotice
}
