package com.zendavel.mobile.qumagieV2.ui.photo

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The thin gap around each thumbnail of a photo grid. Album pages (any type but -1, the timeline)
 * use the same gap.
 */
class PhotoItemDecoration(private val albumType: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val half = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, view.resources.displayMetrics).toInt().coerceAtLeast(1)
        outRect.set(half, half, half, half)
    }
}
