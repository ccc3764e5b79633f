/*
 * Wraps a lifecycle Observer so that the first value delivered is dropped and each later value
 * reaches onChange; resetFirst makes it drop the next one again.
 */
package com.zendavel.mobile.qumagieV2.common

import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

class IgnoreFirstChangeObserver<T>(val onChange: (T?) -> Unit) : Observer<T> {

    private val isFirst = AtomicBoolean(true)

    fun resetFirst() {
        isFirst.set(true)
    }

    override fun onChanged(value: T) {
        if (!isFirst.compareAndSet(true, false)) {
            onChange(value)
        }
    }
}
