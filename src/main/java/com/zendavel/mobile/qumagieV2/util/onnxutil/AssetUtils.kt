/*
 * Finds the ONNX model file named by assetName: either as a Play Asset Delivery pack (packName) or
 * as a copy of the same asset bundled in the APK, cached in cacheDir. checkAndAccessPADAssets
 * reads the pack state and either calls onReady for an installed pack or starts a download, shows
 * a snackbar or asks the user to confirm. downloadAsset requests the pack and registers the shared
 * state listener. The listener reports progress and, on COMPLETED, hands off to
 * onAssetPackDownloaded. The lazily built assetPackManager and the isListenerRegistered flag are
 * shared by all of these calls, and the download snackbars are shown on whichever activity is in
 * the foreground.
 */
package com.zendavel.mobile.qumagieV2.util.onnxutil

import android.app.Activity
import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.assetpacks.AssetPackManager
import com.google.android.play.core.assetpacks.AssetPackManagerFactory
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener
import com.google.android.play.core.assetpacks.model.AssetPackStatus
import com.zendavel.media.R
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.lanmetro.base.ui.activity.passcode.QBU_ForegroundCallbacks
import com.lanmetro.common.library.util.QCL_AndroidDevice
import com.lanmetro.debugtools.DebugLog
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

@Suppress("StaticFieldLeak")
object AssetUtils {

    /**
     * Built on first use, so merely loading the object never touches Play services; isSupportPAD
     * checks availability with a separate getInstance call rather than through this property.
     */
    internal val assetPackManager: AssetPackManager by lazy {
        AssetPackManagerFactory.getInstance(QuMagieApp.context)
    }

    val packName = "QNAPAssetPack"
    val assetName = "clip_image_uint8.onnx"
    var isLegacyAsset = false
    /**
     * Keeps register and unregister idempotent. It is set only by registerAssetPackManagerListener
     * and cleared only by unRegisterAssetPackManagerListener, which the CANCELED branch below also
     * calls.
     */
    private var isListenerRegistered = false

    val mAssetPackStateUpdateListener = AssetPackStateUpdateListener { state ->
        val packName = state.name()
        when (state.status()) {
            AssetPackStatus.PENDING -> DebugLog.log("Asset pack status Pending")
            AssetPackStatus.DOWNLOADING -> {
                val downloaded = state.bytesDownloaded()
                val totalSize = state.totalBytesToDownload()
                // Computed in Double so small byte counts are not truncated: 50,000,000 of
                // 200,000,000 bytes gives 25.0, logged as "25.00".
                val percent = (downloaded * 100.0) / totalSize
                DebugLog.log("Asset pack status DOWNLOADING, name= $packName, PercentDone= ${ String.format("%.2f", percent) }, totalSize= $totalSize")
            }
            AssetPackStatus.TRANSFERRING -> DebugLog.log("Asset pack status TRANSFERRING, name= $packName")
            // COMPLETED only starts onAssetPackDownloaded on the app-wide scope, so the wait is not tied
            // to any screen's lifecycle and is not cancelled when an activity goes away.
            AssetPackStatus.COMPLETED -> QuMagieApp.appScope.launch {
                onAssetPackDownloaded(packName)
            }
            AssetPackStatus.FAILED -> DebugLog.log("Asset pack status FAILED with error: ${state.errorCode()}")
            AssetPackStatus.CANCELED -> {
                DebugLog.log("Asset pack status CANCELED")
                // CANCELED is the only status that unregisters the listener here; after COMPLETED
                // or FAILED it stays registered, so a later downloadAsset call skips registration.
                showSnackBar(QuMagieApp.context.getString(R.string.str_canceled))
                unRegisterAssetPackManagerListener()
            }
            AssetPackStatus.WAITING_FOR_WIFI -> DebugLog.log("Pack $packName is waiting for WiFi. Consider notifying user.")
            AssetPackStatus.NOT_INSTALLED -> DebugLog.log("Asset pack status NOT_INSTALLED")
            AssetPackStatus.REQUIRES_USER_CONFIRMATION -> DebugLog.log("Asset pack status REQUIRES_USER_CONFIRMATION")
            AssetPackStatus.UNKNOWN -> DebugLog.log("Asset pack status unknown")
            else -> {}
        }
    }

    /**
     * Builds the snackbar against the current foreground activity and does nothing when there is
     * none. isAction adds a cancel button that stops the pack download.
     */
    fun showSnackBar(msg: String, isAction: Boolean = false, length: Int = Snackbar.LENGTH_SHORT) {
        val activity = QBU_ForegroundCallbacks.get().foreGroundActivity

        val snackbar = makeSnackBar(activity, msg, isAction, length) ?: return

        if (activity is QuMagieMainActivity) {
            // For the main activity the snackbar is queued, and this callback is given to the
            // queue. It returns true while that activity is still in the foreground. Otherwise it
            // shows a new snackbar on the activity now in front and returns false.
            activity.enqueueSnackbar(snackbar, lifecycleCallback = {
                val currentActivity = QBU_ForegroundCallbacks.get().foreGroundActivity
                if (currentActivity == activity) {
                    return@enqueueSnackbar true
                } else {
                    makeSnackBar(currentActivity, msg, isAction, length)?.show()
                    return@enqueueSnackbar false
                }
            })
        } else {
            snackbar.show()
        }
    }

