/*
 * Wraps a plain function as a LiveData Observer that passes each value to that function.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a function to a LiveData [Observer]; equal when wrapping the same function.
 */
internal class QuMagieFaceListFragmentSamAndroidxLifecycleObserverClosure0(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Another observer that is also a FunctionAdapter is equal when it wraps an equal function,
     * and hashCode uses that same function so equal wrappers hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }
}
