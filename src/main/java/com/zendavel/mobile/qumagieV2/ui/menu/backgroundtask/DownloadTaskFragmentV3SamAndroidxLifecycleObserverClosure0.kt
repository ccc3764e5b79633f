/*
 * Turns a one-argument function into an androidx Observer whose identity comes from that function,
 * so adapters around the same function compare equal.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.backgroundtask

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as a LiveData observer; equality follows the wrapped function.
internal class DownloadTaskFragmentV3SamAndroidxLifecycleObserverClosure0(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            // A plain Observer that is not a FunctionAdapter never matches, even if it behaves the
            // same way.
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        // Uses the same source as equals, so equal adapters hash alike.
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        // Each emitted value is forwarded as is, null included.
        function(value)
    }
}
