/*
 * A login view model that owns one SimpleLoginModelImp bound to viewModelScope. Anything the model
 * launches in that scope is cancelled when the view model is cleared.
 */
package com.zendavel.mobile.qumagieV2.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagieV2.model.session.SimpleLoginModel
import com.zendavel.mobile.qumagieV2.model.session.SimpleLoginModelImp

class SimpleLoginVm : ViewModel() {
    val login: SimpleLoginModel = SimpleLoginModelImp(viewModelScope)
}
