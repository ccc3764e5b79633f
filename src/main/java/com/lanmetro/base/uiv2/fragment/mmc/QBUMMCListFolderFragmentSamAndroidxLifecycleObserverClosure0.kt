/*
 * Adapts a one-argument function to the LiveData Observer interface, forwarding every onChanged
 * value unchanged. Equality and hash code follow the wrapped function, so separate adapters around
 * one function are equal and share a hash code.
 */
package com.lanmetro.base.uiv2.fragment.mmc

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapter class for a LiveDataObserver
 */
internal class QBUMMCListFolderFragmentSamAndroidxLifecycleObserverClosure0(private val function: (Any?) -> Unit) :
        Observer<Any?>,
        FunctionAdapter
{
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {

        val thisFunctionDelegate = getFunctionDelegate()

        // Equal only to an Observer that is also a FunctionAdapter with an equal delegate; any
        // other object, or null, returns false.
        return if (other is Observer<*> && other is FunctionAdapter)
            thisFunctionDelegate == other.getFunctionDelegate()
        else
            false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
