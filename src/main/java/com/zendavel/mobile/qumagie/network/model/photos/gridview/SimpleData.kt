package com.zendavel.mobile.qumagie.network.model.photos.gridview

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One cell of a grid: a media id (uid), or for a header (type 1) its "label,photoCount,videoCount"
 * text; groupID ties a similar-photo count entry to its group, photoCount is what a summary entry
 * shows, isSelected the selection state and taskStatus the state of a timelapse video task.
 */
@Parcelize
class SimpleData(
    var id: String = "",
    var groupID: String = "",
    var type: Int = 0,
    var photoCount: Int = 0,
    var isSelected: Boolean = false,
    var taskStatus: String? = null
) : Parcelable {

    constructor(data: SimpleData) : this(
        data.id, data.groupID, data.type, data.photoCount, data.isSelected, data.taskStatus
    )

    constructor(id: String, type: Int) : this(id, "", type)
}
