/*
 * Keeps one scroll offset along the main axis and lays out each pass from scratch.
 * onLayoutChildren and scrollBy both go through ensureRowIndex, which reuses or rebuilds the
 * RowIndex, and then through fill, which places cells from the index's rectangles shifted by that
 * offset. Changing spanCount or the span lookup drops the index. Each rebuild is stored in the
 * view model as a config that restoreRowIndex can hand back. The visible-position queries read the
 * children that fill attached, not the index.
 */
package com.zendavel.mobile.qumagieV2.ui.spannedgridlayoutmanager

import android.content.Context
import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagieV2.ui.photo.adapter.PhotosGridViewAdapterV3
import com.zendavel.mobile.qumagieV2.viewmodel.photo.QuMagiePhotoViewModelV2

/**
 * A grid whose cells may span several columns and rows (the timeline's large tiles). Each cell's
 * place comes from a [RowIndex] built over the whole list; only the cells that meet the viewport
 * are laid out, and scrolling moves them by the scrolled distance. It is a LinearLayoutManager to
 * its callers (the first and last visible positions), with layout and scrolling of its own.
 */
class SpannedGridLayoutManager(
    context: Context,
    @get:JvmName("getSpanOrientation") val orientation: Orientation,
    spans: Int
) : LinearLayoutManager(context, if (orientation == Orientation.VERTICAL) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL, false) {

    enum class Orientation { VERTICAL, HORIZONTAL }

    /** Gives the span size of the item at a position. */
    fun interface SpanSizeLookup {
        fun getSpanSize(position: Int): SpanSize
    }

    /**
     * Setting the same count does nothing; a new count drops the index and requests a layout, so
     * the grid is rebuilt with the new columns.
     */
    var spanCount: Int = spans
        set(value) {
            if (field == value) return
            field = value
            reset()
            requestLayout()
        }

    /** The view model that keeps the row index across view recreation. */
    var viewModel: QuMagiePhotoViewModelV2? = null
    var adapter: PhotosGridViewAdapterV3? = null

    private var spanSizeLookup: SpanSizeLookup? = null
    /**
     * False by default, so until it is set, ensureRowIndex rebuilds the index on every layout and
     * scroll.
     */
    private var itemOrderIsStable = false
    private var rowIndex: RowIndex? = null
    /**
     * Pixels from the content start to the viewport start along the main axis, kept within
     * 0..maxScroll.
     */
    private var scroll = 0
    /**
     * Reused for every cell's rectangle in fill, so laying out allocates no Rect.
     */
    private val rect = Rect()

    fun setSpanSizeLookup(lookup: SpanSizeLookup?) {
        spanSizeLookup = lookup
        reset()
        requestLayout()
    }

    /** With a stable order, the row index of the same list can be reused between layout passes. */
    fun setItemOrderIsStable(stable: Boolean) {
        // Requests no layout; the flag is read on the next pass.
        itemOrderIsStable = stable
    }

    /** Takes a row index saved earlier, so the first pass starts from the same rows. */
    fun restoreRowIndex(config: RowIndexConfig) {
        // A restored index is used only if the order is marked stable and it matches the spans,
        // cell size, item count and orientation; otherwise it is rebuilt.
        rowIndex = RowIndex.fromConfig(config)
    }

    /** Drops the row index; the next layout pass builds it again. */
    fun reset() {
        rowIndex = null
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    // as a plain layout manager: measured by its parent's size, no predictive animations
    override fun isAutoMeasureEnabled(): Boolean = false
    override fun supportsPredictiveItemAnimations(): Boolean = false

    override fun canScrollVertically(): Boolean = orientation == Orientation.VERTICAL
    override fun canScrollHorizontally(): Boolean = orientation == Orientation.HORIZONTAL

    private val crossAxisSize: Int
        get() = if (orientation == Orientation.VERTICAL) width - paddingLeft - paddingRight else height - paddingTop - paddingBottom

    private val mainAxisSize: Int
        get() = if (orientation == Orientation.VERTICAL) height - paddingTop - paddingBottom else width - paddingLeft - paddingRight

    /**
     * The cell size is the cross axis divided by spanCount in integer pixels. For example, a width
     * of 1080 with 4 spans gives 270, and 1082 also gives 270, leaving 2 px unused.
     */
    private fun ensureRowIndex(state: RecyclerView.State): RowIndex? {
        val itemSize = if (spanCount > 0) crossAxisSize / spanCount else 0
        val current = rowIndex
        // A kept index is reused only while it still describes this list and this geometry.
        if (current != null && itemOrderIsStable && current.spans == spanCount && current.itemSize == itemSize &&
            current.positionToRow.size == state.itemCount && current.orientation == orientation
        ) {
            return current
        }
        // Before the view is measured, or with spanCount 0, there is no usable size, so layout and
        // scrolling do nothing.
        if (itemSize <= 0) return null
        val built = RowIndex.build(state.itemCount, spanCount, itemSize, orientation, spanSizeLookup)
        rowIndex = built
        // Each rebuild is pushed to the view model when one is set, so a recreated view can
        // restore the same rows.
        viewModel?.setRowIndexConfig(built.toConfig())
        return built
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // An empty list clears every child and resets the offset, so a later list starts at the
        // top.
        if (state.itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            scroll = 0
            return
        }
        // Pre-layout is skipped, since predictive animations are off.
        if (state.isPreLayout) return
        val index = ensureRowIndex(state) ?: return
        // The list or viewport may have shrunk since the last pass. For example, with a total of
        // 3000 and a viewport of 1000, the maximum is 2000, so an offset of 2500 becomes 2000.
        scroll = scroll.coerceIn(0, maxScroll(index))
        fill(recycler, index)
    }

    /**
     * Content shorter than the viewport gives 0, so it cannot scroll.
     */
    private fun maxScroll(index: RowIndex): Int = (index.totalPrimaryAxisSize - mainAxisSize).coerceAtLeast(0)

    /** Lays out the cells that meet the viewport and recycles every other one. */
    private fun fill(recycler: RecyclerView.Recycler, index: RowIndex) {
        // Every child is scrapped first. Cells taken again below are reused from scrap, and
        // whatever is left is recycled at the end.
        detachAndScrapAttachedViews(recycler)
        val rows = index.findVisibleRowRange(scroll, scroll + mainAxisSize)
        if (rows.isEmpty()) return
        for (row in rows) {
            for (flat in index.rowPositionsStart(row) until index.rowPositionsEnd(row)) {
                val position = index.flatPositions[flat]
                index.computeRect(position, spanSizeLookup, rect)
                val mainStart = if (orientation == Orientation.VERTICAL) rect.top else rect.left
                val mainEnd = if (orientation == Orientation.VERTICAL) rect.bottom else rect.right
                // A row can hold cells whose rectangles reach outside the viewport, so each cell
                // is checked on its own. A cell whose edge just touches the viewport is still laid
                // out.
                if (mainEnd < scroll || mainStart > scroll + mainAxisSize) continue
                val view = recycler.getViewForPosition(position)
                addView(view)
                // The cell is measured exactly to its rectangle, so the item's own layout params
                // do not change its size.
                val widthSpec = android.view.View.MeasureSpec.makeMeasureSpec(rect.width(), android.view.View.MeasureSpec.EXACTLY)
                val heightSpec = android.view.View.MeasureSpec.makeMeasureSpec(rect.height(), android.view.View.MeasureSpec.EXACTLY)
                view.measure(widthSpec, heightSpec)
                if (orientation == Orientation.VERTICAL) {
                    // Rectangles are in content coordinates, so the offset is taken off the main
                    // axis and padding is added. For example, with paddingTop 0, rect.top 540 and
                    // scroll 500, the view is placed at top 40.
                    layoutDecorated(view, paddingLeft + rect.left, paddingTop + rect.top - scroll, paddingLeft + rect.right, paddingTop + rect.bottom - scroll)
                } else {
                    layoutDecorated(view, paddingLeft + rect.left - scroll, paddingTop + rect.top, paddingLeft + rect.right - scroll, paddingTop + rect.bottom)
                }
            }
        }
        // Iterates over a copy because removing views changes the scrap list.
        for (scrap in ArrayList(recycler.scrapList)) {
            removeAndRecycleView(scrap.itemView, recycler)
        }
    }

    /**
     * Returns the distance actually moved, so RecyclerView sees the edge. For example, with scroll
     * 1900, max 2000 and delta 300, the target is 2000 and 100 is consumed.
     */
    private fun scrollBy(delta: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val index = ensureRowIndex(state) ?: return 0
        val target = (scroll + delta).coerceIn(0, maxScroll(index))
        val consumed = target - scroll
        if (consumed == 0) return 0
        scroll = target
        fill(recycler, index)
        return consumed
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int =
        if (orientation == Orientation.VERTICAL) scrollBy(dy, recycler, state) else 0

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int =
        if (orientation == Orientation.HORIZONTAL) scrollBy(dx, recycler, state) else 0

    override fun scrollToPosition(position: Int) {
        val index = rowIndex
        if (index != null && position in index.positionToRow.indices) {
            // Jumps to the start of the row that holds the position, not to the cell itself.
            scroll = index.rowOffsets[index.positionToRow[position]].coerceIn(0, maxScroll(index))
        } else if (position == 0) {
            scroll = 0
        }
        requestLayout()
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        // Jumps without animation.
        scrollToPosition(position)
    }

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int = if (orientation == Orientation.VERTICAL) scroll else 0
    override fun computeVerticalScrollExtent(state: RecyclerView.State): Int = if (orientation == Orientation.VERTICAL) mainAxisSize else 0
    /**
     * Stays 0 until an index is built.
     */
    override fun computeVerticalScrollRange(state: RecyclerView.State): Int =
        if (orientation == Orientation.VERTICAL) rowIndex?.totalPrimaryAxisSize ?: 0 else 0
    override fun computeHorizontalScrollOffset(state: RecyclerView.State): Int = if (orientation == Orientation.HORIZONTAL) scroll else 0
    override fun computeHorizontalScrollExtent(state: RecyclerView.State): Int = if (orientation == Orientation.HORIZONTAL) mainAxisSize else 0
    override fun computeHorizontalScrollRange(state: RecyclerView.State): Int =
        if (orientation == Orientation.HORIZONTAL) rowIndex?.totalPrimaryAxisSize ?: 0 else 0

    /** Adapter position of the first laid-out cell (any part showing), or NO_POSITION. */
    override fun findFirstVisibleItemPosition(): Int = visiblePositions(false).minOrNull() ?: RecyclerView.NO_POSITION

    override fun findFirstCompletelyVisibleItemPosition(): Int = visiblePositions(true).minOrNull() ?: RecyclerView.NO_POSITION

    override fun findLastCompletelyVisibleItemPosition(): Int = visiblePositions(true).maxOrNull() ?: RecyclerView.NO_POSITION

    override fun findLastVisibleItemPosition(): Int = visiblePositions(false).maxOrNull() ?: RecyclerView.NO_POSITION

    /**
     * Checks children against the viewport inside the padding. A partial match needs real overlap,
     * so a cell that only touches the viewport edge is not counted even though fill lays it out.
     */
    private fun visiblePositions(completely: Boolean): List<Int> {
        val result = ArrayList<Int>()
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val start = if (orientation == Orientation.VERTICAL) getDecoratedTop(child) else getDecoratedLeft(child)
            val end = if (orientation == Orientation.VERTICAL) getDecoratedBottom(child) else getDecoratedRight(child)
            val viewportStart = if (orientation == Orientation.VERTICAL) paddingTop else paddingLeft
            val viewportEnd = viewportStart + mainAxisSize
            val visible = if (completely) start >= viewportStart && end <= viewportEnd else end > viewportStart && start < viewportEnd
            if (visible) result.add(getPosition(child))
        }
        return result
    }
}
