/*
 * Wraps a LiveData callback so that the first value after creation, or after resetFirst, is
 * dropped and later values are passed on.
 */
package com.lanmetro.base.uiv2.common

import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

class QBU_IgnoreFirstChangeObserver<T>(val onChange:(T) -> Unit): Observer<T> {
    private val isFirst:AtomicBoolean = AtomicBoolean(true);
    fun resetFirst(){
        isFirst.set(true);
    }
    override fun onChanged(t: T) {
        // compareAndSet flips the flag atomically, so only one call sees it as true.
        if(!isFirst.compareAndSet(true,false)){
            onChange(t);
        }// end if not first change.
    }
}
