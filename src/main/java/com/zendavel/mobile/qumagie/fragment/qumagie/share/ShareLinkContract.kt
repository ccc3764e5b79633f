/*
 * Declares the two sides of the share-link screen in a view-presenter split. The presenter loads
 * item covers, counts, link types, valid periods, passwords and the app list, and pushes each
 * result to the view through a View callback. Link creation ends in one of two ways: a copy-only
 * or copy-and-launch callback carrying the text to share, or createShareLinkFail with the API
 * error.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.share

import com.zendavel.mobile.qumagie.fragment.qumagie.share.model.AppInfo
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

interface ShareLinkContract {
    interface View {
        fun updateCreateLinkProgress(show: Boolean, updateTv: Boolean)
        fun showSharedItemsCover(mediaEntry: QCL_MediaEntry)
        fun updateShareItemsNum(photoNum: Int, videoNum: Int)
        fun showAvailableLinkTypes(availableLinkTypes: List<String>)
        fun setSelectedAndCustomPeriod(period: Int, dateString: String)
        fun setPassword(password: String)
        fun showAppList(appList: List<AppInfo>)
        fun copyShareLinkOnly(content: String)
        fun copyShareLinkLaunchApp(content: String, appInfo: AppInfo)
        fun copyLinkComplete()
        fun createShareLinkFail(e: ApiErrorException)
    }

    interface Presenter {
        fun getSharedItemsEntry(idList: List<String>)
        fun getAvailableLinkTypes(ishare_id: String)
        fun setShareLinkType(linkTypePos: Int)
        fun getSelectedAndCustomPeriod()
        fun setValidPeriod(position: Int)
        fun setCustomPeriod(period: String)
        fun parsePeriod(period: String):List<Int>
        fun setPassword(password: String)
        fun generatePassword()
        fun getPassword()
        fun getAppList()
        fun createCopyShareLink(app: AppInfo)
        /**
         * Album variant: hasSharedLink tells the presenter whether the album already has a link.
         */
        fun createCopyShareLink(albumItem: MyAlbumItem, hasSharedLink: Boolean, app: AppInfo)
        fun cancelJob()
    }
}
