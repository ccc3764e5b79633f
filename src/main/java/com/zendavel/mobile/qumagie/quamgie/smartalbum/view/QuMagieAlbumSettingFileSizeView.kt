/*
 * Converts the file-size search row between its controls (a comparison spinner, a number input and
 * a unit spinner) and a "size" entry holding a number prefixed by ">" or "<". getSmartAlbumParams
 * multiplies the typed number by K, M or G according to the unit position. It adds no entry when
 * the comparison is at position 0. setSmartAlbumParams strips the prefix and divides the value by
 * K to choose a unit and a displayed number.
 */
package com.zendavel.mobile.qumagie.quamgie.smartalbum.view

import android.content.Context
import android.util.AttributeSet
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchFilesizeView
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchItemBaseView
import com.lanmetro.debugtools.DebugLog

class QuMagieAlbumSettingFileSizeView: QuMagieSearchFilesizeView, QuMagieSearchItemBaseView.ISmartAlbumSetting {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getSmartAlbumParams(): Map<String, Any> {
        var params = HashMap<String, Any>()
        // Empty or non-numeric input makes toLong throw before anything is put into the map. The
        // exception is logged and an empty map is returned.
        try{
            if(mEquals.selectedItemPosition!=0) {
                var size: Long = mFilesizeInput.text.toString().toLong()
                when (mFilesizeType.selectedItemPosition) {
                    0 -> size = size * K
                    1 -> size = size * M
                    2 -> size = size * G
                }

                // Only positions 1 and 2 add a key. For example, 5 with unit position 1 and
                // comparison position 1 gives size = ">" + 5*M.
                when (mEquals.selectedItemPosition) {
                    1 -> params["size"] = ">" + size
                    2 -> params["size"] = "<" + size
                }
            }
        }catch (e:Exception){
            DebugLog.log(e)
        }
        return params
    }

    override fun setSmartAlbumParams(params: Map<String, Any>) {
        setExpand(true)
        val size=params["size"] as String
        // The first character is dropped as the comparison sign before parsing, so the stored
        // value must start with ">" or "<". A missing "size" key throws at the cast.
        var number=size.substring(1).toLong()
        if(size.contains(">")){
            mEquals.setSelection(1)
        }else if(size.contains("<")){
            mEquals.setSelection(2)
        }

        // Divides down by K until the number is below K or the unit is GB, counting steps from
        // -1. For example, with K = 1024, 3145728 gives 3 and type 1. Exact multiples of K move to
        // the larger unit, and the remainder is dropped.
        var type=-1
        while (number>=K && type<2){
            number/=K
            type++
        }
        mFilesizeType.setSelection(type)
        mFilesizeInput.setText(number.toString())
    }
}
