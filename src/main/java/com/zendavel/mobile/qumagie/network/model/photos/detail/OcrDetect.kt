/*
 * Groups a status string, a list of OcrDetectInfo entries and a timestamp string.
 */
package com.zendavel.mobile.qumagie.network.model.photos.detail

data class OcrDetect(
    val status: String,
    val info: List<OcrDetectInfo>,
    val timestamp: String
)
