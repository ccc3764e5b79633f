/*
 * Adapts a plain function to the lifecycle Observer interface, passing each change straight to it.
 * Equality and hashing both come from the wrapped function, so a second wrapper around the same
 * function matches the first.
 */
package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as an Observer; equality follows the wrapped function.
internal class UploadAiReviewActivitySamAndroidxLifecycleObserverClosure0(
    private val function: (t: Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    /**
     * Forwards the value unchanged, including null.
     */
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        // Any other Observer that is also a FunctionAdapter compares equal when it wraps the same
        // function; everything else is unequal.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else false
    }

    /**
     * Hashing the same delegate keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
