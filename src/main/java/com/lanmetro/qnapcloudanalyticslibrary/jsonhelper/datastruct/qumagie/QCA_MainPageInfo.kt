/*
 * Holds six mutable per-category counts, each zero until assigned.
 */
package com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct.qumagie

/**
 * Equality and copy cover all six counts.
 */
data class QCA_MainPageInfo(
        var gallery: Int = 0,
        var video: Int = 0,
       var album: Int = 0,
        var folder: Int = 0,
        var share: Int = 0,
        var trash_can: Int = 0
)
