/*
 * Builds timeline request URLs as strings. getTimelineUrlByAlbumType maps a numeric album type
 * onto a builder in GetPhotoAPI or GetAlbumAPI and returns its URL. getTimeLineForGroupUrl
 * assembles a grouped timeline URL directly.
 */
package com.zendavel.mobile.qumagie.network.api

import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.common.util.Utils

object GetTimelineAPI {

    /**
     * Group keys held as plain strings; nothing in this object reads them.
     */
    const val TIMELINE_GROUP_DAY = "day"
    const val TIMELINE_GROUP_MONTH = "month"
    const val TIMELINE_GROUP_YEAR = "year"

    /**
     * showStack reaches only the -1 branch, albumID only the two branches that pass it, and
     * fromAISearch only the -1 and 5, 6, 15 branches.
     */
    fun getTimelineUrlByAlbumType(
        albumType: Int,
        sortOrder: String,
        showStack: String? = "0",
        albumID: String = "",
        fromAISearch: Boolean = false
    ): String {
        // Any album type not matched below falls through to else, so the empty string is returned
        // as is.
        var timelineUrl = ""
        when (albumType) {
            -1 -> {
                timelineUrl = GetPhotoAPI.getAllPhotoTimelineUrl(
                    Constants.PhotoFolder.ALL_PHOTOS,
                    sortOrder,
                    showStack,
                    fromAISearch
                )
            }
            // Each of these types passes itself and its own type string, plus albumID.
            // fromAISearch is not forwarded.
            0, 1, 2, 3, 16, 17 -> {
                timelineUrl = GetAlbumAPI.getMediaTypeTimeLineUrl(
                    sortOrder,
                    albumType,
                    GetAlbumAPI.getMediaTypeStringFromInt(
                        albumType
                    ),
                    albumID
                )!!
            }
            // these album types all request the timeline of album type 5
            5, 6, 15 -> {
                // The !! throws a NullPointerException if the builder returns null. For example,
                // albumType 15 builds the same URL as albumType 5 for the same albumID.
                timelineUrl = GetAlbumAPI.getMediaTypeTimeLineUrl(
                    sortOrder,
                    5,
                    "a",
                    albumID,
                    fromAISearch
                )!!
            }
            // Neither albumID nor fromAISearch is passed, so these types ignore both arguments.
            7, 11, 12, 14 -> {
                timelineUrl = GetAlbumAPI.getMediaTypeTimeLineUrl(
                    sortOrder,
                    albumType,
                    GetAlbumAPI.getMediaTypeStringFromInt(
                        albumType
                    ),
                )!!
            }
            else -> {}
        }
        return timelineUrl
    }

    fun getTimeLineForGroupUrl(source: Constants.PhotoFolder, order: String, stack: String, group: String): String {
        // Values are inserted without encoding, e.g. order "desc", stack "0" and group "month"
        // give /v1/list/timeline?sd=desc&h=…&show_stack=0&g=month.
        return "/v1/list/timeline?sd=${order}&h=${Utils.mapPhotoFolder(source)}&show_stack=${stack}&g=${group}"
    }
}
