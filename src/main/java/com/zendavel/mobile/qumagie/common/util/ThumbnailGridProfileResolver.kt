/*
 * Maps a preferred layout code to the integer resource that holds a grid's column count, and
 * computes square thumbnail sizes from a content width. Both size methods use the small grid
 * column count, whatever layout is preferred.
 */
package com.zendavel.mobile.qumagie.common.util

import android.app.Activity
import android.content.Context
import com.zendavel.mobile.qumagie.R
import kotlin.jvm.JvmStatic

/**
 * Centralizes gallery/folder grid profiles and thumbnail target sizes.
 */
object ThumbnailGridProfileResolver {

    /**
     * Uses the full display width in pixels, not the width of any particular view.
     */
    fun resolveAppContentWidth(activity: Activity): Int {
        return activity.resources.displayMetrics.widthPixels
    }

    // 1: medium layout, 3: year layout, otherwise small
    @JvmStatic
    fun getGallerySpanCountResId(preferLayout: Int): Int =
        when (preferLayout) {
            1 -> R.integer.medium_file_grid_count
            3 -> R.integer.year_file_grid_count
            else -> R.integer.small_file_grid_count
        }

    // 0: large layout, 1: medium layout, otherwise small
    @JvmStatic
    fun getFolderFileSpanCountResId(preferLayout: Int): Int =
        when (preferLayout) {
            0 -> R.integer.large_file_grid_count
            1 -> R.integer.medium_file_grid_count
            else -> R.integer.small_file_grid_count
        }

    @JvmStatic
    fun getFolderSpanCountResId(preferLayout: Int): Int =
        when (preferLayout) {
            0 -> R.integer.large_folder_grid_count
            1 -> R.integer.medium_folder_grid_count
            else -> R.integer.small_folder_grid_count
        }

    fun resolveGalleryTargetSize(context: Context, contentWidth: Int): ThumbnailTargetSize {
        val spanCount = context.resources.getInteger(R.integer.small_file_grid_count)
        val itemPadding = context.resources.getDimensionPixelSize(R.dimen.thumbnail_grid_item_padding)
        // Each cell loses padding on both sides; for example, width 1080 with 4 columns and
        // padding 2 gives 270 - 4 = 266. The result is never below 1.
        val thumbWidth = (contentWidth / spanCount - 2 * itemPadding).coerceAtLeast(1)
        return ThumbnailTargetSize(thumbWidth, thumbWidth)
    }

    fun resolveFolderTargetSize(
        context: Context,
        contentWidth: Int,
        sequence: Int
    ): ThumbnailTargetSize {
        val spanCount = context.resources.getInteger(R.integer.small_file_grid_count)
        // sequence is 1-based: with 4 columns, items 4, 8 and 12 end a row and get no spacing
        // subtracted, since for sequence 4 the check is (4-1) % 4 = 3.
        val lastItemInRow = (sequence - 1) % spanCount == (spanCount - 1)
        val space = if (lastItemInRow) {
            0
        } else {
            context.resources.getDimensionPixelSize(R.dimen.file_grid_space)
        }
        val folderThumbSize = (contentWidth / spanCount - space).coerceAtLeast(1)
        return ThumbnailTargetSize(folderThumbSize, folderThumbSize)
    }
}
