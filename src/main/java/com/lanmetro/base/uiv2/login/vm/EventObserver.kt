package com.lanmetro.base.uiv2.login.vm

import androidx.lifecycle.Observer

import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event

/**
 * Observes a LiveData of [Event] and hands each content on once, skipping events that another
 * observer has already handled.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {

    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
