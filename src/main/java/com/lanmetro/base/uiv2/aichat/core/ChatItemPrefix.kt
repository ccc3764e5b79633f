package com.lanmetro.base.uiv2.aichat.core

/**
 * Custom item type of a chat item together with its data.
 */
data class ChatItemPrefix(val customType: String, val data: Map<String, Any>)
