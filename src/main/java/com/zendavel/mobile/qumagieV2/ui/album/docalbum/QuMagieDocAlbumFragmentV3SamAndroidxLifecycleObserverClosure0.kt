/*
 * Forwards each LiveData value to a wrapped Kotlin function, so the function can be registered and
 * later matched as an Observer.
 */
package com.zendavel.mobile.qumagieV2.ui.album.docalbum

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer wrapper whose equality follows the wrapped function.
internal class QuMagieDocAlbumFragmentV3SamAndroidxLifecycleObserverClosure0 (private val function: (value: Any?) -> Unit ) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // The other object must be both an Observer and a FunctionAdapter, so a plain Observer
        // with the same function is never equal; hashCode uses the same delegate, so equal
        // wrappers hash alike.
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
