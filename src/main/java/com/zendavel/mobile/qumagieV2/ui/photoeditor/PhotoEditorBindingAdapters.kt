@file:JvmName("PhotoEditorBindingAdaptersKt")
package com.zendavel.mobile.qumagieV2.ui.photoeditor

import android.view.View
import androidx.databinding.BindingAdapter

/** Marks the editor tool that is on (crop orientation, rotate, flip) as selected. */
@BindingAdapter("isSelected")
fun setIsSelected(view: View, selected: Boolean) {
    view.isSelected = selected
}
