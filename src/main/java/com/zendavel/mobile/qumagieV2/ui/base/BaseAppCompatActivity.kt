package com.zendavel.mobile.qumagieV2.ui.base

import androidx.appcompat.app.AppCompatActivity

/**
 * An AppCompat activity whose layout is given by assigning [contentView] a layout resource.
 */
open class BaseAppCompatActivity : AppCompatActivity() {

    /** The layout resource shown; assigning it sets the activity's content view. */
    var contentView: Int = 0
        @JvmName("applyContentView")
        set(value) {
            field = value
            setContentView(value)
        }
}
