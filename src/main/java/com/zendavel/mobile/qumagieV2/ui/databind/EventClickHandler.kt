/*
 * Sends button clicks to observers through LiveData. Each click posts a new Event, on whichever
 * thread the click arrives.
 */
package com.zendavel.mobile.qumagieV2.ui.databind

import android.os.Looper
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event

class EventClickHandler: ClickHandler {
    val event = MutableLiveData<Event<Unit>>()

    fun triggerClick() {
        // On the main thread the value is set at once; from any other thread postValue hands it to
        // the main thread later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            event.value = Event(Unit)
        } else {
            event.postValue(Event(Unit))
        }
    }

    override fun onClick(view: View?) {
        triggerClick()
    }
}