    private fun makeSnackBar(activity: Activity?, msg: String, isAction: Boolean, length: Int): Snackbar? {
        // The inner return null leaves the method before Snackbar.make is called when there is no
        // activity, window or decor view.
        return Snackbar.make(activity?.window?.decorView?.rootView ?: return null, msg, length)?.apply {
            if (isAction) {
                // The cancel label comes from another module's resources, and the action cancels
                // the pack download through cancelDownloadAsset.
                setAction(com.zendavel.qtshttp.R.string.cancel) {
                    cancelDownloadAsset()
                }
            }
        }
    }

    /**
     * True only when Play services is available and AssetPackManagerFactory.getInstance does not
     * throw; any exception reads as no support.
     */
    fun isSupportPAD(): Boolean {
        try {
            // 1. 在调用 getInstance 之前，检查 Google Play Services 是否可用。
            if (!QCL_AndroidDevice.isGooglePlayServicesAvailable(QuMagieApp.context)) {
                DebugLog.log("Google Play Service is not available, PAD support check skipped.")
                return false
            }

            // 2. 只有在 GMS 可用时，才调用 getInstance。
            AssetPackManagerFactory.getInstance(QuMagieApp.context)

            // getInstance 没有抛出异常且 GMS 可用，视为支持 PAD。
            return true

        } catch (e: Exception) {
            DebugLog.log("Error checking PAD support: ${e.message}")
            return false
        }
    }

    /**
     * Call before or while a download runs so status updates reach mAssetPackStateUpdateListener;
     * a second call while the flag is set only logs.
     */
    fun registerAssetPackManagerListener() {
        val TAG = "[registerAssetPackManagerListener]"
        if (isListenerRegistered) {
            DebugLog.log("$TAG Listener is registered. Skipping register.")
            return
        }

        assetPackManager.registerListener(mAssetPackStateUpdateListener)

        isListenerRegistered = true
        DebugLog.log("$TAG Listener registered successfully.")
    }

    fun unRegisterAssetPackManagerListener() {
        val TAG = "[unRegisterAssetPackManagerListener]"
        if (!isListenerRegistered) {
            DebugLog.log("$TAG Listener is not registered. Skipping unregister.")
            return
        }

        assetPackManager.unregisterListener(mAssetPackStateUpdateListener)

        isListenerRegistered = false
        DebugLog.log("$TAG Listener unregistered successfully.")
    }

    /**
     * Starts a download of the pack. The state query is only a gate: its result is not inspected,
     * and fetch runs only if that query succeeds. A successful fetch shows a long snackbar with a
     * cancel action.
     */
    fun downloadAsset() {
        assetPackManager.getPackStates(listOf(packName))
            .addOnSuccessListener {
                assetPackManager.fetch(listOf(packName))
                    .addOnSuccessListener {
                        DebugLog.log("[downloadAsset] Asset pack $packName download started successfully.")
                        showSnackBar(QuMagieApp.context.getString(com.zendavel.mobile.qumagie.R.string.str_asset_downloading), true, Snackbar.LENGTH_LONG)
                    }
                    .addOnFailureListener { exception ->
                        DebugLog.log("[downloadAsset] Failed to fetch asset pack: ${exception.message}")
                    }
            }
            .addOnFailureListener { exception ->
                DebugLog.log("[downloadAsset] Failed to get asset pack states: ${exception.message}")
            }

        // Runs right away, without waiting on either task, so the listener is registered even when
        // the state query or fetch later fails.
        registerAssetPackManagerListener()
    }

    /**
     * Suspends the caller and hands the continuation to accessAsset, launched on the given
     * lifecycle scope; the Boolean result is whatever accessAsset resumes it with.
     */
    suspend fun getAsset(lifecycleScope: LifecycleCoroutineScope): Boolean = suspendCancellableCoroutine { continuation ->

        lifecycleScope.launch {
            accessAsset(continuation)
        }
    }

