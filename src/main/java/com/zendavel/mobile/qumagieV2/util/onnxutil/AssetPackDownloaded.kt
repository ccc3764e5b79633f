/*
 * When an asset pack finishes downloading, logs its resolved path, shows a two-line snackbar
 * saying image search is ready, then unregisters the asset pack manager listener.
 */
package com.zendavel.mobile.qumagieV2.util.onnxutil

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.lanmetro.debugtools.DebugLog

/**
 * Handle completion of the asset pack download.
 */
suspend fun AssetUtils.onAssetPackDownloaded(assetName: String) {
    DebugLog.log(
        "Asset pack $assetName download COMPLETED, path: ${
            getAbsoluteAssetPath()
        }"
    )
    // The two string resources are joined with a newline so the snackbar shows them as separate
    // lines.
    showSnackBar(
        QuMagieApp.context.getString(R.string.str_download_complete) + "\n" +
                QuMagieApp.context.getString(R.string.str_ready_to_use_image_search)
    )
    unRegisterAssetPackManagerListener()
}
