/*
 * Adapts a Kotlin (Any?) -> Unit function to a LiveData Observer by calling it in onChanged.
 * Equality and hash code follow the wrapped function, so two adapters around one function compare
 * equal.
 */
package com.zendavel.mobile.qumagieV2.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class BaseFragmentSamAndroidxLifecycleObserverClosure0(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else {
            false
        }
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