    fun checkAndAccessPADAssets(onReady: () -> Unit, onError: (String) -> Unit) {
        assetPackManager.getPackStates(listOf(packName)).addOnSuccessListener { packStates ->
            val state = packStates.packStates()[packName]
            DebugLog.log("[checkAndAccessPADAssets] Current asset pack state for $packName: ${state?.status()}")

            // onReady is called only from the COMPLETED branch. Download, in-progress and
            // confirmation paths report through snackbars and onError, so the caller has to check
            // again later.
            when (state?.status()) {
                AssetPackStatus.COMPLETED -> handleCompletedPack(onReady)
                // Covers both never installed and an earlier failed or cancelled attempt: a fresh
                // download is requested, and the caller is told the asset is not ready.
                AssetPackStatus.UNKNOWN, AssetPackStatus.NOT_INSTALLED, AssetPackStatus.CANCELED, AssetPackStatus.FAILED -> {
                    DebugLog.log("Assets not installed or invalidated. Fetching new version.")
                    downloadAsset()
                    onError("Asset pack status: ${state?.status()}; download requested, the asset is not ready yet.")
                }
                AssetPackStatus.DOWNLOADING, AssetPackStatus.TRANSFERRING, AssetPackStatus.PENDING -> {
                    DebugLog.log("Assets update is already in progress. Monitoring.")
                    showSnackBar(QuMagieApp.context.getString(com.zendavel.mobile.qumagie.R.string.str_asset_is_downloading))
                    onError("Asset pack status: ${state?.status()}; download in progress, the asset is not ready yet.")
                }
                AssetPackStatus.WAITING_FOR_WIFI, AssetPackStatus.REQUIRES_USER_CONFIRMATION -> handleConfirmationNeeded(onReady, onError)
                else -> onError("Asset pack status: ${state?.status()}")
            }
        }.addOnFailureListener { e ->
            onError("Failed to check asset pack state: ${e.message}")
        }
    }

    /**
     * Treats the pack as ready only when Play also returns a location. If the location is null,
     * only a log line is written, and neither onReady nor any error callback is called.
     */
    private fun handleCompletedPack(onReady: () -> Unit) {
        val location = assetPackManager.getPackLocation(packName)
        if (location != null) {
            DebugLog.log("Assets found at: ${location.assetsPath()}")
            onReady()
        } else {
            DebugLog.log("Status was COMPLETED but getPackLocation returned null.")
        }
    }

    private fun handleConfirmationNeeded(onReady: () -> Unit, onError: (String) -> Unit) {
        // With no foreground activity, no dialog is shown and onError is called.
        QBU_ForegroundCallbacks.get().foreGroundActivity?.let { activity ->
            assetPackManager.showConfirmationDialog(activity).addOnSuccessListener {
                // On RESULT_OK it tells the user the download is running and reports through
                // onError that the asset is not ready yet.
                if (it == Activity.RESULT_OK) {
                    DebugLog.log("User accepted download. Re-checking state...")
                    showSnackBar(QuMagieApp.context.getString(com.zendavel.mobile.qumagie.R.string.str_asset_downloading))
                    onError("User accepted download; the asset is not ready yet.")
                } else {
                    onError("User denied download or dialog was canceled.")
                }
            }.addOnFailureListener { e ->
                onError("Failed to show confirmation dialog: ${e.message}")
            }
        } ?: onError("No foreground activity to show confirmation dialog.")
    }

    /**
     * Asks Play to uninstall the pack; the returned task is not observed, so the result is not
     * checked here.
     */
    fun deleteAsset() {
        assetPackManager.removePack(packName)
    }

    /**
     * The cancellation is only requested; the snackbar appears at once, whatever Play later
     * reports.
     */
    fun cancelDownloadAsset() {
        assetPackManager.cancel(listOf(packName))
        DebugLog.log("[cancelDownloadAsset] Asset pack download cancellation requested.")
        showSnackBar(QuMagieApp.context.getString(R.string.str_canceled))
    }

    /**
     * Moves the path lookup onto the IO dispatcher so callers on the main thread do not block on
     * file access.
     */
    suspend fun getAbsoluteAssetPath() : String? {
        return withContext(Dispatchers.IO) {
            lookupAbsoluteAssetPath()
        }
    }

    /**
     * Copies the bundled asset into cacheDir on first use and later reuses that copy without
     * checking its contents. Any failure deletes the output file so a partial copy is not reused,
     * then returns null.
     */
    suspend fun accessLegacyAssetPath(): String? {
        return withContext(Dispatchers.IO) {
            val outputFile = File(QuMagieApp.context.cacheDir, assetName)
            try {
                if (!outputFile.exists()) {
                    QuMagieApp.context.assets.open(assetName).use { inputStream ->
                        FileOutputStream(outputFile).use { outputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }
                }

                Log.e("AssetUtils", "[accessLegacyAssetPath] path: ${outputFile.absolutePath}")
                return@withContext outputFile.absolutePath

            } catch (e: Exception) {
                DebugLog.log("Error accessing legacy asset: ${e.message}")
                outputFile.delete()
                null
            }
        }
    }

    /**
     * Deletes only the cached copy made by accessLegacyAssetPath; the asset bundled in the APK is
     * untouched, and errors are logged rather than thrown.
     */
    fun removeLegacyAssetCache() {
        try {
            val legacyFile = File(QuMagieApp.context.cacheDir, assetName)
            DebugLog.log("[removeLegacyAsset] legacy asset file at: ${legacyFile.absolutePath}")
            if (legacyFile.exists()) {
                val isDeleted = legacyFile.delete()
                DebugLog.log("Legacy asset file deleted: $isDeleted")
            } else {
                DebugLog.log("Legacy asset file does not exist, no need to delete.")
            }
        } catch (e: Exception) {
            DebugLog.log("Error deleting legacy asset: ${e.message}")
        }
    }

}
