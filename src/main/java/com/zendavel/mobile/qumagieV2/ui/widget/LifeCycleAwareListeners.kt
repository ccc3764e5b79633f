/*
 * Keeps listeners tied to lifecycle owners and notifies only those whose owner is active.
 * addListener wraps each listener and registers the wrapper as a lifecycle observer. The wrapper
 * turns its flag on at create or resume and off at pause, and removes itself on destroy.
 */
package com.zendavel.mobile.qumagieV2.ui.widget

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifeCycleAwareListeners<Listener> {

    private val listeners = mutableListOf<LifeCycleListenerWrapper>()

    fun addListener(lifecycleOwner: LifecycleOwner, listener: Listener, immediateNotify: ((Listener) -> Unit)?) {
        // Duplicates are ignored by equality, even when added with a different owner.
        if(!listeners.any { listener == it.listener }){
            // CREATED or later counts as active, so an owner that is created but not resumed still
            // triggers the immediate notify.
            val isActive = lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
            if(isActive) { immediateNotify?.invoke(listener) }
            LifeCycleListenerWrapper(listener,isActive)
                .also { listeners.add(it) }
                .also { lifecycleOwner.lifecycle.addObserver(it)}
        }
    }

    fun notifyListener(notify: (Listener) -> Unit) {
        listeners.forEach {
            if(it.isActive){
                notify(it.listener)
            }
        }
    }

    inner class LifeCycleListenerWrapper (val listener: Listener, var isActive: Boolean): LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when(event){
                Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_RESUME -> isActive = true
                Lifecycle.Event.ON_PAUSE -> isActive = false
                // Removal here drops the listener automatically when its owner is destroyed.
                Lifecycle.Event.ON_DESTROY -> listeners.remove(this)
                else -> Unit
            }
        }
    }
}
