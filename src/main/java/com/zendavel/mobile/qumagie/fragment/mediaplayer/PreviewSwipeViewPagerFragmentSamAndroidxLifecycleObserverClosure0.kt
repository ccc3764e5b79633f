/*
 * Adapts a plain function to an androidx Observer by forwarding each changed value to that
 * function.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class PreviewSwipeViewPagerFragmentSamAndroidxLifecycleObserverClosure0(private val function: (Any?) -> Unit):
        Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        function(t)
    }

    /**
     * Equality rests only on the wrapped function, so two adapters around the same function
     * compare equal, and hashCode uses that same function to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
