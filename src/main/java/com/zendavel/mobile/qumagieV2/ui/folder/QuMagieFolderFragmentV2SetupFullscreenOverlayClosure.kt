/*
 * A full-screen View over the content that, on each ACTION_DOWN, passes the floating buttons and
 * the event to setupFabOverlayTouchHandling, along with the fragment's expanded state and collapse
 * action.
 */
package com.zendavel.mobile.qumagieV2.ui.folder

import android.content.Context
import android.view.MotionEvent
import android.view.View

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zendavel.mobile.qumagieV2.common.ext.setupFabOverlayTouchHandling

/** Overlay view that hands ACTION_DOWN touches to the FAB overlay touch handling. */
class QuMagieFolderFragmentV2SetupFullscreenOverlayClosure(
    private val fabViews: List<FloatingActionButton>,
    private val fragment: QuMagieFolderFragmentV2,
    context: Context
) : View(context) {
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            // The lambdas are evaluated by the helper at touch time, and its result decides
            // whether the touch is consumed.
            return this.setupFabOverlayTouchHandling(
                fabViews,
                event,
                { fragment.isFabExpanded },
                { fragment.collapseFabMenu() }
            )
        }
        // Null events and every other action take the default View handling.
        return super.onTouchEvent(event)
    }
}
