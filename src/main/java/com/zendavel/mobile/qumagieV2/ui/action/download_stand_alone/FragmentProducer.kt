/*
 * Supplies the fragment it was built with, returning the same instance on every call.
 */
package com.zendavel.mobile.qumagieV2.ui.action.download_stand_alone

import androidx.fragment.app.Fragment

/**
 * Returns a [Fragment] when called.
 */
class FragmentProducer(private val viewModelsFragment: Fragment) : Function0<Fragment> {
    override operator fun invoke(): Fragment = viewModelsFragment
}
