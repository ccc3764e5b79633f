/*
 * Wraps a Kotlin function as a LiveData Observer that forwards each value to it, with equality and
 * hashing based on the wrapped function rather than the wrapper instance.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Observers wrapping the same function are treated as equal
    override fun equals(other: Any?): Boolean {
        // Any Observer that also exposes a function delegate can match, not only this class;
        // hashCode uses the same delegate, so equal observers hash alike.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
