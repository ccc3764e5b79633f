/*
 * Sets the class name that Java sees for this file, which holds one click adapter for Buttons.
 */
@file:JvmName("EventClickHandlerKt")

package com.zendavel.mobile.qumagieV2.ui.databind

import android.widget.Button
import androidx.databinding.BindingAdapter

@BindingAdapter("clickHandler")
fun setClickHandler(button: Button, handler: EventClickHandler?) {
    // A listener is set even when the handler is null; clicks then do nothing.
    button.setOnClickListener {
        handler?.onClick(it)
    }
}
