/*
 * Keeps one AI chat availability status for the whole process, together with the time it was last
 * set. get returns any stored status whatever its age. refreshIfNeeded also compares that time to
 * a maximum age. Both fall back to refresh, which calls QBW_AiChatAvailability.check under a
 * mutex, stores the result and publishes it on a replaying flow. update stores and publishes a
 * status without the API call, and reset clears the value and time without emitting.
 */
package com.zendavel.mobile.qumagieV2.ui.aichat

import com.lanmetro.base.wrapper2.aichat.QBW_AiChatAvailability
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 全域 AI 聊天可用性快取。
 *
 * - [updates]：外部 collect 以即時更新 UI。
 * - [refreshIfNeeded]：僅在 TTL 過期時發 API，否則回傳 cached。
 * - [reset]：清除快取。
 */
object AiChatAvailabilityCache {

    /** 12 小時 TTL */
    const val DEFAULT_MAX_AGE_MS = 12 * 60 * 60 * 1000L

    @Volatile
    var cached: QBW_AiChatAvailability.Status? = null
        private set

    @Volatile
    private var lastCheckedAtMs: Long = 0L

    private val checkMutex = Mutex()

    /** 可用性更新通知 */
    private val _updates = MutableSharedFlow<QBW_AiChatAvailability.Status>(
        replay = 1,
        extraBufferCapacity = 1
    )
    val updates: SharedFlow<QBW_AiChatAvailability.Status> = _updates

    /**
     * 快速取值 — 有 cache 直接回傳，無 cache 則發一次 API。
     */
    suspend fun get(): QBW_AiChatAvailability.Status {
        cached?.let { return it }
        return refresh()
    }

    /**
     * 條件刷新 — 僅在無 cache 或 TTL 過期時發 API。
     */
    suspend fun refreshIfNeeded(maxAgeMs: Long = DEFAULT_MAX_AGE_MS): QBW_AiChatAvailability.Status {
        val current = cached
        // With the default 12 hours, a status set 11 hours ago is returned as is, and one set 13
        // hours ago goes to refresh; after reset the time is 0, so a null cache always refreshes.
        if (current != null &&
            (System.currentTimeMillis() - lastCheckedAtMs) < maxAgeMs
        ) {
            return current
        }
        return refresh()
    }

    /** 強制刷新 — 不管 TTL 一律發 API。 */
    private suspend fun refresh(): QBW_AiChatAvailability.Status {
        checkMutex.withLock {
            val status = QBW_AiChatAvailability.check()
            cached = status
            lastCheckedAtMs = System.currentTimeMillis()
            _updates.tryEmit(status)
            return status
        }
    }

    /**
     * 外部直接更新狀態。
     */
    fun update(status: QBW_AiChatAvailability.Status) {
        cached = status
        lastCheckedAtMs = System.currentTimeMillis()
        _updates.tryEmit(status)
    }

    /**
     * 清除所有快取。
     */
    fun reset() {
        cached = null
        lastCheckedAtMs = 0L
    }
}
