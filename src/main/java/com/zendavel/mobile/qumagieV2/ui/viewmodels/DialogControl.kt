/*
 * A dialog contract: an observable confirm-enabled flag plus confirm and cancel actions.
 */
package com.zendavel.mobile.qumagieV2.ui.viewmodels

import androidx.lifecycle.LiveData

interface DialogControl {
    val isConfirmEnable: LiveData<Boolean>
    fun confirm()
    fun cancel()
}
