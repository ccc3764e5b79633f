/*
 * Forwards each value given to onChanged to the wrapped function, and bases equals and hashCode on
 * that function, so two adapters built around the same function compare equal and share a hash
 * code.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.sharephoto

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a plain function to a LiveData [Observer], comparing equal by the wrapped function.
 */
internal class SharePhotoPageFragmentSamAndroidxLifecycleObserverClosure0(private val function: (Any?) -> Unit) :
    Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // An Observer that is not also a FunctionAdapter never compares equal.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
