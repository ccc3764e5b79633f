package com.zendavel.mobile.qumagieV2.ui.base

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment

/**
 * An extension representation for activities or fragments who own a contentView and
 * it's background will be rendered as a full screen background.
 */
interface FullScreenBackgroundOwner {
    /**
     * Get the view which will used as background and shows as full screen,
     * the default view will be fragment's content view or activity’s content view.
     */
    val backgroundView: View
        get() {
            // requireView throws if the fragment has no view yet, so read this only between view
            // creation and destruction.
            return when (this) {
                is Fragment -> requireView()
                is Activity -> window.decorView.findViewById<View>(android.R.id.content)
                else -> throw RuntimeException("None default cases, your should implement your own function")
            }
        }
}
