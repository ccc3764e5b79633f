/*
 * Suspending block that mirrors the view model's hideComposer flow onto the input bar: true sets
 * it GONE, and false makes it VISIBLE.
 */
package com.zendavel.mobile.qumagieV2.ui.aichat

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class QuMagieAiChatFragmentObserveHideComposerClosure1x1(
    private val vm: QuMagieAiChatViewModel,
    private val inputBar: View,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest suspends until the flow completes or the calling coroutine is cancelled,
        // and each new value replaces the previous one's handling.
        vm.hideComposer.collectLatest { hidden ->
            inputBar.visibility = if (hidden) View.GONE else View.VISIBLE
        }
    }
}
