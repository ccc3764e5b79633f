/*
 * Collector that ignores each emitted value and uses it only as a trigger to show or hide the AI
 * chat FAB from shouldShowAiChatFab, dropping emissions while the fragment has no view.
 */
package com.zendavel.mobile.qumagieV2.ui

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class BaseFragmentEnsureAiChatFabStateClosure1x1<T>(
    val fragment: BaseFragment
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if(fragment.isAdded && fragment.view != null) {
            if(fragment.shouldShowAiChatFab()){
                fragment.setFabAiChatVisible(View.VISIBLE)
            }else{
                fragment.setFabAiChatVisible(View.GONE)
            }

        }
    }
}
