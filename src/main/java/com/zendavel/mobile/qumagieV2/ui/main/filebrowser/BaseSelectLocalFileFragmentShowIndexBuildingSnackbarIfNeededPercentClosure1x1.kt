/*
 * Fetches the photo tag index build progress as a percentage from UploadPhotoTagIndex, using the
 * application context given at construction, and returns it unchanged.
 */
package com.zendavel.mobile.qumagieV2.ui.main.filebrowser

import android.content.Context
import com.zendavel.mobile.qumagieV2.ui.upload.search.UploadPhotoTagIndex
import kotlinx.coroutines.CoroutineScope

/**
 * Reads the photo tag index progress percent.
 */
internal class BaseSelectLocalFileFragmentShowIndexBuildingSnackbarIfNeededPercentClosure1x1(
    private val appContext: Context
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int =
        UploadPhotoTagIndex.indexProgressPercent(appContext)
}
