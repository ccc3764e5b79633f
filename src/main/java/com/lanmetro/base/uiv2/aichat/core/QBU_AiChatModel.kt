/*
 * Contract for chat data that yields a key-value map and a text summary.
 */
package com.lanmetro.base.uiv2.aichat.core

interface QBU_AiChatModel {
    fun toMap(): Map<String, Any?>

    fun toSummaryText(): String
}
