/*
 * Adapts a one-argument Kotlin function into an androidx Observer that passes each changed value
 * to it, with equality and hashing based on the wrapped function.
 */
package com.zendavel.mobile.qumagieV2.ui.album.thingalbum

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

internal class QuMagieThingAlbumFragmentV3SamAndroidxLifecycleObserverClosure0(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        // Only objects that are both an Observer and a FunctionAdapter can be equal; they then
        // match by delegate.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Hashes the delegate so equal adapters give equal hashes.
     */
    override fun hashCode(): Int = this.getFunctionDelegate().hashCode();
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: Any?) {
        this.function.invoke(value)
    }
}
