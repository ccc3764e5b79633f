package com.zendavel.mobile.qumagieV2.ui.aichat

import android.view.View
import android.widget.TextView

/**
 * On every attach to a window, toggles `setTextIsSelectable` off and then on again so
 * the text selection is set up afresh for the current attachment.
 */
internal fun TextView.applyAttachAwareSelectableTextFix() {
    // Each call adds another listener; nothing removes them, so call this once per TextView.
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            setTextIsSelectable(false)
            setTextIsSelectable(true)
        }

        override fun onViewDetachedFromWindow(v: View) {}
    })
}
