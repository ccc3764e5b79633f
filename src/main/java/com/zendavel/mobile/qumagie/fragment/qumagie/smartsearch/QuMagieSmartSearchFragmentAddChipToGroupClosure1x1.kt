package com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch

import android.graphics.drawable.Drawable
import android.view.View

import androidx.lifecycle.Lifecycle

import com.google.android.material.imageview.ShapeableImageView
import com.zendavel.mobile.qumagie.R

import kotlinx.coroutines.CoroutineScope

/**
 * Shows the searched image in the image search layout, as long as the view is at least started,
 * and then calls [onChipAdded].
 *
 * @param fragment The enclosing Fragment
 * @param drawable The image shown in the image search layout
 * @param onChipAdded Called once the image is shown
 */
internal class QuMagieSmartSearchFragmentAddChipToGroupClosure1x1(
    private val fragment: QuMagieSmartSearchFragment,
    private val drawable: Drawable,
    private val onChipAdded: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Bail out unless the view is at least STARTED, so a late call after the view is stopped
        // or destroyed touches no views and never calls onChipAdded.
        if (!fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        // The layout may be null, so each step is a safe call; onChipAdded still runs even when
        // nothing is shown.
        fragment.mImageSearchLayout?.visibility = View.VISIBLE
        fragment.mImageSearchLayout?.findViewById<ShapeableImageView>(R.id.iv_search_image)?.setImageDrawable(
            drawable
        )
        onChipAdded()
    }
}
