/*
 * One suggestion card: icon resource, text, action label and command string.
 */
package com.lanmetro.base.uiv2.aichat.core

data class QBU_SuggestionCard(
    val iconRes: Int,
    val text: String,
    val actionLabel: String,
    val command: String
)
