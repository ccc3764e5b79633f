/*
 * Maps a published login state to a notice type, or to null, and decides for each entry point
 * whether to raise it. Raising happens only when no notice is pending, so these paths never
 * convert an existing notice. The LOGIN_FAIL path also checks LoginAttemptGate.
 */
package com.zendavel.mobile.qumagieV2.connectionnotice

/**
 * 登入狀態的通知判定：分類登入狀態，並決定各事件入口是否建立 pending notice。
 */
object LoginStateNoticeRules {

    /**
     * 登入狀態分類（純函式）：null = 不需通知。無網路時，僅已登入且有 server ID 才回 NO_NETWORK；
     * 有網路時，僅在已登入、有 server ID、非連線中且狀態為 LOGIN_FAIL 時回 CONNECTION_FAILED。
     */
    fun classify(
        state: PublishedLoginState,
        loggedIn: Boolean,
        hasServerId: Boolean,
        connecting: Boolean,
        networkAvailable: Boolean,
    ): NoticeType? = when {
        // Network is checked first, so the login state is ignored. Logged in with a server ID and
        // no network gives NO_NETWORK even when the state is LOGGED_IN.
        !networkAvailable -> when {
            loggedIn && hasServerId -> NoticeType.NO_NETWORK
            else -> null
        }
        loggedIn && hasServerId -> when {
            state == PublishedLoginState.LOGGED_IN -> null
            // This comes before the LOGIN_FAIL branch, so connecting = true with LOGIN_FAIL gives
            // null.
            connecting || state == PublishedLoginState.LOGGING_IN -> null // 登入進行中不通知
            state == PublishedLoginState.LOGIN_FAIL -> NoticeType.CONNECTION_FAILED
            else -> null
        }
        else -> null
    }

    /** 回到 App 時：無懸掛 notice 才依分類建立。 */
    fun raiseOnReturnFromActivity(pending: PendingNoticeState, classified: NoticeType?): Boolean =
        pending.createOnly(classified)

    /**
     * LOGIN_FAIL 事件入口：前景回場重播或有 USER 層嘗試進行中時不建立；
     * 取用到遲到失敗旗標時也不建立；其餘僅在無懸掛 notice 時依分類建立。
     */
    fun raiseOnLoginFail(
        pending: PendingNoticeState,
        gate: LoginAttemptGate,
        foregroundReturnReplay: Boolean,
        classified: NoticeType?,
    ): Boolean = when {
        // When this branch matches, consumeLateLoginFailMark is not called, so the mark stays for
        // a later LOGIN_FAIL.
        foregroundReturnReplay || gate.hasUserAttemptInProgress() -> false
        gate.consumeLateLoginFailMark() -> false // 遲到的使用者失敗：不建立 notice
        else -> pending.createOnly(classified)
    }

    // 僅在有分類且無懸掛 notice 時建立。
    private fun PendingNoticeState.createOnly(type: NoticeType?): Boolean =
        if (type != null && current == null) { raise(type); true } else false
}
