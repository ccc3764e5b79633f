/*
 * Holds one chat line: its text, a Type for how it is shown, optional confirm and cancel labels,
 * and an extras map read through typed getters. buttonsEnabled is the only var, so it can change
 * after creation, and as a data class property it still takes part in equals and hashCode. The
 * timestamp defaults to the time the item is built.
 */
package com.lanmetro.base.uiv2.aichat.core

// Chat line item (request or response)
data class QBU_ChatItem(
    val text: String,
    val type: Type,
    // =========================================================
    // ⭐ CONFIRM 專用欄位
    // =========================================================
    // Confirm button labels
    val confirmLabel: String? = null,
    val cancelLabel: String? = null,
    // 是否可按（控制 confirm/cancel 狀態）
    var buttonsEnabled: Boolean = true,

    // =========================================================
    // ⭐ 通用額外資料（給 ViewHolderFactory 使用）
    // =========================================================
    val extras: Map<String, Any> = emptyMap(),

    // 是否為固定內容（如 WELCOME / SUGGESTION）
    val isPersistent: Boolean = false,

    // 給 streaming / 局部更新用
    val messageId: String? = null,

    // 時間戳
    val timestamp: Long = System.currentTimeMillis()
) {
    enum class Type {
        REQUEST,
        RESPONSE,
        RESPONSE_STREAMING,
        LOADING,
        CONFIRM,
        ERROR,
        NAVIGATION,
        WELCOME,
        SUGGESTION,

        CUSTOM
    }
    /**
     * Returns default when the key is missing or its value is not a String, so a stored Int 5
     * yields "".
     */
    fun getStringExtra(key: String, default: String = ""): String {
        return extras[key] as? String ?: default
    }

    /**
     * Accepts any Number and truncates it, so a stored Double 2.9 gives 2; non-numbers give
     * default.
     */
    fun getIntExtra(key: String, default: Int = 0): Int {
        return (extras[key] as? Number)?.toInt() ?: default
    }

    /**
     * Any Number converts, so a stored Int 3 gives 3.0f.
     */
    fun getFloatExtra(key: String, default: Float = 0f): Float {
        return (extras[key] as? Number)?.toFloat() ?: default
    }
}
