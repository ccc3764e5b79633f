/*
 * Returns the captured fragment unchanged each time it is invoked, acting as a fragment producer.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import androidx.fragment.app.Fragment

class BackgroundTasksActivityBackgroundTaskParentFragmentSpecialInlinedViewModelsDefaultClosure6(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
