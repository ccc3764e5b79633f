package com.zendavel.mobile.qumagieV2.ui.spannedgridlayoutmanager

import android.graphics.Rect

/**
 * Precomputed row layout index for O(log n) viewport lookups.
 *
 * Built eagerly in [build] or [fromConfig]. Holds all position memberships.
 *
 * ## Row → Flat Span Index
 *
 * Each row's positions are accessible via integer offsets in the flat [flatPositions] array:
 * - Row [r]'s positions start at [flatPositions][[rowStartIndices][r]] and end
 *   (exclusive) at [flatPositions][[rowStartIndices][r+1]], or at [flatPositions.size]
 *   for the last row.
 *
 */
class RowIndex private constructor(
    /** Sorted main-axis start pixel offset for each occupied row. Index = row number. */
    val rowOffsets: IntArray,

    /**
     * Start index into [flatPositions] for each row. [rowStartIndices][r] is the
     * index of the first position in row [r]. Row [r]'s positions end
     * (exclusive) at [rowStartIndices][r+1], or [flatPositions.size] for the last row.
     */
    val rowStartIndices: IntArray,

    /**
     * Flat array of layout positions ordered by row, then by position.
     * Use [rowStartIndices] to slice out a row's positions.
     */
    val flatPositions: IntArray,

    /** Layout position → row index. [IntArray] indexed by layout position. */
    val positionToRow: IntArray,

    /** Layout position → starting column. */
    val positionToColumn: IntArray,

    /** Number of span columns used to build this index (constant for the lifetime of this [RowIndex]). */
    val spans: Int,

    /** Item size value used in the layout calculations. */
    val itemSize: Int,

    /** Layout orientation (vertical or horizontal). */
    val orientation: SpannedGridLayoutManager.Orientation,

    /**
     * Largest single-item primary-axis extent in this index.
     * Used by [findVisibleRowRange] to conservatively expand the backward scan so it
     * never skips a tall row that briefly spans the start of the viewport.
     */
    val maxPrimaryAxisItemSize: Int,

    /** Total primary-axis size (width/height) of all laid-out items. */
    val totalPrimaryAxisSize: Int,
) {
    companion object {

        // ── Build ─────────────────────────────────────────────────────────────

        /**
         * Builds a [RowIndex] for [itemCount] items laid out in [spans] columns
         * using the given geometry.
         *
         * - [spanSizeLookup]: optional callback for per-item sizing
         * (including specifiedHeight)
         */
        fun build(
            itemCount: Int,
            spans: Int,
            itemSize: Int,
            orientation: SpannedGridLayoutManager.Orientation,
            spanSizeLookup: SpannedGridLayoutManager.SpanSizeLookup?,
        ): RowIndex {
            // With no items or a zero item size there is nothing to place, so every array is empty
            // and later lookups see rowCount 0.
            if (itemCount == 0 || itemSize == 0) {
                return RowIndex(
                    rowOffsets = IntArray(0),
                    rowStartIndices = IntArray(0),
                    flatPositions = IntArray(0),
                    positionToRow = IntArray(0),
                    positionToColumn = IntArray(0),
                    spans = spans,
                    itemSize = itemSize,
                    orientation = orientation,
                    maxPrimaryAxisItemSize = 0,
                    totalPrimaryAxisSize = 0,
                )
            }

            // spanUsage[c] is the primary-axis pixel where column c is next free; every column
            // starts at 0.
            val spanUsage = IntArray(spans)
            val positionToRow = IntArray(itemCount)
            val positionToColumn = IntArray(itemCount)

            // offset → positions in that row (insertion order preserves ascending sequence)
            val offsetToPositions = LinkedHashMap<Int, ArrayList<Int>>()

            // Track the largest single-item primary-axis extent seen in a single pass.
            var maxPrimaryAxisItemSize = 0

            for (position in 0 until itemCount) {
                // A missing lookup treats each item as one column by one row.
                val size = spanSizeLookup?.getSpanSize(position) ?: SpanSize.of(1, 1)
                val sectionSpan: Int
                val mainSectionSize: Int
                if (orientation === SpannedGridLayoutManager.Orientation.VERTICAL) {
                    sectionSpan = size.widthSize
                    // In vertical mode a specified pixel height overrides heightSize * itemSize;
                    // horizontal mode has no such override and always uses widthSize * itemSize.
                    mainSectionSize = size.specifiedHeight.takeIf { it != SpanSize.UNSPECIFIED_HEIGHT }
                        ?: size.heightSize * itemSize
                } else {
                    sectionSpan = size.heightSize
                    mainSectionSize = size.widthSize * itemSize
                }
                if (mainSectionSize > maxPrimaryAxisItemSize) maxPrimaryAxisItemSize = mainSectionSize

                // Masonry column picking: choose the gap with the smallest max-span-value
                // that is wide enough for this item.
                val columnSpan = sectionSpan.coerceAtMost(spans)
                // Start columns run from 0 to spans - columnSpan inclusive, so an item wider than
                // spans is clamped and gets the single gap 0.
                val gapsCount = spans - columnSpan
                var bestRowOffset = Integer.MAX_VALUE
                var bestGapStart = 0
                var gapStart = 0
                while (gapStart <= gapsCount) {
                    // A gap is free from the highest used offset among its columns, since the item
                    // must clear all of them.
                    var currentRowOffset = 0
                    for (span in gapStart until gapStart + columnSpan) {
                        if (spanUsage[span] > currentRowOffset) {
                            currentRowOffset = spanUsage[span]
                        }
                    }
                    // Strict less-than keeps the leftmost gap on ties, e.g. usage [0, 100, 0] with
                    // columnSpan 1 picks column 0.
                    if (currentRowOffset < bestRowOffset) {
                        bestRowOffset = currentRowOffset
                        bestGapStart = gapStart
                    }
                    gapStart++
                }

                positionToColumn[position] = bestGapStart
                // Items that start at the same offset share a row, so a row is a starting offset,
                // not a fixed grid line; positions are added in ascending order.
                offsetToPositions.getOrPut(bestRowOffset) { ArrayList() }.add(position)

                // Every column under the item becomes used up to its far edge, e.g. offset 200
                // plus 150 gives 350.
                val adjustedRowOffset = bestRowOffset + mainSectionSize
                for (span in bestGapStart until bestGapStart + columnSpan) {
                    spanUsage[span] = adjustedRowOffset
                }
            }

            // ── Collapse offsetToPositions into parallel arrays ───────────────
            // LinkedHashMap preserves insertion order; sort keys for O(log n) binary search.
            val sortedOffsets = offsetToPositions.keys.sorted()
            // Rows are numbered by ascending offset, which can differ from the order in which they
            // were first created.
            val rowCount = sortedOffsets.size
            val rowOffsets = IntArray(rowCount)
            val rowStartIndices = IntArray(rowCount)
            // Each position lands in exactly one row, so the flat array holds exactly itemCount
            // entries.
            val flatPositions = IntArray(itemCount)
            var flatIdx = 0
            for (row in 0 until rowCount) {
                rowOffsets[row] = sortedOffsets[row]
                rowStartIndices[row] = flatIdx
                val positions = offsetToPositions[sortedOffsets[row]]!!
                for (pos in positions) {
                    flatPositions[flatIdx++] = pos
                    positionToRow[pos] = row
                }
            }

            // The total extent is the deepest column end, not the end of the last row.
            var totalSize = 0
            for (usage in spanUsage) {
                if (usage > totalSize) totalSize = usage
            }

            return RowIndex(
                rowOffsets = rowOffsets,
                rowStartIndices = rowStartIndices,
                flatPositions = flatPositions,
                positionToRow = positionToRow,
                positionToColumn = positionToColumn,
                spans = spans,
                itemSize = itemSize,
                orientation = orientation,
                maxPrimaryAxisItemSize = maxPrimaryAxisItemSize,
                totalPrimaryAxisSize = totalSize,
            )
        }

        /**
         * The orientation ordinal must be a valid index into Orientation.entries, or this throws.
         */
        fun fromConfig(config: RowIndexConfig): RowIndex {
            return RowIndex(
                rowOffsets = config.rowOffsets,
                rowStartIndices = config.rowStartIndices,
                flatPositions = config.flatPositions,
                positionToRow = config.positionToRow,
                positionToColumn = config.positionToColumn,
                spans = config.spans,
                itemSize = config.itemSize,
                orientation = SpannedGridLayoutManager.Orientation.entries[config.orientationOrdinal],
                maxPrimaryAxisItemSize = config.maxPrimaryAxisItemSize,
                totalPrimaryAxisSize = config.totalPrimaryAxisSize,
            )
        }
    }

    /** Number of occupied rows. */
    val rowCount: Int get() = rowOffsets.size

    /**
     * Computes the pixel bounds for [position] into [out].
     *
     * Callers own the [Rect] to avoid per-item allocations.
     */
    fun computeRect(position: Int, spanSizeLookup: SpannedGridLayoutManager.SpanSizeLookup?, out: Rect) {
        // Size is recomputed from the lookup, so it must return the same span size as during build
        // for the rect to match the placement.
        val size = spanSizeLookup?.getSpanSize(position) ?: SpanSize.of(1, 1)
        val row = positionToRow[position]
        val rowOffset = rowOffsets[row]
        val spanOffset = positionToColumn[position]
        val sectionSpan: Int
        val mainSectionSize: Int
        if (orientation === SpannedGridLayoutManager.Orientation.VERTICAL) {
            sectionSpan = size.widthSize
            mainSectionSize = size.specifiedHeight.takeIf { it != SpanSize.UNSPECIFIED_HEIGHT }
                ?: size.heightSize * itemSize
        } else {
            sectionSpan = size.heightSize
            mainSectionSize = size.widthSize * itemSize
        }
        // The cross-axis edges come from the start column and span count; the main-axis edges come
        // from the row offset.
        val spanStartSize = spanOffset * itemSize
        val spanEndSize = sectionSpan.coerceAtMost(spans) * itemSize
        if (orientation === SpannedGridLayoutManager.Orientation.VERTICAL) {
            out.set(spanStartSize, rowOffset, spanStartSize + spanEndSize, rowOffset + mainSectionSize)
        } else {
            out.set(rowOffset, spanStartSize, rowOffset + mainSectionSize, spanStartSize + spanEndSize)
        }
    }

    /**
     * Returns the range of row indices whose primary-axis extent intersects
     * with `[viewportStart, viewportEnd]`. Returns [IntRange.EMPTY] if there are no rows.
     *
     * @param viewportStart first visible primary-axis pixel
     * @param viewportEnd last visible primary-axis pixel
     */
    fun findVisibleRowRange(viewportStart: Int, viewportEnd: Int): IntRange {
            // With no rows the searches below would have no valid index.
            if (rowCount == 0) return IntRange.EMPTY

            // First visible row: binary-search for the first row whose offset ≥
            // effectiveStart (= viewportStart − maxPrimaryAxisItemSize, clamped to 0).
            // The maxPrimaryAxisItemSize slop guarantees that any row overlapping
            // viewportStart is captured even when rowOffsets[r] < viewportStart.
            val effectiveStart = (viewportStart - maxPrimaryAxisItemSize).coerceAtLeast(0)
            // Lower-bound search: ends on the first row with offset >= effectiveStart, or on the
            // last row if none qualifies.
            var first = 0; var last = rowCount - 1
            while (first < last) {
                val midIdx = (first + last) ushr 1
                if (rowOffsets[midIdx] < effectiveStart) first = midIdx + 1 else last = midIdx
            }

            // Last visible row: last row whose offset ≤ viewportEnd. Cap the binary
            // search range to [first, rowCount-1] instead of [0, rowCount-1].
            var last2 = rowCount - 1
            // Searching from first keeps endRow >= first, so the empty result only arises when the
            // caller's range has no rows.
            var endRow = first
            while (endRow < last2) {
                // The +1 rounds the midpoint up so that setting endRow = midIdx always moves
                // forward and the loop ends.
                val midIdx = (endRow + last2 + 1) ushr 1
                if (rowOffsets[midIdx] > viewportEnd) last2 = midIdx - 1 else endRow = midIdx
            }

            // This only yields first..endRow; if rowOffsets[first] is past viewportEnd, that row
            // is still included.
            return if (first <= endRow) first..endRow else IntRange.EMPTY
    }

    /**
     * Returns the row index that contains the pixel at [offset].
     *
     * Uses binary search over [rowOffsets]. Returns 0 if offset is before the first row.
     */
    fun findRowForOffset(offset: Int): Int {
            if (rowCount == 0) return 0
            var lo = 0; var hi = rowCount - 1
            while (lo < hi) {
                // Upper-bound search for the last row with offset <= offset, rounding up so lo =
                // mid makes progress.
                val mid = (lo + hi + 1) ushr 1
                if (rowOffsets[mid] <= offset) lo = mid else hi = mid - 1
            }
            // If offset is before row 0, lo stays 0; past the last row it is the last row.
            return lo
    }

    /**
     * Returns the index in [flatPositions] of the first position of [rowIdx].
     */
    fun rowPositionsStart(rowIdx: Int): Int {
            return rowStartIndices[rowIdx]
    }

    /**
     * Returns the index in [flatPositions] just past the last position of [rowIdx].
     */
    fun rowPositionsEnd(rowIdx: Int): Int {
        // The last row has no next start index, so it ends at the end of the flat array.
        return if (rowIdx + 1 < rowStartIndices.size) rowStartIndices[rowIdx + 1] else flatPositions.size
    }

    /**
     * Returns the primary-axis bottom edge of [position].
     *
     * Recomputes span size and row offset on each call.
     */
    fun getItemBottom(position: Int, spanSizeLookup: SpannedGridLayoutManager.SpanSizeLookup?): Int {
            val size = spanSizeLookup?.getSpanSize(position) ?: SpanSize.of(1, 1)
            val row = positionToRow[position]
            val rowOffset = rowOffsets[row]
            // This repeats the size rules of build and computeRect and must stay in step with
            // them.
            return if (orientation === SpannedGridLayoutManager.Orientation.VERTICAL) {
                // Use specifiedHeight if valid, fallback to height calculation
                val height = if (size.specifiedHeight != SpanSize.UNSPECIFIED_HEIGHT) {
                    size.specifiedHeight
                } else {
                    size.heightSize * itemSize
                }
                rowOffset + height
            } else {
                rowOffset + size.widthSize * itemSize
            }
    }

    /** Serializes to a [RowIndexConfig]. */
    fun toConfig(): RowIndexConfig = RowIndexConfig(
        rowOffsets = rowOffsets,
        rowStartIndices = rowStartIndices,
        flatPositions = flatPositions,
        positionToRow = positionToRow,
        positionToColumn = positionToColumn,
        spans = spans,
        itemSize = itemSize,
        orientationOrdinal = orientation.ordinal,
        maxPrimaryAxisItemSize = maxPrimaryAxisItemSize,
        totalPrimaryAxisSize = totalPrimaryAxisSize,
    )
}
