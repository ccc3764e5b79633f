/*
 * Function object that returns the same Fragment it was constructed with on every call.
 */
package com.lanmetro.base.wrapper2.aichat.test

import androidx.fragment.app.Fragment

class QBWAiChatRegressionFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
