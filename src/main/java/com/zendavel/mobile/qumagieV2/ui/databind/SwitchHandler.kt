/*
 * Flips a Boolean LiveData when its parent is clicked. An optional callback can veto the change.
 */
package com.zendavel.mobile.qumagieV2.ui.databind

import android.view.View
import androidx.lifecycle.MutableLiveData

class SwitchHandler(val isChecked: MutableLiveData<Boolean>, cb: ((Boolean) -> Boolean)? = null) {
    val parentClickHandler: ClickHandler = object :ClickHandler {
        override fun onClick(view: View?) {
            if (cb != null) {
                // The callback gets the value before the flip, and returning false cancels it.
                // With a callback set, isChecked must not be null.
                if (!cb.invoke(isChecked.value!!))
                    return
            }
            // A null value counts as false, so the first flip sets it to true.
            isChecked.value = !(isChecked.value ?: false)
        }
    }
}
