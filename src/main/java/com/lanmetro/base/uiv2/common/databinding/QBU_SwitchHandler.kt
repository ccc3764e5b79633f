package com.lanmetro.base.uiv2.common.databinding

import android.view.View

import androidx.lifecycle.MutableLiveData

/**
 * cb receives the current state and returns false to cancel the toggle.
 */
class QBU_SwitchHandler (val isChecked: MutableLiveData<Boolean>, private val cb:((Boolean) -> Boolean)? = null){
    val parentQBUClickHandlerV2 = object : QBU_ClickHandler {
        override fun onClick(view: View?) {
            cb?.let {
                // Throws if isChecked has no value while a callback is set.
                if(!it(isChecked.value!!)){
                    return;
                }//end if nothing to do
            }//end if some thing after click.

            // A null state is treated as false, so the first toggle sets true.
            isChecked.value = !(isChecked.value?:false);
        }
    }
}
