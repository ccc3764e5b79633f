/*
 * Holds one media entry, exposed read-only as deleteItem.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.event

import com.lanmetro.common.library.datastruct.QCL_MediaEntry

class DeleteEvent(deleteItem: QCL_MediaEntry) {
    val deleteItem = deleteItem
}
