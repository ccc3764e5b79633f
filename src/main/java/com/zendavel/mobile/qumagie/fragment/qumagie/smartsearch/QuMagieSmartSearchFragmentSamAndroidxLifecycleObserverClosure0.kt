package com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

/**
 * [Observer] that forwards each change to [function]; two of them are equal when they wrap
 * the same function.
 *
 * @param function is the `kotlin.jvm.functions.Function*` style lambda
 */
internal class QuMagieSmartSearchFragmentSamAndroidxLifecycleObserverClosure0(private val function: Function1<Any?, Unit>) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality goes by the wrapped function, so a second observer over the same lambda matches the
     * first for removal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * Hashes the same function that equals compares, keeping equal observers in the same hash
     * bucket.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
