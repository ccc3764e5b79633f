package com.zendavel.mobile.qumagieV2.ui.action.download_stand_alone

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Transparently converts callback functions into observer instances.
 */
internal class ObserverFunctionAdapter<T>(
    private val function: (t: T?) -> Unit
) : Observer<T>, FunctionAdapter {
    /**
     * The observer receives a non-null T, but the wrapped function accepts T?, so any callback
     * written for nullable values can be passed in.
     */
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    /**
     * Returns the [Function] object to compare the underlying implementation of the observer
     * (either an adapted function or a real one).
     */
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Makes use of the `equals` implementation of the [Function] class.
     */
    override fun equals(other: Any?): Boolean {
        // Two adapters count as equal when they wrap equal functions, so removing an observer by a
        // fresh adapter around the same function finds the registered one.
        return other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Makes use of the `hashCode` implementation of the [Function] class.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
