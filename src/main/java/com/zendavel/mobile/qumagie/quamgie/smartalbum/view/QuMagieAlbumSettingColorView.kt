/*
 * Adapts the color search filter for smart-album settings. It stores the chosen swatch's position
 * as a decimal string under "color" and restores the selection from that string.
 */
package com.zendavel.mobile.qumagie.quamgie.smartalbum.view

import android.content.Context
import android.util.AttributeSet

import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchColorView
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchItemBaseView

class QuMagieAlbumSettingColorView : QuMagieSearchColorView, QuMagieSearchItemBaseView.ISmartAlbumSetting
{
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun getSmartAlbumParams(): MutableMap<String, Any>
    {
        val map = mutableMapOf<String, Any>()

        // Position 0 of mCustom yields no color key at all.
        if(mCustom.selectedItemPosition == 0)
            return map

        // A swatch counts as chosen when its tag equals "selected". A chosen third swatch gives
        // "2", and with none chosen no key is written.
        val colorSelectedIndex = mColorArray.indexOfFirst { it.tag == "selected" }
        if(colorSelectedIndex != -1)
            map["color"] = colorSelectedIndex.toString()

        return map
    }

    override fun setSmartAlbumParams(params: Map<String, Any>)
    {
        setExpand(true)

        // A missing key or a non-numeric value throws here, before any selection is made.
        checkSelectColor(mColorArray, (params["color"] as String).toInt())
    }
}
