/*
 * Defines the smart-search view and presenter pair: the presenter fetches search tips for a term
 * and loads photos for an omniterm, and the view, extending the photo view, receives tip lists.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch

import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagiePhotoContract
import com.zendavel.mobile.qumagie.network.model.smartsearch.TipItem

import java.util.ArrayList

interface QuMagieSmartSearchContract {
    interface View: QuMagiePhotoContract.View{
        fun updateTips(tipList: ArrayList<TipItem>)
    }

    interface Presenter{
        fun getSearchTips(term:String, renew: Boolean)
        fun loadPhotos(omniterm: String)
        fun stopSearchTips()
    }
}
