/*
 * Returns the captured fragment itself, so a fragment used as the default owner scopes its view
 * models to that fragment.
 */
package com.zendavel.mobile.qumagieV2.ui.album

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class QuMagieAlbumFragmentV3SpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment): Lambda<Fragment>(0),
    Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
