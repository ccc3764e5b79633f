/*
 * Converts the dimension search row's comparison spinner and its width and height text fields to
 * and from a smart album parameter map. getSmartAlbumParams reads both fields and adds a ">" or
 * "<" prefix according to the spinner position, leaving out any field that is empty.
 * setSmartAlbumParams expands the row and reads the prefix back into the spinner and fields. In
 * both methods, positions 1, 2 and 3 stand for greater, equal and less.
 */
package com.zendavel.mobile.qumagie.quamgie.smartalbum.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchDimensionView
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchItemBaseView

class QuMagieAlbumSettingDimensionView: QuMagieSearchDimensionView, QuMagieSearchItemBaseView.ISmartAlbumSetting {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Position 0, and any position above 3, returns an empty map. For example, position 1 with
     * width "1920" and an empty height gives {width=">1920"} with no height key.
     */
    override fun getSmartAlbumParams(): Map<String, Any> {
        var params = HashMap<String, Any>()
        var wStr:String=""
        var hStr:String=""
        if(!TextUtils.isEmpty(mWidth.text.toString()))
            wStr=mWidth.text.toString()
        if(!TextUtils.isEmpty(mHeight.text.toString()))
            hStr=mHeight.text.toString()
        when(mEqual.selectedItemPosition){
            0->{

            }
            1->{//>
                if(!TextUtils.isEmpty(wStr))
                    params["width"] = ">" + wStr
                if(!TextUtils.isEmpty(hStr))
                    params["height"] = ">" + hStr
            }
            2->{//=
                if(!TextUtils.isEmpty(wStr))
                    params["width"] = wStr
                if(!TextUtils.isEmpty(hStr))
                    params["height"] = hStr
            }
            3->{//<
                if(!TextUtils.isEmpty(wStr))
                    params["width"] = "<" + wStr
                if(!TextUtils.isEmpty(hStr))
                    params["height"] = "<" + hStr
            }
        }
        return params
    }

    /**
     * Both "width" and "height" must be present as strings, or the casts throw. Positions 1 and 3
     * are chosen only when both values share the same prefix, which substring(1) then strips.
     * Every other pair is treated as equality and written into the fields unchanged.
     */
    override fun setSmartAlbumParams(params: Map<String, Any>) {
        setExpand(true)
        val w = params["width"] as String
        val h = params["height"] as String
        if (w.contains(">") && h.contains(">")) {
            mEqual.setSelection(1)
            mWidth.setText(w.substring(1))
            mHeight.setText(h.substring(1))
        } else if (w.contains("<") && h.contains("<")) {
            mEqual.setSelection(3)
            mWidth.setText(w.substring(1))
            mHeight.setText(h.substring(1))
        } else {
            mEqual.setSelection(2)
            mWidth.setText(w)
            mHeight.setText(h)
        }
    }
}
