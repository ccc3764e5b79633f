/*
 * Issues album list requests to the server and checks whether the user may manage an album. The
 * two sorted-list calls read the user's saved sort option and sort order indexes through SortUtil,
 * map them to request strings, and send them with the page, count and session ID. Each of these
 * calls is enqueued, so its result arrives later through the supplied RequestFuture. The
 * permission check instead waits on a future for the album info on the IO dispatcher and returns a
 * plain Boolean.
 */
package com.zendavel.mobile.qumagieV2.api

import android.content.Context

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.RetrofitCallback
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.api.BaseApi
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumInfo
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumList
import com.zendavel.mobile.qumagie.network.model.albums.ShareAlbumList
import com.zendavel.mobile.qumagieV2.util.SortUtil
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetAlbumAPIV3: BaseApi() {
    companion object {
        /**
         * The caller's future receives the MyAlbumList once the enqueued call completes, and this
         * method returns without waiting. The future must be non-null, because the !! on it throws
         * before the call is enqueued.
         */
        fun getMyAlbumWithSorting(context: Context?, qcl_session: QCL_Session, page: String, count: String,  future: RequestFuture<MyAlbumList>?){
            // The saved index of the checked sort choice is turned into the server's option string
            // two lines below.
            val sortOption: Int = SortUtil.getAlbumSortOptionCheckedIndex(context)
            val sortOrder: Int = SortUtil.getAlbumSortOrderCheckedIndex(context)
            val my_sort_option: String = SortUtil.getAlbumSortingOptionString(sortOption)
            val my_sort_order: String = SortUtil.getAlbumSortingOrderString(sortOrder)
            val call = RetrofitManager.getInstance().albumAPI.getMyAlbumWithSorting(
                my_sort_option,
                my_sort_order,
                page,
                count,
                qcl_session.sid
            )
            call.enqueue(RetrofitCallback(future!!))
        }

        /**
         * This follows the same flow as getMyAlbumWithSorting but reads the shared-album sort
         * settings, so the two lists keep separate sort choices.
         */
        fun getShareAlbumWithSorting(context: Context?, qcl_session: QCL_Session,
                                     page: String, count: String,  future: RequestFuture<ShareAlbumList>?) {
            val sortOption: Int = SortUtil.getShareAlbumSortOptionCheckedIndex(context)
            val sortOrder: Int = SortUtil.getShareAlbumSortOrderCheckedIndex(context)
            val my_sort_option: String = SortUtil.getShareAlbumSortingOptionString(sortOption)
            val my_sort_order: String = SortUtil.getShareAlbumSortingOrderString(sortOrder)
            val call = RetrofitManager.getInstance().albumAPI.getShareAlbumWithSorting(
                my_sort_option,
                my_sort_order,
                page,
                count,
                qcl_session.sid
            )
            call.enqueue(RetrofitCallback(future!!))
        }

        fun getShareAlbumCount( future: RequestFuture<ShareAlbumList>){
            // The session ID comes from the currently selected session rather than a parameter, so
            // a session must be selected before this is called.
            val SID: String = CommonResource.getSelectedSession().sid
            var call = RetrofitManager.getInstance().albumAPI.getShareAlbumCount(SID)
            call.enqueue(RetrofitCallback(future))
        }

        /**
         * Checks whether the current user has PERMISSION_MANAGE on the specified album.
         * Runs on the IO dispatcher; on failure it returns false.
         */
        suspend fun hasAlbumWritePermission(albumId: String?): Boolean = withContext(Dispatchers.IO) {
            try {
                val future = RequestFuture.newFuture<MyAlbumInfo>()
                GetAlbumAPI.getMyAlbumInfo(albumId, future)
                // get() blocks this IO thread until the response arrives, and a null result is
                // treated as having no permission.
                val albumInfo = future.get() ?: return@withContext false
                val permission = albumInfo.info.permission
                DebugLog.log("GetAlbumAPIV3: album $albumId permission=$permission")
                // Only the manage level counts as write access, and any other permission value
                // returns false.
                permission == MyAlbumItem.PERMISSION_MANAGE
            } catch (e: Exception) {
                DebugLog.log("GetAlbumAPIV3: album permission check failed: ${e.message}")
                false
            }
        }
    }
}
