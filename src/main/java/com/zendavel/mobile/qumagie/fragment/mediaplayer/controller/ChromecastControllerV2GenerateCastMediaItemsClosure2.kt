/*
 * Builds the list of cast items for a set of playback entries, run as a suspend function that
 * never uses its coroutine scope. Each PlayInfo becomes one CastMediaItem. The item carries the
 * entry's id, title and MIME type, plus a preview image URL, a file URL and JSON custom data from
 * the controller. Local files are exposed through the controller's transfer HTTP server. Remote
 * entries get their URLs from PhotoDisplayUtil or VideoPlayBackUtilV2, and are routed through that
 * server only when a URL contains "https" or the loopback host. If any step throws, the controller
 * gets UI event 3 and its mCastMediaItemList is set to null, yet the items built before the
 * failure are still returned.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.controller

import com.zendavel.chromecast.CastMediaItem
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2
import kotlinx.coroutines.CoroutineScope

/**
 * Converts the given playInfoList into CastMediaItem instances and returns them.
 * Handles local files, server photos, and video streams. On failure, posts a UI event
 * and clears mCastMediaItemList.
 */
internal class ChromecastControllerV2GenerateCastMediaItemsClosure2(
    private val playInfoList: List<PlayInfo>,
    private val controller: ChromecastControllerV2
) : suspend (CoroutineScope) -> ArrayList<CastMediaItem> {

    /**
     * Items are added in the same order as playInfoList. An empty input gives an empty list and
     * never touches the controller.
     */
    override suspend fun invoke(scope: CoroutineScope): ArrayList<CastMediaItem> {
        val items = ArrayList<CastMediaItem>()
        try {
            playInfoList.forEach { info ->
                val mediaEntry = info.entry
                val cMediaItem = CastMediaItem()
                cMediaItem.fileID = mediaEntry.id
                cMediaItem.title = mediaEntry.pictureTitle
                cMediaItem.mimeaType = mediaEntry.mime

                // For local entries, both the thumbnail path (built from the file path and media
                // type) and the file path become transfer-server URLs keyed by the selected
                // session server's uniqueID.
                if (mediaEntry.isLocalFile) {
                    val server = CommonResource.getSelectedSession().server
                    cMediaItem.imageUrl = CommonResource.getUrlFromTransferHttpServer(
                        controller.mContext, CommonResource.getThumbnailPathForLocalFile(controller.mContext, mediaEntry.path, mediaEntry.mediaType), server.uniqueID)
                    cMediaItem.setFileUrl(CommonResource.getUrlFromTransferHttpServer(controller.mContext, mediaEntry.path, server.uniqueID))
                    cMediaItem.setCustomData(controller.convertMediaEntryToJsonObject(mediaEntry))
                } else {
                    val server = CommonResource.getSelectedSession().server
                    // The preview asks for the "1" size argument. When PhotoDisplayUtil has no
                    // instance the URL is an empty string, which skips the rerouting below and is
                    // stored as is.
                    var strPrewUrl = PhotoDisplayUtil.instance?.getImageUrl(CommonResource.getSelectedSession(), mediaEntry, "1", false) ?: ""
                    if (strPrewUrl.isNotEmpty() && (strPrewUrl.contains("https") || strPrewUrl.contains("127.0.0.1"))) {
                        strPrewUrl = CommonResource.getUrlFromTransferHttpServer(controller.mContext, strPrewUrl, server.uniqueID)
                    }
                    cMediaItem.imageUrl = strPrewUrl
                    // Types 1 and 3 both request the "default" image, and type 2 asks for a video
                    // stream at info.vInfo.quality. Any other type gives an empty file URL. For
                    // example, a type-2 stream URL containing "https" is rewritten to a
                    // transfer-server URL, while a plain http URL is kept unchanged.
                    var fileUrl = when (info.type) {
                        1 -> PhotoDisplayUtil.instance?.getImageUrl(CommonResource.getSelectedSession(), mediaEntry, "default", false) ?: ""
                        2 -> VideoPlayBackUtilV2.getVideoPlayUrl(CommonResource.getSelectedSession(), mediaEntry, info.vInfo.quality)
                        3 -> PhotoDisplayUtil.instance?.getImageUrl(CommonResource.getSelectedSession(), mediaEntry, "default", false) ?: ""
                        else -> ""
                    }
                    // No emptiness test is needed here, because an empty string contains neither
                    // marker.
                    if (fileUrl.contains("https") || fileUrl.contains("127.0.0.1")) {
                        fileUrl = CommonResource.getUrlFromTransferHttpServer(controller.mContext, fileUrl, server.uniqueID)
                    }
                    cMediaItem.setFileUrl(fileUrl)
                    cMediaItem.setCustomData(controller.convertMediaEntryToJsonObject(mediaEntry))
                }
                items.add(cMediaItem)
            }
        } catch (e: Exception) {
            // The catch wraps the whole loop, so one failing entry stops all later entries. The
            // partly filled list is still returned even though the controller's list becomes null.
            items.let {
                controller.postUIEvent(3, null)
                controller.mCastMediaItemList = null
            }
        }
        return items
    }
}
