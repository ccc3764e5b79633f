/*
 * Adapts a plain one-argument function into a LiveData Observer, passing each changed value to
 * that function unchanged.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myalbum

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class QuMagieMyAlbumFragmentV3SamAndroidxLifecycleObserverClosure0(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = function(value)

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hash go by the wrapped function, so two wrappers around the same function count
     * as the same observer.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
