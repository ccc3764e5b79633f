/*
 * Provides lifecycle helpers: one merges two LiveData sources into a computed value, and one runs
 * a suspend block a single time once the owner reaches a given state.
 */
package com.lanmetro.base.uiv2.common.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The result stays empty until both sources have emitted at least once. After that, each emission
 * from either source recomputes it from both current values.
 */
fun <T, A, B> LiveData<A>.combineAndCompute(other: LiveData<B>, onChange: (A, B) -> T): MediatorLiveData<T> {
    var source1emitted = false
    var source2emitted = false

    val result = MediatorLiveData<T>()

    val mergeF = {
        val source1Value: A? = this.value
        val source2Value: B? = other.value

        if (source1emitted && source2emitted) {
            result.value = onChange.invoke(source1Value!!, source2Value!!)
        }
    }

    result.addSource(this) { source1emitted = true; mergeF.invoke() }
    result.addSource(other) { source2emitted = true; mergeF.invoke() }

    return result
}

fun LifecycleOwner.launchWhen(state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) = lifecycleScope.launch {
    // If the lifecycle is destroyed before it reaches the state, the block never runs.
    lifecycle.repeatOnLifecycle(state) {
        block()
        // Run the block only once: stop the outer launch after it completes
        this@launch.cancel()
    }
}
