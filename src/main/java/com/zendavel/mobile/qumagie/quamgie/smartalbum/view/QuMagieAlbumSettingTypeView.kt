/*
 * Maps the media type spinner of the smart album settings to and from the mediaType parameter.
 */
package com.zendavel.mobile.qumagie.quamgie.smartalbum.view

import android.content.Context
import android.util.AttributeSet
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchItemBaseView
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchTypeView

class QuMagieAlbumSettingTypeView : QuMagieSearchTypeView, QuMagieSearchItemBaseView.ISmartAlbumSetting {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getSmartAlbumParams(): Map<String, Any> {
        val params: MutableMap<String, Any> = HashMap()
        // Position 1 is photo and 2 is video; any other position, such as 0, writes no key.
        when (mTypeSelector.selectedItemPosition) {
            1 -> {
                params["mediaType"] = "photo"
            }
            2 -> {
                params["mediaType"] = "video"
            }
        }
        return params
    }

    override fun setSmartAlbumParams(params: Map<String, Any>) {
        setExpand(true)
        // Requires mediaType as a String; a missing key makes the cast throw.
        val selectedTypeName = params["mediaType"] as String
        // Only photo selects position 1; video and any other value select position 2.
        if (selectedTypeName == "photo") {
            mTypeSelector.setSelection(1)
        } else {
            mTypeSelector.setSelection(2)
        }
    }
}
