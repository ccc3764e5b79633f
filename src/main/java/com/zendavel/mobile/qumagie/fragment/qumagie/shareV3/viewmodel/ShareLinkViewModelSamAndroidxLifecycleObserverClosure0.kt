/*
 * Wraps a plain lambda as a lifecycle Observer whose equality and hash code follow the wrapped
 * function, so two wrappers around the same lambda count as one observer.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.viewmodel

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// is used to compare the instances
internal class ShareLinkViewModelSamAndroidxLifecycleObserverClosure0<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function
    override fun equals(other: Any?): Boolean {
        return when {
            // Equality needs the other object to be both an Observer and a FunctionAdapter;
            // anything else is unequal even if it wraps the same function.
            other is Observer<*> && other is FunctionAdapter -> getFunctionDelegate() == other.getFunctionDelegate()
            else -> false
        }
    }

    override fun hashCode() = getFunctionDelegate().hashCode()
}
