/*
 * Adapts a Kotlin function to a LiveData Observer by passing each changed value to it. Equality
 * and hash follow the wrapped function.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class PhotoViewFragmentSamAndroidxLifecycleObserverClosure0(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        // Plain Observers that are not FunctionAdapters never compare equal.
        return false
    }

    /**
     * Matches equals, so equal adapters hash alike.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
