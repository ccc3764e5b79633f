/*
 * Counts the shared albums and the photos and videos they hold, for the questionnaire view model.
 * It first requests the shared album count, then requests that many albums from offset "0",
 * reading each future's get() in turn. Finally it sums photoCount plus videoCount over the
 * returned list.
 */
package com.zendavel.mobile.qumagieV2.ui.questionnaire

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.model.albums.ShareAlbumList
import com.zendavel.mobile.qumagieV2.api.GetAlbumAPIV3

internal suspend fun computeShareAlbumInfo(): QuMagieQuestionnaireBottomSheetDialog.QuMagieQuestionnaireVm.ShareAlbumInfo {
    var shareAlbumCountInfo = RequestFuture.newFuture<ShareAlbumList>()
    GetAlbumAPIV3.getShareAlbumCount(shareAlbumCountInfo)
    // A null response gives a count of 0, which is then passed as the size of the second request.
    val shareAlbumCount = shareAlbumCountInfo.get()?.dataCount ?: 0

    var shareAlbumInfo = RequestFuture.newFuture<ShareAlbumList>()
    GetAlbumAPIV3.getShareAlbumWithSorting(
        QuMagieApp.context,
        CommonResource.getSelectedSession(),
        "0",
        shareAlbumCount.toString(),
        shareAlbumInfo,
    )
    var itemTotal = 0

    // A null response or null list adds nothing, so itemTotal stays 0.
    shareAlbumInfo.get()?.dataList?.forEach {
        itemTotal += it.albumItem.photoCount.toInt()
        itemTotal += it.albumItem.videoCount.toInt()
    }
    return QuMagieQuestionnaireBottomSheetDialog.QuMagieQuestionnaireVm.ShareAlbumInfo(
        shareAlbumCount = shareAlbumCount,
        totalItemCountAmountShareAlbum = itemTotal,
    )
}
