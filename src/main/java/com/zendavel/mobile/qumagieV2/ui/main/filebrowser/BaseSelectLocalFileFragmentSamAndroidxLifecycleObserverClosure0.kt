/*
 * Adapts a plain function to a LiveData Observer and forwards each changed value to it. Equality
 * and hashing go through the wrapped function, so two adapters around the same function compare
 * equal and hash alike.
 */
package com.zendavel.mobile.qumagieV2.ui.main.filebrowser

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class BaseSelectLocalFileFragmentSamAndroidxLifecycleObserverClosure0(private val function: (Any?) -> Unit) :
    Observer<Any?>,
    FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            function == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(value: Any?): Unit = function(value)
}
