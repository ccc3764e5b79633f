/*
 * Adapts a Kotlin function into a lifecycle Observer. Equality and hash code follow the wrapped
 * function, so two adapters over the same function compare equal.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.login

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class EditServerViewModelSamAndroidxLifecycleObserverClosure0<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
