/*
 * Adapts a function into a lifecycle Observer that forwards each changed value.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class BackgroundTasksActivitySamAndroidxLifecycleObserverClosure0(private val function: (Any?) -> Unit): Observer<Any>, FunctionAdapter {

    override fun onChanged(value: Any) {
        function(value)
    }

    /**
     * Adapters wrapping the same function are equal and hash alike, so an observer can be removed
     * through another adapter over that function.
     */
    override fun equals(other: kotlin.Any?): kotlin.Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
    override fun getFunctionDelegate(): kotlin.Function<*> = function
}
