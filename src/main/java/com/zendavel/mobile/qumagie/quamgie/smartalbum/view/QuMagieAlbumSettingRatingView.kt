/*
 * Maps the rating search row to a "rating" entry whose value is the star rating times 20, rounded.
 * The row has two rating bars: getSmartAlbumParams reads mGreaterRatingBar for the greater
 * comparison and mRatingBar for every other position. setSmartAlbumParams shows the matching bar,
 * hides the other, divides the value by 20 and selects the spinner position. In both methods,
 * positions 1, 2 and 3 stand for greater, equal and less.
 */
package com.zendavel.mobile.qumagie.quamgie.smartalbum.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchItemBaseView
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchRatingView
import kotlin.math.roundToInt

class QuMagieAlbumSettingRatingView: QuMagieSearchRatingView, QuMagieSearchItemBaseView.ISmartAlbumSetting {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getSmartAlbumParams(): Map<String, Any> {
        var params = HashMap<String, Any>()
        // For example, mRatingBar at 3.5 stars gives 3.5 × 20 = 70, so spinner position 3 produces
        // rating="<70".
        var ratingStr:String=if(mEquals.selectedItemPosition==1){
            (mGreaterRatingBar.rating * 20).roundToInt().toString()
        }else{
            (mRatingBar.rating * 20).roundToInt().toString()
        }


        // Position 0 leaves the map empty even though a value was computed above.
        when(mEquals.selectedItemPosition){
            0->{

            }
            1->{//>
                params["rating"]=">" + ratingStr
            }
            2->{//=
                params["rating"] = ratingStr
            }
            3->{//<
                params["rating"]="<" + ratingStr
            }
        }
        return params
    }

    override fun setSmartAlbumParams(params:Map<String, Any>) {
        setExpand(true)
        // A missing key throws at the cast. Without a ">" or "<" prefix, the whole string must
        // parse as a float; for example, "60" sets 3 stars.
        val rating=params["rating"] as String
        if(rating.contains(">")){
            // Setting visibility here keeps the visible bar consistent with the bar that
            // getSmartAlbumParams reads for the selected position.
            mGreaterRatingBar.visibility=View.VISIBLE
            mRatingBar.visibility=View.GONE
            mGreaterRatingBar.rating =  rating.substring(1).toFloat() / 20f
            mEquals.setSelection(1)
        }else if(rating.contains("<")){
            mGreaterRatingBar.visibility=View.GONE
            mRatingBar.visibility=View.VISIBLE
            mRatingBar.rating =  rating.substring(1).toFloat() / 20f
            mEquals.setSelection(3)
        }else{
            mGreaterRatingBar.visibility=View.GONE
            mRatingBar.visibility=View.VISIBLE
            mRatingBar.rating =  rating.toFloat() / 20f
            mEquals.setSelection(2)
        }
    }
}
