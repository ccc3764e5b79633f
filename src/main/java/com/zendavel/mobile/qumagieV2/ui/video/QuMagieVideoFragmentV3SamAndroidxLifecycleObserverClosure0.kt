/*
 * Lets a plain function act as a LiveData Observer. Equality and hashing depend only on the
 * wrapped function, so two wrappers around the same function count as the same observer.
 */
package com.zendavel.mobile.qumagieV2.ui.video

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

// Observer adapter around a function; equal when both wrap the same function
internal class QuMagieVideoFragmentV3SamAndroidxLifecycleObserverClosure0(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        // An object counts as equal only if it is both an Observer and a FunctionAdapter with an
        // equal delegate.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
