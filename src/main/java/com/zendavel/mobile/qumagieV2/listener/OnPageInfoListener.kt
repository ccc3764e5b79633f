/*
 * Lets a caller pull the current page entry on demand.
 */
package com.zendavel.mobile.qumagieV2.listener

import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry

interface OnPageInfoListener {
    fun getPageInfo(): PSPageWrapperEntry
}
