package com.zendavel.mobile.qumagie.common.util

/**
 * The size in pixels that a grid thumbnail is loaded at.
 */
data class ThumbnailTargetSize(val width: Int, val height: Int)
