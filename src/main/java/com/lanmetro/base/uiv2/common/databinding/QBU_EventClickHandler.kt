/*
 * Turns each click into a new Event wrapping Unit on a LiveData that observers can watch. onClick
 * and triggerClick both take this path.
 */
package com.lanmetro.base.uiv2.common.databinding

import android.os.Looper
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event

class QBU_EventClickHandler:QBU_ClickHandler {
    val event:MutableLiveData<Event<Unit>> = MutableLiveData();

    override fun onClick(view: View?) {
        triggerClick();
    }

    fun triggerClick(){
        // On the main thread the value is set at once. From other threads postValue hands it to
        // the main thread, and posts made close together may collapse into one.
        if(Looper.getMainLooper() == Looper.myLooper()){
            event.value = Event(Unit);
        }else{
            event.postValue(Event(Unit));
        }//end if main thread or not.
    }
}
