package com.zendavel.mobile.qumagieV2.ui.upload.search

/**
 * Decides when the indexing hint should be shown in the upload search panel: only when AI Tag is
 * enabled and the current scope is not fully indexed.
 */
object UploadIndexHintGate {
    /**
     * False whenever AI Tag is off, regardless of index state.
     */
    fun shouldShow(aiTagEnabled: Boolean, scopeFullyIndexed: Boolean): Boolean =
        aiTagEnabled && !scopeFullyIndexed
}
