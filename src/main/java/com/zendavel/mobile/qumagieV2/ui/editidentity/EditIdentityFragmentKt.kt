/*
 * Binding adapter that hides a TextView whose bound text is null or empty.
 */
@file:JvmName("EditIdentityFragmentKt")

package com.zendavel.mobile.qumagieV2.ui.editidentity

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter

@BindingAdapter("app:visibilityBasedOnText")
fun setVisibilityBasedOnText(view: TextView, text: String?) {
    // GONE also frees the view's layout space, unlike INVISIBLE.
    view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}
