/*
 * Queries the transfer database twice with different filter arrays. It stores on the view model
 * whether each returned list is non-empty, as hasDownloadTask and hasUploadTask.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.login

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.database.FileTransferDB
import kotlinx.coroutines.CoroutineScope

internal class EditServerViewModelClosure1x1(
    private val model: EditServerViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        QuMagieApp.roomDb
        // Only the list size is used, so the sort order does not change the flag.
        model.hasDownloadTask = FileTransferDB.getInstance(QuMagieApp.instance)
            .queryList(
                intArrayOf(2),
                intArrayOf(1),
                false,
                "create_time ASC, group_id DESC"
            )
            .size > 0
        model.hasUploadTask = FileTransferDB.getInstance(QuMagieApp.instance)
            .queryList(
                intArrayOf(1, 6),
                intArrayOf(1),
                false,
                "create_time ASC, group_id DESC"
            )
            .size > 0
    }
}
