/*
 * Wraps a mutable list of photo header entries for display as one grid item.
 */
package com.zendavel.mobile.qumagieV2.model.photo

data class PhotoHeaderList(
    var headerDataList: ArrayList<PhotoHeaderData>
) : GridViewData() {
    /**
     * Shallow copy: new list, same immutable entries.
     */
    fun clone(): PhotoHeaderList {
        val cloneList = ArrayList<PhotoHeaderData>()
        for (photoHeaderData in headerDataList) {
            cloneList.add(photoHeaderData)
        }

        return PhotoHeaderList(cloneList)
    }
}
