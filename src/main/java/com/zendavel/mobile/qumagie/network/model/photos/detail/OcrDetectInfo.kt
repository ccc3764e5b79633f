/*
 * Pairs a text string with vertices, nested integer lists of unfixed inner length.
 */
package com.zendavel.mobile.qumagie.network.model.photos.detail

data class OcrDetectInfo(
    val text: String,
    val vertices: List<List<Int>>
)
