/*
 * Converts each SimpleMediaData to a QCL_MediaEntry in input order, one per item. An empty input
 * gives an empty list.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

suspend fun loadSimpleMediaEntries(simpleMediaData: List<SimpleMediaData>): ArrayList<QCL_MediaEntry> {
    val entries = ArrayList<QCL_MediaEntry>()
    for (data in simpleMediaData) {
        entries.add(data.convertToMediaEntry(data))
    }
    return entries
}
