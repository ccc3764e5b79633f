package com.zendavel.mobile.qumagie.database.qumagie.medialist

import com.zendavel.mobile.qumagie.network.model.photos.detail.SimilarPhotoInfo

/**
 * Mirrors MediaListTable's key fields, but the cached content is a parsed SimilarPhotoInfo instead
 * of raw text; null means nothing cached.
 */
data class DuplicateMediaListTable(
    var uid: String = "",
    var albumType: String = "",
    var albumID: String = "",
    var page: String = "",
    var sd: String = "",
    var s: String = "",
    var cacheKey: String = "",
    var cacheContent: SimilarPhotoInfo? = null
) {
    companion object {
        /**
         * Spelled "Medialist" with lowercase l, unlike the class name.
         */
        const val TableName = "DuplicateMedialistTable"
    }
}
