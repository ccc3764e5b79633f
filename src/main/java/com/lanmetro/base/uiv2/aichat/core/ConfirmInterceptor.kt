package com.lanmetro.base.uiv2.aichat.core

/**
 * Interceptor interface to intercept actions that require user confirmation.
 */
interface ConfirmInterceptor {
    /**
     * Called when an action that requires confirmation is intercepted.
     * @param action The action data map.
     * @param onProceed Callback to execute when the user confirms the action.
     */
    fun onConfirmIntercept(action: Map<String, String>, onProceed: () -> Unit)
}
