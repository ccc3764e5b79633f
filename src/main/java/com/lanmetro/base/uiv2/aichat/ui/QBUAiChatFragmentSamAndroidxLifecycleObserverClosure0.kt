/*
 * Turns a (T) -> Unit lambda into a LiveData Observer that hands each emitted value straight to
 * the lambda; getFunctionDelegate exposes that lambda so equals and hashCode can compare wrappers
 * by it.
 */
package com.lanmetro.base.uiv2.aichat.ui

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a Kotlin function to a LiveData [Observer]; equality and hash follow the wrapped function.
 */
internal class QBUAiChatFragmentSamAndroidxLifecycleObserverClosure0<T>(private val function: (T) -> Unit) :
    Observer<T>,
    FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {

        if (other !is Observer<*>) {

            return false
        }

        // An Observer that is not also a FunctionAdapter never equals this one.
        if (other !is FunctionAdapter) {

            return false
        }

        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {

        return getFunctionDelegate().hashCode()
    }
}
