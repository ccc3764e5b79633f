package com.zendavel.mobile.qumagieV2.common.ext

import com.zendavel.mobile.qumagieV2.common.types.IntSize
import kotlin.math.roundToInt

/**
 * 將 IntSize 按目標大小等比縮放。
 *
 * @param targetSize 目標大小（例如最短邊要縮放到 targetSize）。
 * @param scaleByShortEdge 預設 true：最短邊 = targetSize；false：最長邊 = targetSize。
 * @return 縮放後的尺寸，如果不需要縮放則回傳 null。
 */
fun IntSize.getScaledSize(targetSize: Int, scaleByShortEdge: Boolean = true): IntSize? {
    // Non-positive dimensions or target give null rather than a zero-size result.
    if (width <= 0 || height <= 0 || targetSize <= 0) {
        return null
    }

    val baseEdge = if (scaleByShortEdge) {
        minOf(width, height)
    } else {
        maxOf(width, height)
    }

    // Never upscales. A base edge already at or below the target returns null.
    if (baseEdge <= targetSize) {
        return null
    }

    // For example, 4000x3000 with target 1000 by short edge gives scale 1/3, so the result is
    // 1333x1000.
    val scale = targetSize.toFloat() / baseEdge

    val newWidth = (width * scale).roundToInt()
    val newHeight = (height * scale).roundToInt()

    return IntSize.of(newWidth, newHeight)
}
