/*
 * Adapts a plain lambda into a lifecycle Observer whose equality and hash come from the wrapped
 * function.
 */
package com.zendavel.mobile.qumagieV2.ui.login.input

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver<T>(
    private val function: (T) -> Unit
): Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): kotlin.Function<*> = function

    /**
     * Matches any Observer that is also a FunctionAdapter with an equal delegate, so two wrappers
     * of the same lambda compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Observer<*> && other is FunctionAdapter)
                && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}
