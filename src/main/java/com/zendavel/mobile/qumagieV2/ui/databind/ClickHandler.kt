/*
 * A click callback whose view argument defaults to null, so it can be called without a view.
 */
package com.zendavel.mobile.qumagieV2.ui.databind

import android.view.View

interface ClickHandler {
    fun onClick(view:View? = null)
}
