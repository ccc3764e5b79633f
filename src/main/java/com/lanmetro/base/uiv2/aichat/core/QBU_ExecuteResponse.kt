/*
 * Pairs a command result with an optional ChatItemPrefix, null by default.
 */
package com.lanmetro.base.uiv2.aichat.core

data class QBU_ExecuteResponse(
    val result: QBU_CommandResult,
    val prefix: ChatItemPrefix? = null
)
