/*
 * Holds the title, message, input, hint, error and button labels that a text-input dialog binds
 * to, along with the confirm and cancel events its buttons raise. The event sources stay private
 * and change only through confirm() and cancel().
 */
package com.zendavel.mobile.qumagieV2.ui.base.dialog.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event

class TextInputVM : ViewModel() {
    val title           = MutableLiveData<String>()
    val message         = MutableLiveData<String>()
    val input           = MutableLiveData<String>()
    val hint            = MutableLiveData<String>()
    val errorMessage    = MutableLiveData("")
    val isConfirmEnable = MutableLiveData(true)
    val positiveBtnText = MutableLiveData<String>()
    val negativeBtnText = MutableLiveData<String>()

    private val _confirmEvent = MutableLiveData<Event<Unit>>()
    val confirmEvent: LiveData<Event<Unit>> = _confirmEvent

    private val _cancelEvent = MutableLiveData<Event<Unit>>()
    val cancelEvent: LiveData<Event<Unit>> = _cancelEvent

    /**
     * setValue must be called on the main thread. Each call wraps a new Event, so every press
     * notifies observers, including repeated presses.
     */
    fun confirm() { _confirmEvent.value = Event(Unit) }
    fun cancel()  { _cancelEvent.value  = Event(Unit) }
}
