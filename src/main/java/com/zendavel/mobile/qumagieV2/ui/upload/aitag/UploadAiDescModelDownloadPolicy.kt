package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.google.mlkit.common.model.DownloadConditions
import com.lanmetro.debugtools.DebugLog

/**
 * Pure decision helpers around the translation model download, kept separate from Android state so
 * the rules can be checked in isolation.
 */
object UploadAiDescModelDownloadPolicy {

    private const val TAG = "UploadAiDescDownloadPolicy"

    /**
     * Translation-model policy: restrict ML Kit model downloads to Wi-Fi.
     */
    fun downloadConditions(): DownloadConditions = DownloadConditions.Builder()
        .requireWifi()
        .build()

    /** Whether the current network may download the translation model silently. */
    fun isDownloadAllowed(context: Context): Boolean = try {
        // Any missing piece (no service, no active network, no capabilities) yields false
        // capabilities, so download is refused.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val capabilities = cm?.getNetworkCapabilities(cm.activeNetwork)
        isDownloadAllowed(
            hasInternet = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true,
            isUnmetered = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) == true
        )
    } catch (e: Exception) {
        // Failing to read the network is treated as disallowed rather than risking a metered
        // download.
        DebugLog.log("$TAG: read network capabilities failed, assume not allowed")
        DebugLog.log(e)
        false
    }

    /**
     * Both are required: unmetered without internet, or internet on a metered link, refuses the
     * download.
     */
    fun isDownloadAllowed(
        hasInternet: Boolean,
        isUnmetered: Boolean
    ): Boolean = hasInternet && isUnmetered

    /**
     * Whether a download that was waiting for Wi-Fi should be resumed after connectivity changes.
     */
    fun shouldResumeFromNetworkChange(
        needsWifi: Boolean,
        downloadAllowed: Boolean
    ): Boolean = needsWifi && downloadAllowed

    /** What the description section should do given the model and network state. */
    enum class DescModelAction {
        /** Model present — translate the description now. */
        TRANSLATE,

        /** Model absent but download is allowed. */
        WAIT_FOR_DOWNLOAD,

        /** Model absent and the network doesn't allow download; hint to connect to Wi-Fi. */
        NEEDS_UNMETERED;

        /**
         * WAIT_FOR_DOWNLOAD still counts as able to translate because the model can arrive on the
         * current network.
         */
        val canTranslate: Boolean get() = this != NEEDS_UNMETERED
        /**
         * Any state without a ready model shows a hint; only NEEDS_UNMETERED asks for Wi-Fi.
         */
        val needsHint: Boolean get() = this != TRANSLATE
        val hintNeedsWifi: Boolean get() = this == NEEDS_UNMETERED
    }

    /**
     * A ready model wins regardless of network; downloadAllowed is only consulted when the model
     * is absent.
     */
    fun decideDescModelAction(modelReady: Boolean, downloadAllowed: Boolean): DescModelAction = when {
        modelReady -> DescModelAction.TRANSLATE
        downloadAllowed -> DescModelAction.WAIT_FOR_DOWNLOAD
        else -> DescModelAction.NEEDS_UNMETERED
    }
}
