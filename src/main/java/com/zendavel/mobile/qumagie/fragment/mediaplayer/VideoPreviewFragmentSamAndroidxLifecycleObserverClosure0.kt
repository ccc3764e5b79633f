/*
 * Wraps a Kotlin function as a LiveData Observer and forwards each changed value to it.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class VideoPreviewFragmentSamAndroidxLifecycleObserverClosure0(private val function: (Any?) -> Unit): Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two adapters are equal when both wrap equal function delegates, so the same lambda counts as
     * one observer. hashCode uses the delegate's hash to match.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
