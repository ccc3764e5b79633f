package com.zendavel.mobile.qumagieV2.viewmodel.photo

import com.lanmetro.common.library.datastruct.QCL_MediaEntry

/**
 * Stores the entries fetched for [thisURL] in the media table.
 */
internal suspend fun getPhotoListFromApiDeferred(
    vm: QuMagiePhotoViewModelV2,
    thisURL: String,
    photoList: ArrayList<QCL_MediaEntry>,
) {
    // Pass-through: the list reaches the view model unchanged, with no checks here.
    vm.updateMediaTable(thisURL, photoList)
}
