/*
 * Wraps a function as an Observer whose equality and hash code come from the wrapped function, not
 * from the wrapper, so two wrappers over equal functions compare equal.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.album

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * This turns a kotlin function into an observer.
 */
internal class AlbumAutoUploadSettingConfirmFragmentSamAndroidxLifecycleObserverClosure0<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Only an object that is both an Observer and a FunctionAdapter can match, and anything
        // else, null included, is unequal.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else false
    }

    override fun onChanged(t: T) {
        function(t)
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
