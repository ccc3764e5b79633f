/*
 * Stages of an apply operation: idle, applying, success, or a failure, where Error holds a
 * nullable message.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model

sealed class ApplyState {
    object Idle : ApplyState()
    object Applying : ApplyState()
    object Success : ApplyState()
    object NoPermission : ApplyState()
    object Timeout : ApplyState()
    data class Error(val message: String?) : ApplyState()
}
