package com.zendavel.mobile.qumagieV2.util.onnxutil

import com.lanmetro.debugtools.DebugLog
import java.io.File
import org.apache.commons.io.FilenameUtils

/**
 * Lookup the absolute path of the asset file.
 *
 * @return The absolute path of the asset file, or null if not found.
 */
suspend fun AssetUtils.lookupAbsoluteAssetPath(): String? {
    var absolutePath: String? = null
    if (!isLegacyAsset) {
        // Get asset path from asset pack manager and check if the file exists
        absolutePath = assetPackManager.getPackLocation(packName)
            ?.let {
                FilenameUtils.concat(it.assetsPath(), assetName)
            } ?: run {
            DebugLog.log("Asset pack location is null for pack: $packName")
            // With no pack location the function returns null early and skips the log below, which
            // builds File objects from the path.
            return null
        }
        DebugLog.log(
            "[getAbsoluteAssetPath] path from pad: $absolutePath, " +
                    "exist? ${File(absolutePath).exists()}, size: ${File(absolutePath).length()}"
        )
    } else {
        // Get asset path from the app assets folder and check if the file exists
        absolutePath = accessLegacyAssetPath()
        DebugLog.log(
            "[getAbsoluteAssetPath] legacy path: $absolutePath, " +
                    "exist? ${File(absolutePath ?: "").exists()}"
        )
    }
    // Null in legacy mode too when accessLegacyAssetPath() finds nothing.
    return absolutePath
}
