package com.zendavel.mobile.qumagie.database.qumagie.medialist

/**
 * One cached media list page; every key field defaults to an empty string, and cacheContent stays
 * null until content is stored.
 */
data class MediaListTable(
    var uid: String = "",
    var albumType: String = "",
    var albumID: String = "",
    var page: String = "",
    var sd: String = "",
    var s: String = "",
    var path: String = "",
    var cacheKey: String = "",
    var cacheContent: String? = null
) {
    companion object {
        const val TableName = "MediaListTable"
    }
}
