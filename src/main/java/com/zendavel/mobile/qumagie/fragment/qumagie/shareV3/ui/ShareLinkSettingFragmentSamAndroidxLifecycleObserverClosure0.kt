/*
 * Adapts a Kotlin function to an androidx Observer by forwarding each onChanged value to the
 * function. equals and hashCode compare the wrapped function, so two adapters around the same
 * lambda count as the same observer.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
internal class ShareLinkSettingFragmentSamAndroidxLifecycleObserverClosure0(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            // Only another Observer that is also a FunctionAdapter can be equal, and only when
            // both wrap an equal function.
            return getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> = this.function

    override fun hashCode(): Int {
        return (this as FunctionAdapter).getFunctionDelegate().hashCode()
    }
}
