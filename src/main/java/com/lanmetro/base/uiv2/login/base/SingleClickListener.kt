/*
 * Wraps a click listener so that taps closer together than clickIntervalMs are dropped, keeping a
 * double tap from firing twice.
 */
package com.lanmetro.base.uiv2.login.base

import android.view.View

class SingleClickListener(val listener: View.OnClickListener, val clickIntervalMs: Long = 500L) : View.OnClickListener {
    var lastClickTime: Long = 0

    /**
     * The form for a trailing lambda: `SingleClickListener { view -> ... }`.
     */
    constructor(clickIntervalMs: Long = 500L, onClick: (View) -> Unit) : this(View.OnClickListener(onClick), clickIntervalMs)

    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        val diff = currentClickTime - lastClickTime
        // Dropped taps do not reset the timer: with 500 ms, taps at 1000 and 1400 ms forward only
        // the first.
        if (diff > clickIntervalMs) {
            lastClickTime = currentClickTime
            listener.onClick(v)
        }
    }
}
