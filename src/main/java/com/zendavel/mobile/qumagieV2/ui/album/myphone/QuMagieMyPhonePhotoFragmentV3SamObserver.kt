package com.zendavel.mobile.qumagieV2.ui.album.myphone

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards every change to a function; two instances are equal when they wrap the same function.
 */
internal class QuMagieMyPhonePhotoFragmentV3SamObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality is decided by the wrapped function, so a new wrapper around a registered function
     * matches the existing observer.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * This hash agrees with equals, since both use the wrapped function.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
