/*
 * Wraps a plain Kotlin function as a LiveData Observer and hands each value passed to onChanged
 * straight to that function.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask.info

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class TransferTaskInfoFragmentSamAndroidxLifecycleObserverClosure0<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            // Equality and the hash both come from the wrapped function, so two wrappers around
            // the same function are equal and hash alike.
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(t: T) {
        function(t)
    }
}
