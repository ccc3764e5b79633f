package com.zendavel.mobile.qumagie.fragment.qumagie.things

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps of space pixels between the cells of an album grid: every column gets the same share
 * of the gaps, and only the first row has a gap above it.
 */
class ThingsItemDecoration(private val space: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val columns = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: spanCount
        if (columns <= 0) return
        val column = position % columns
        outRect.left = space - column * space / columns
        outRect.right = (column + 1) * space / columns
        if (position < columns) {
            outRect.top = space
        }
        outRect.bottom = space
    }
}
