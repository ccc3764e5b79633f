/*
 * Wraps a function that takes one nullable value as a LiveData Observer and passes each onChanged
 * value straight to that function.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.addalbum

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class QuMagieAlbumAddFragmentSamAndroidxLifecycleObserverClosure0(private val function: (Any?) -> Unit): Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Two adapters are equal when both wrap equal functions, and hashCode uses the same delegate,
     * so hashed lookups of observers stay consistent.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*>
                && other is FunctionAdapter
                && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}
