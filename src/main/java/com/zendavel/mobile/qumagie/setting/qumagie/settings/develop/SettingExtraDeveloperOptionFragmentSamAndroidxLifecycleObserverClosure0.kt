/*
 * Wraps a Kotlin function as a LiveData Observer, so every value delivered to onChanged is handed
 * straight to that function.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class SettingExtraDeveloperOptionFragmentSamAndroidxLifecycleObserverClosure0<T>(
    private val function: (T?) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Equality follows the wrapped function, so two adapters around the same function compare
        // equal and share a hash code.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
