/*
 * Models each outcome a chat command can return as a closed set of variants, so callers can branch
 * exhaustively with when. Simple results carry only a message, while the follow-up and action
 * variants hold suspend callbacks that produce the next result, letting one command span several
 * turns.
 */
package com.lanmetro.base.uiv2.aichat.core

sealed class QBU_CommandResult {
    data class Text(val message: String) : QBU_CommandResult()
    data class Error(val message: String) : QBU_CommandResult()
    data class NeedConfirm(
        val message: String,
        val confirmLabel: String? = null,
        val cancelLabel: String? = null
    ) : QBU_CommandResult()

    /**
     * Equality and hashCode include both lambdas, which compare by reference, so two instances
     * with identical text differ unless they share the same callbacks.
     */
    data class NeedFollowUpChoice(
        val message: String,
        val confirmLabel: String = "Yes",
        val cancelLabel: String = "No",
        val onConfirm: suspend () -> QBU_CommandResult,
        val onCancel: suspend () -> QBU_CommandResult
    ) : QBU_CommandResult()

    data class NeedFollowUp(
        val message: String,
        val stateKey: String,
        val onFollowUp: suspend (String) -> QBU_CommandResult
    ) : QBU_CommandResult()

    data class StartNewAction(
        val actionType: String,
        val prefillParams: Map<String, String> = emptyMap(),
        val onComplete: (suspend (QBU_CommandResult) -> QBU_CommandResult)? = null
    ) : QBU_CommandResult()

    /**
     * Not a subclass of the result type; it serves only as ShowNavigation's payload.
     */
    data class NavigationButton(
        val label: String,
        val action: String,
        val extras: Map<String, Any>? = null
    )

    data class ShowNavigation(
        val button: NavigationButton,
        val message: String? = null,
        val statusIconRes: Int = 0
    ) : QBU_CommandResult()

    data class Custom(
        val type: String,
        val data: Map<String, Any>
    ) : QBU_CommandResult()

    /**
     * 靜默跳轉 — 不顯示任何 UI，直接跳轉到目標頁面。
     */
    data class SilentNavigation(
        val action: String,
        val extras: Map<String, Any>? = null
    ) : QBU_CommandResult()
}
