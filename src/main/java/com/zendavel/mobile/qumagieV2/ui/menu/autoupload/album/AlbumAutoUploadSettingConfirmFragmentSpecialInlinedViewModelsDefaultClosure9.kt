/*
 * A zero-argument function that returns the held fragment itself on every call, creating nothing
 * new.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.album

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class AlbumAutoUploadSettingConfirmFragmentSpecialInlinedViewModelsDefaultClosure9(private val thisViewModels: Fragment) :
    Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
