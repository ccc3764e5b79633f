/*
 * Returns the captured fragment unchanged, for use where a fragment producer is expected.
 */
package com.zendavel.mobile.qumagieV2.ui.photoeditor

import androidx.fragment.app.Fragment

class QuMagiePhotoEditorFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
