/*
 * Wraps a function as a LiveData Observer, passing each value through. Equality and hashing follow
 * the wrapped function, so two wrappers of the same function count as the same observer.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people.merge

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class QuMagiePeopleMergeFragmentSamAndroidxLifecycleObserverClosure0(private val function: Function1<Any?, Unit>) :
    Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Only another Observer that also exposes a function delegate can be equal to this
        // wrapper.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
