/*
 * Re-assigns the current value so observers are notified again; as with setValue, call it on the
 * main thread.
 */
package com.zendavel.mobile.qumagie.common.util

import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.notifyObserver() {
    this.value = this.value
}
