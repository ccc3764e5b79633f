/*
 * Base for hand-built holders: subclasses supply initView and refreshView, and assigning data
 * stores it and calls refreshView, unless the context is a finishing Activity, which drops the
 * assignment.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewholder

import android.app.Activity
import android.content.Context
import android.view.View

abstract class BaseHolderV2<T> {
    @JvmField
    val context: Context
    @JvmField
    var rootView: View? = null

    var data: T? = null
        set(value) {
            if (context is Activity) {
                if ((context as Activity).isFinishing()) {
                    return
                }
            }
            field = value
            refreshView()
        }

    constructor(context: Context) {
        this.context = context
    }

    abstract fun initView()
    abstract fun refreshView()
}
