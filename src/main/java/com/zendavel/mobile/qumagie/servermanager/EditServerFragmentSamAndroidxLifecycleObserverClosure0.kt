/*
 * Wraps a Kotlin function as a LiveData Observer, passing each changed value to the function and
 * dropping its result.
 */
package com.zendavel.mobile.qumagie.servermanager

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class EditServerFragmentSamAndroidxLifecycleObserverClosure0<R, T>(private val function : (T) -> R) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<R> {
        return function
    }

    /**
     * Two wrappers are equal when they hold equal functions, so a new wrapper around the same
     * function matches an observer that is already registered. hashCode uses the same delegate.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
