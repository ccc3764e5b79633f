package com.zendavel.mobile.qumagieV2.ui.spannedgridlayoutmanager

/**
 * Snapshot of the fields of a [RowIndex], created by [RowIndex.toConfig] and turned back
 * into a [RowIndex] by [RowIndex.fromConfig]. The orientation is stored as its ordinal.
 */
class RowIndexConfig(
    val rowOffsets: IntArray,
    val rowStartIndices: IntArray,
    val flatPositions: IntArray,
    val positionToRow: IntArray,
    val positionToColumn: IntArray,
    val spans: Int,
    val itemSize: Int,
    val orientationOrdinal: Int,
    val maxPrimaryAxisItemSize: Int,
    val totalPrimaryAxisSize: Int,
)
