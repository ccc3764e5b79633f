/*
 * Lets a plain (Any?) -> Unit function act as a lifecycle Observer: onChanged passes each value
 * straight through. equals accepts any object that is both an Observer and a FunctionAdapter and
 * compares their delegates. hashCode uses the same delegate, so equal wrappers also hash alike.
 */
package com.zendavel.mobile.qumagieV2.ui.album

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// Observer wrapper for SAM-converted lambdas; equality follows the wrapped function.
internal class QuMagieAlbumFragmentV3SamAndroidxLifecycleObserverClosure0(private val function: (Any?) -> Unit) :
    Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
