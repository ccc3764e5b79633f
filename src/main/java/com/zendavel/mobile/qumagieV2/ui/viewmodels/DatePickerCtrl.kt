/*
 * Extends the dialog control with observable texts for its positive and negative buttons.
 */
package com.zendavel.mobile.qumagieV2.ui.viewmodels

import androidx.lifecycle.LiveData

interface DatePickerCtrl : DialogControl {
    val positiveBtnText : LiveData<String>
    val negativeBtnText : LiveData<String>
}
