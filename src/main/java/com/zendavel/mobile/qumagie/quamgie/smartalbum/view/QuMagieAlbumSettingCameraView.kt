/*
 * Adapts the camera search filter for smart-album settings. It turns the selected brand into a
 * "maker" parameter and restores a saved maker into the view, expanding it first.
 */
package com.zendavel.mobile.qumagie.quamgie.smartalbum.view

import android.content.Context
import android.util.AttributeSet

import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchCameraView
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchItemBaseView

class QuMagieAlbumSettingCameraView : QuMagieSearchCameraView, QuMagieSearchItemBaseView.ISmartAlbumSetting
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

        // Position 0 is taken as no brand, and no maker key is sent for it; with no brands nothing is selected (-1).
        if(mCamera.selectedItemPosition > 0)
            map["maker"] = mCamera.selectedItem.toString()

        return map
    }

    override fun setSmartAlbumParams(params: Map<String, Any>)
    {
        setExpand(true)

        // The cast throws when "maker" is missing or is not a String, so only params holding this
        // key may be passed.
        val cameraSelectedBrand = params["maker"] as String
        // The brand is stored even when mCameraBrands lacks it; in that case the current selection
        // is left unchanged.
        mSelectedBrand = cameraSelectedBrand
        if(mCameraBrands.contains(cameraSelectedBrand))
        {
            val index = mCameraBrands.indexOf(cameraSelectedBrand)
            mCamera.setSelection(index)
        }
    }
}
