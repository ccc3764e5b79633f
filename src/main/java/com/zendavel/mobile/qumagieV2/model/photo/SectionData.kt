/*
 * Grid section grouping media items, cloneable item by item.
 */
package com.zendavel.mobile.qumagieV2.model.photo

data class SectionData(
    var mediaDataList: ArrayList<BaseMediaData>
) : GridViewData() {

    fun clone(): SectionData {
        val cloneList = ArrayList<BaseMediaData>()
        for (mediaData in mediaDataList) {
            // Only placeholders and SimpleMediaData entries are copied; items of any other
            // subclass are left out of the clone.
            when (mediaData) {
                is MediaDataPlaceholder -> {
                    cloneList.add(mediaData.copy())
                }
                is SimpleMediaData -> {
                    cloneList.add(mediaData.copy())
                }
            }
        }

        return SectionData(cloneList)
    }
}
