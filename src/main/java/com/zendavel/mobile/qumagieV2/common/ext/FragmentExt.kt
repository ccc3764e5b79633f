/*
 * Gets the first child of the hosting activity's content view; returns null when detached or when
 * no child exists.
 */
package com.zendavel.mobile.qumagieV2.common.ext

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

fun Fragment.getActivityRootView(): View? {
    val activity = activity ?: return null
    return activity
        .findViewById<ViewGroup>(android.R.id.content)
        ?.getChildAt(0)
}
