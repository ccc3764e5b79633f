/*
 * Returns the same fragment on every call, namely the instance given at construction.
 */
package com.zendavel.mobile.qumagieV2.ui.questionnaire

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class FragmentOwnerProducer(
    private val thisViewModels: Fragment,
) : Function0<Fragment> {
    override operator fun invoke(): Fragment {
        return thisViewModels
    }
}
