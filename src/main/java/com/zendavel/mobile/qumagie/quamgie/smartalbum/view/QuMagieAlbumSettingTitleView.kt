/*
 * Reads and restores the title text of the smart album settings through the inherited title field.
 */
package com.zendavel.mobile.qumagie.quamgie.smartalbum.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchItemBaseView
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchTitleView

class QuMagieAlbumSettingTitleView : QuMagieSearchTitleView, QuMagieSearchItemBaseView.ISmartAlbumSetting {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getSmartAlbumParams(): Map<String, Any> {
        val params: MutableMap<String, Any> = HashMap()
        // An empty field leaves the title key out of the map.
        if (!TextUtils.isEmpty(title.text.toString())) {
            params["title"] = title.text.toString()
        }
        return params
    }

    override fun setSmartAlbumParams(params: Map<String, Any>) {
        setExpand(true)
        // Expects a String under title; a missing key makes the cast throw.
        title.setText(params["title"] as String)
    }

}
