package com.zendavel.mobile.qumagie.network.model.folder

import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import java.util.UUID

/**
 * One cell of the folder page. id is the media uid (for a header, its "photos, videos" text);
 * type tells the cell apart: 0 a folder, 1 a padding folder, 2 a file in the V1 page, and 100 a
 * folder placeholder, 102 a file, 103 and 104 headers in the V2 page.
 */
data class FolderData(
    var id: String = "",
    var type: Int = 0,
    var isSelected: Boolean = false,
    var dateDisplayString: String = "",
    var prefix: String? = "",
    var thumbToken: String? = null,
    val stableID: String = UUID.randomUUID().toString()
) {
    constructor(id: String, type: Int) : this(id, type, false)

    constructor(folderData: FolderData) : this(
        folderData.id,
        folderData.type,
        folderData.isSelected,
        folderData.dateDisplayString,
        folderData.prefix,
        folderData.thumbToken,
        folderData.stableID
    )

    constructor(mediaEntry: QCL_MediaEntry) : this(
        mediaEntry.uid ?: "",
        when (mediaEntry.mediaType) {
            "folder" -> 0
            "fake_folder" -> 1
            else -> 2
        },
        false,
        "",
        mediaEntry.prefix,
        mediaEntry.thumbToken
    )
}
