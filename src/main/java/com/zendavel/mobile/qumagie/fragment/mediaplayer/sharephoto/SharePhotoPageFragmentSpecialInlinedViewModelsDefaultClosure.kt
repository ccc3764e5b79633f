package com.zendavel.mobile.qumagie.fragment.mediaplayer.sharephoto

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment itself as the view model store owner.
 */
public class SharePhotoPageFragmentSpecialInlinedViewModelsDefaultClosure(private val thisViewModels: Fragment) : Function0<Fragment> {
    /**
     * The fragment itself is the default owner of the view model store.
     */
    override fun invoke(): Fragment  = thisViewModels
}
