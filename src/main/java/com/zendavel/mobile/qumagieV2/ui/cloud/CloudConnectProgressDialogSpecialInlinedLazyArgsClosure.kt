/*
 * Returns the fragment's arguments bundle on demand, and throws IllegalStateException naming the
 * fragment when it has no arguments.
 */
package com.zendavel.mobile.qumagieV2.ui.cloud

import android.os.Bundle
import androidx.fragment.app.Fragment

class CloudConnectProgressDialogSpecialInlinedLazyArgsClosure(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
