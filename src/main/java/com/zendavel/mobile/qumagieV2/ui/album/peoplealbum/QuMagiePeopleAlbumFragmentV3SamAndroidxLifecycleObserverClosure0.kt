/*
 * Wraps a function as a LiveData Observer, so each onChanged passes its value to the function.
 * Equality and hash code use the wrapped function, so two wrappers around one function are equal.
 */
package com.zendavel.mobile.qumagieV2.ui.album.peoplealbum

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class QuMagiePeopleAlbumFragmentV3SamAndroidxLifecycleObserverClosure0(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        // Only another Observer that is also a FunctionAdapter can be equal; any other object
        // gives false.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }
}
