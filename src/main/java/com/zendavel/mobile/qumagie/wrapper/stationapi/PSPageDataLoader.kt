/*
 * Loads one page of media entries from the station for a wrapper entry and reports the outcome to
 * a listener on the main thread. The companion builds a LoadDataRunnable, which is meant to run
 * off the main thread. Its run method chooses a station API call by the target's menu type and
 * collects each returned entry's file item. It then posts either onDataLoadEnd with the list or
 * onDataNoChange. cancelTask may be called from another thread: it sets a flag and signals the
 * cancel controller that every request of this runnable shares.
 */
package com.zendavel.mobile.qumagie.wrapper.stationapi

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.qdk.qtshttp.QtsHttpCancelController
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.datastruct.QCL_Server

class PSPageDataLoader {
    companion object {
        fun getRunnable(
            context: Context?,
            uniqueIds: List<String>,
            target: PSPageWrapperEntry,
            server: QCL_Server,
            listener: DataLoadListener?
        ): LoadDataRunnable {
            return LoadDataRunnable(context, uniqueIds, target, server, listener)
        }
    }

    interface DataLoadListener {
        fun onDataLoadEnd(newData: ArrayList<QCL_MediaEntry>)
        fun onDataNoChange()
    }

    class LoadDataRunnable(
        private val context: Context?,
        private val uniqueIds: List<String>,
        private val target: PSPageWrapperEntry,
        private val server: QCL_Server,
        private val listener: DataLoadListener?
    ) : Runnable {
        private val cancelController: QtsHttpCancelController = QtsHttpCancelController()
        /**
         * Volatile so that a cancel set from another thread is seen when run checks the flag
         * before posting.
         */
        @Volatile
        private var isCancel = false

        override fun run() {
            val api = PhotoStationAPI(context, server)

            val targetPage = target.page
            val menuType = target.menuType
            val filterString = target.filterString
            val sortItem = target.sortItem
            val sortOrder = target.sortOrder
            val albumContent = target.albumContent

            val result = ArrayList<QCL_MediaEntry>()

            // menu types: 0 all photos, 3 folder, 4 album content, 31 smart search
            val respose = when (menuType) {
                0 -> {
                    api.getMediaList(
                        Constants.PhotoFolder.ALL_PHOTOS,
                        sortItem,
                        sortOrder,
                        targetPage,
                        cancelController
                    )
                }

                3 -> {
                    val pathInfo = target.pathInfo
                    val path = pathInfo.path
                    api.getFileList(
                        path,
                        sortItem,
                        sortOrder,
                        targetPage,
                        cancelController
                    )
                }

                4 -> {
                    if (albumContent != null) {
                        val albumType = albumContent.albumType
                        val albumName = albumContent.albumId
                        // Type 20 skips the paged album call. Its entries go straight into result
                        // and the branch yields null, so the shared status check below adds
                        // nothing more.
                        if (albumType != 20) {
                            api.getAlbumMediaList(
                                albumType,
                                albumName,
                                sortItem,
                                sortOrder,
                                targetPage,
                                cancelController
                            )
                        } else {
                            // album type 20 is loaded by the ids of the current page
                            val ids = getDuplicateMediaIds(uniqueIds, targetPage)
                            val resp = api.getDuplicateMediaList(ids, cancelController)
                            // Only a status of "0" counts as success; any other status or a null
                            // response adds nothing for this page.
                            if (resp != null && resp.status == "0") {
                                val infoList = resp.info
                                for (entry in infoList) {
                                    result.add(entry.fileItem)
                                }
                            }
                            null
                        }
                    } else {
                        // An album menu without album content loads nothing.
                        null
                    }

                }

                31 -> {
                    api.getSmartSearchMediaList(
                        filterString,
                        sortItem,
                        sortOrder,
                        targetPage,
                        cancelController
                    )
                }

                else -> null
            }
            // Entries from menus 0, 3 and 31 and from non-20 albums are added here. An unknown
            // menu type yields null and leaves the result empty.
            if (respose != null && respose.status == "0") {
                val infoList = respose.dataList
                for (data in infoList) {
                    result.add(data.fileItem)
                }
            }

            // An empty result is reported as no change even when the run was not cancelled. A
            // cancelled run also reports no change, even if it found data. Both callbacks are
            // posted to the main looper.
            if (result.isNotEmpty() && !isCancel) {
                if (listener != null) {
                    Handler(Looper.getMainLooper()).post { listener.onDataLoadEnd(result) }
                }
            } else {
                if (listener != null) {
                    Handler(Looper.getMainLooper()).post { listener.onDataNoChange() }
                }
            }
        }

        fun cancelTask() {
            isCancel = true
            // Signals the controller passed to the in-flight request. The flag still covers a
            // request that has already returned.
            cancelController.setCancel()
        }

        // joins the ids of the given page, each without its first character
        private fun getDuplicateMediaIds(uniqueIds: List<String>, currPage: Int): String {
            // Pages are 1-based. For example, with a page size of 50, page 2 covers indices 50
            // until 100, and the end is capped at uniqueIds.size.
            val startPos = (currPage - 1) * Constants.PHOTOAPI_MAX_COUNT
            val endPos =
                if (startPos + Constants.PHOTOAPI_MAX_COUNT >= uniqueIds.size) uniqueIds.size else startPos + Constants.PHOTOAPI_MAX_COUNT

            // The page's start index must lie inside uniqueIds and each id must be non-empty;
            // otherwise indexing or substring throws.
            var result = uniqueIds[startPos].substring(1)
            for (i in startPos + 1 until endPos) {
                val value = uniqueIds[i].substring(1)
                result += ",$value"
            }
            return result
        }
    }
}
