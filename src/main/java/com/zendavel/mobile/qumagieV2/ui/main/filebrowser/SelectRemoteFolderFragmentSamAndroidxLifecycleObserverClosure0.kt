/*
 * Wraps a plain (T) -> Unit so it can be registered as a LiveData Observer, passing each onChanged
 * value straight to that function.
 */
package com.zendavel.mobile.qumagieV2.ui.main.filebrowser

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a Kotlin function to a LiveData Observer; equality follows the wrapped function.
internal class SelectRemoteFolderFragmentSamAndroidxLifecycleObserverClosure0<T>(private val function:(T)->Unit):Observer<T>,FunctionAdapter
{
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value:T)
    {
        function(value)
    }
    override fun equals(other: Any?): Boolean {
        // Two wrappers of one function are equal and hash alike, which keeps equals consistent
        // with hashCode.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else false
    }
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
