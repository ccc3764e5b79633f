package com.zendavel.mobile.qumagieV2.util.onnxutil

import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Make sure the asset is available and ready to use.
 * The continuation is resumed with whether the asset can be used.
 */
suspend fun AssetUtils.accessAsset(continuation: CancellableContinuation<Boolean>) {
    // The legacy asset is checked first, so it wins even on devices that support PAD.
    val legacyAssetPath = accessLegacyAssetPath()
    if (legacyAssetPath != null) {
        // Legacy asset found, set flag to use legacy asset method and resume
        isLegacyAsset = true
        DebugLog.log("Legacy asset found in app assets, use legacy asset method.")
        // The isActive check keeps a cancelled or already resumed continuation from being resumed,
        // which would throw.
        if (continuation.isActive)
            continuation.resume(true)
        return
    }

    if (!isSupportPAD()) {
        DebugLog.log("Device does not support PAD or Google Play Service not available, and legacy asset not found as well!!!")
        if (continuation.isActive)
            continuation.resume(false)
        return
    }

    // Device supports PAD, set flag to use PAD method
    isLegacyAsset = false
    DebugLog.log(
        "[getAsset] Asset pack $assetName, path: ${
            getAbsoluteAssetPath()
        }"
    )
    // The continuation resumes later, from whichever callback fires.
    checkAndAccessPADAssets(
        onReady = {
            if (continuation.isActive)
                continuation.resume(true)
        },
        onError = { errorMessage ->
            DebugLog.log("Error accessing PAD assets: $errorMessage")
            if (continuation.isActive)
                continuation.resume(false)
        }
    )
}
