/*
 * Adapts a Kotlin function to an androidx Observer, forwarding each onChanged value to it.
 * Equality and hash code come from the wrapped function, so two adapters around the same function
 * compare equal.
 */
package com.lanmetro.base.wrapper2.softwareupdate

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class QBWSoftwareUpdateManagerSamAndroidxLifecycleObserverClosure0(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Only another object that is both an Observer and a FunctionAdapter can be equal; anything
     * else yields false.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(t: Any?) {
        function(t)
    }
}
