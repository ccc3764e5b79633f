/*
 * Wraps a function as an Observer: each onChanged value goes straight to it, and equality and
 * hashing follow the wrapped function, not the wrapper instance.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ChromeCastViewPagerFragmentSamAndroidxLifecycleObserverClosure0(private val function: (t: Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        val thisFun = getFunctionDelegate()
        // Matches any function-backed Observer whose delegate equals this one, so two separate
        // wrappers of one function compare equal.
        if (other is Observer<*> && other is FunctionAdapter) {
            val otherFun = other.functionDelegate
            return thisFun == otherFun
        }

        return false
    }

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
