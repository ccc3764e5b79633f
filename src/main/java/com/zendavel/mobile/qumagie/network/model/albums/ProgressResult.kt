/*
 * Groups three ResultInfo entries (face, imgClassify and imgSimilar) with a diskFull string.
 */
package com.zendavel.mobile.qumagie.network.model.albums

data class ProgressResult(
    val diskFull: String,
    val face: ResultInfo,
    val imgClassify: ResultInfo,
    val imgSimilar: ResultInfo,
)
