/*
 * Data-binding adapters map a String, CharSequence or Boolean onto android:visibility, collapsing
 * the view with GONE rather than INVISIBLE when the text is null or empty or the flag is false. A
 * separate animateVisibility adapter fades a view in or out over 500 ms instead of switching it at
 * once. Data binding picks among the overloads by the bound expression's type.
 */
package com.lanmetro.base.uiv2.common.viewbinding

import android.view.View
import android.view.ViewGroup

import androidx.databinding.BindingAdapter

/**
 * android:visibility特殊需求
 */
@BindingAdapter(value = ["android:visibility"])
fun setVisibility(view: View, text: String?) {
    view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

@BindingAdapter(value = ["android:visibility"])
fun setVisibility(view: View, isShow: Boolean) {
    view.visibility = if (isShow) View.VISIBLE else View.GONE
}

@BindingAdapter(value = ["android:visibility"])
fun setVisibility(v: ViewGroup, isShow: Boolean) {
    v.visibility = if (isShow) View.VISIBLE else View.GONE
}

@BindingAdapter(value = ["android:visibility"])
fun setVisibility(view: View, text: CharSequence?) {
    view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/**
 * for fade in/ fade out
 */
@BindingAdapter(value = ["animateVisibility"])
fun setAnimateVisibility(view: View, isShow: Boolean) {
    val endAlpha: Float
    val startAlpha: Float
    val endVisibility: Int

    when {
        isShow -> {
            startAlpha = 0f
            endAlpha = 1f
            endVisibility = View.VISIBLE
        }
        else -> {
            startAlpha = 1f
            endAlpha = 0f
            endVisibility = View.GONE
        }
    }

    // Alpha jumps to the start value first, so every call fades across the full 0 to 1 or 1 to 0
    // range.
    view.alpha = startAlpha
    // On show, VISIBLE is set before the fade runs; on hide, GONE is set once the 500 ms fade-out
    // ends.
    if (isShow) view.visibility = endVisibility

    // setListener(null) clears any listener an earlier caller left on the view's animator. The end
    // action then applies the final visibility.
    view.animate().alpha(endAlpha)
        .setDuration(500)
        .setListener(null)
        .withEndAction { view.visibility = endVisibility }
}
