/*
 * Reads and writes the file-name search field as a smart album "filename" entry, and leaves the
 * entry out when the field is empty or null.
 */
package com.zendavel.mobile.qumagie.quamgie.smartalbum.view

import android.content.Context
import android.util.AttributeSet
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchItemBaseView
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchNameView
import kotlin.collections.emptyMap
import kotlin.collections.mapOf

class QuMagieAlbumSettingNameView: QuMagieSearchNameView, QuMagieSearchItemBaseView.ISmartAlbumSetting {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getSmartAlbumParams(): Map<String, Any> {
        // A null etName and empty text both become an empty string, which returns an empty map.
        var name=etName?.text?.toString()?:""
        if(name.length>0)
            return mapOf("filename" to name)
        else
            return emptyMap()
    }

    override fun setSmartAlbumParams(params:Map<String, Any>) {
        setExpand(true)
        // A missing "filename" key makes the cast throw before setText runs.
        etName?.setText(params["filename"] as String)
    }
}
