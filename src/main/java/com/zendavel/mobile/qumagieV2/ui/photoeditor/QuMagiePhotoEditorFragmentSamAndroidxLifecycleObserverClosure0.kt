/*
 * Adapts a plain function to the LiveData Observer interface, passing each changed value straight
 * to that function.
 */
package com.zendavel.mobile.qumagieV2.ui.photoeditor

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class QuMagiePhotoEditorFragmentSamAndroidxLifecycleObserverClosure0(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two adapters are equal when their wrapped functions are equal, and hashCode below hashes
     * that same function, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }
}
