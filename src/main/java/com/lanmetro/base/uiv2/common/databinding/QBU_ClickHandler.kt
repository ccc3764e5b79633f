/*
 * Declares a click callback whose view argument may be left out.
 */
package com.lanmetro.base.uiv2.common.databinding

import android.view.View

interface QBU_ClickHandler {
    fun onClick(view:View?=null);
}
