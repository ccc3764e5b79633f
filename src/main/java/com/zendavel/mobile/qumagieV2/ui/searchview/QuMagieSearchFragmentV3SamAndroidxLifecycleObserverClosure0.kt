/*
 * Wraps a Kotlin (Any?) -> Unit so it can be registered as a lifecycle Observer, passing each
 * changed value straight to the function.
 */
package com.zendavel.mobile.qumagieV2.ui.searchview

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class QuMagieSearchFragmentV3SamAndroidxLifecycleObserverClosure0(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        // Equality and hash code follow the wrapped function, so two wrappers around the same
        // function compare equal.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
