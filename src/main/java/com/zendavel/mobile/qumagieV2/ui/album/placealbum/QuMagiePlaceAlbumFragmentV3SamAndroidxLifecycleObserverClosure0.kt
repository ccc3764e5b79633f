/*
 * Adapts a Kotlin function to an androidx Observer by passing each changed value straight to the
 * function. It exposes that function as its delegate, so equality and hash code follow the wrapped
 * function, and two adapters over one function compare equal.
 */
package com.zendavel.mobile.qumagieV2.ui.album.placealbum

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class QuMagiePlaceAlbumFragmentV3SamAndroidxLifecycleObserverClosure0<T> (private val function: (T?) -> Unit) : Observer<T?>, FunctionAdapter {
    override fun onChanged(value: T?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
