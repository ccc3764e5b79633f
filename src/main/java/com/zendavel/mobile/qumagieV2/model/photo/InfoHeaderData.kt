/*
 * Mutable header holding summary text, photo and video counts, expand state and selection state.
 */
package com.zendavel.mobile.qumagieV2.model.photo

data class InfoHeaderData(
    var info: String,
    var photoCount: Int,
    var videoCount: Int,
    var isExpand: Boolean,
    var selectedState: Int
) : GridViewData() {
    companion object {
        /**
         * Values for selectedState.
         */
        const val ALL_SELECTED = 0
        const val PARTIAL_SELECTED = 1
        const val ALL_UNSELECTED = 2
    }
}
