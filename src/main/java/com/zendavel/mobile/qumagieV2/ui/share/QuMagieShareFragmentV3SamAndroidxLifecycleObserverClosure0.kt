/*
 * Adapts a Kotlin lambda to the androidx lifecycle Observer interface, forwarding each onChanged
 * value to the wrapped function.
 */
package com.zendavel.mobile.qumagieV2.ui.share

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class QuMagieShareFragmentV3SamAndroidxLifecycleObserverClosure0<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: T)  = function.invoke(t)

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        // Any Observer that exposes a function delegate may compare equal, not just this class;
        // hashCode below hashes the same delegate.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
