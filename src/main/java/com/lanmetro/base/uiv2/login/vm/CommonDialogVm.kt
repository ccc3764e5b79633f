/*
 * Holds the state of a generic dialog as observable fields that a view binds to, and turns button
 * taps into one-way events: confirm and cancel each post a new Event to a private MutableLiveData
 * that observers see only as read-only LiveData.
 */
package com.lanmetro.base.uiv2.login.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event

open class CommonDialogVm : ViewModel() {
    val title: MutableLiveData<String> = MutableLiveData()
    val message: MutableLiveData<String> = MutableLiveData()
    val bottomMessage: MutableLiveData<String> = MutableLiveData()

    val hint: MutableLiveData<String> = MutableLiveData()
    val isHintChecked: MutableLiveData<Boolean> = MutableLiveData(false)

    val positiveBtnText: MutableLiveData<String> = MutableLiveData()
    val positiveBtnEnable: MutableLiveData<Boolean> = MutableLiveData(true)
    val negativeBtnText: MutableLiveData<String> = MutableLiveData()

    private val _confirmEvent = MutableLiveData<Event<Unit>>()
    val confirmEvent: LiveData<Event<Unit>> = _confirmEvent

    /**
     * Sets the value directly, so it must be called on the main thread; each call wraps Unit in a
     * new Event.
     */
    fun confirm() {
        _confirmEvent.value = Event(Unit)
    }

    private val _cancelEvent = MutableLiveData<Event<Unit>>()
    val cancelEvent: LiveData<Event<Unit>> = _cancelEvent

    fun cancel() {
        _cancelEvent.value = Event(Unit)
    }
}
