/*
 * FlexboxLayoutManager whose vertical scrolling can be turned off through isScrollEnabled; when
 * the flag is true, the superclass decides as usual.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.view

import android.content.Context

import com.google.android.flexbox.FlexboxLayoutManager

class EnhanceFlexboxLayoutManager(val mContext: Context) : FlexboxLayoutManager(mContext) {
    var isScrollEnabled = true

    override fun canScrollVertically(): Boolean {
        return isScrollEnabled && super.canScrollVertically()
    }

}
