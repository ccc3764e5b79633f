/*
 * Adapts the description search filter for smart-album settings. It sends the text under
 * "description" only when the text is non-empty, and writes a saved value back into the field.
 */
package com.zendavel.mobile.qumagie.quamgie.smartalbum.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchDescriptionView
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchItemBaseView

class QuMagieAlbumSettingDescriptionView : QuMagieSearchDescriptionView, QuMagieSearchItemBaseView.ISmartAlbumSetting
{
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context : Context, attrs: AttributeSet?, defStyleAttr : Int) : super(context, attrs, defStyleAttr)

    override fun getSmartAlbumParams(): MutableMap<String, Any>
    {
        val map = mutableMapOf<String, Any>()

        if(!TextUtils.isEmpty(mDescription.text.toString()))
            map["description"] = mDescription.text.toString()

        return map
    }

    override fun setSmartAlbumParams(params: Map<String, Any>)
    {
        setExpand(true)

        // The cast throws when "description" is missing, which is the case for params built from
        // an empty description.
        mDescription.setText(params["description"] as String)
    }
}
