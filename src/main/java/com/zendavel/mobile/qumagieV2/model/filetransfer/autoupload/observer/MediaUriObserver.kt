/*
 * Watches a content URI and tells a listener about each media record id newer than the last one it
 * recorded, with one callback per id. registerObserver must run first, because it stores the
 * listener, takes a snapshot of the current newest id and registers for changes, including
 * descendant URIs. Each onChange then compares the fresh newest id with that snapshot and moves
 * the snapshot forward.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.observer

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import com.zendavel.mobile.qumagie.common.util.autoupload.MediaStoreUtil
import com.zendavel.mobile.qumagieV2.common.DynamicPermissionManager
import com.lanmetro.debugtools.DebugLog

class MediaUriObserver(
    val ctx: Context,
    val handler: Handler,
    val uri: Uri
) : ContentObserver(handler) {

    var changeListener: UriContentChangeListener? = null

    /**
     * -1 marks that no id has been recorded yet.
     */
    var recordedLatestMediaId = -1

    fun registerObserver(changeListener: UriContentChangeListener) {
        this.changeListener = changeListener
        recordedLatestMediaId = MediaStoreUtil.getLatestMediaRecordId(ctx, uri)
        ctx.contentResolver.registerContentObserver(uri, true, this)
    }

    fun unregisterObserver() {
        ctx.contentResolver.unregisterContentObserver(this)
    }

    override fun onChange(selfChange: Boolean) {
        val latestMediaId = MediaStoreUtil.getLatestMediaRecordId(ctx, uri)
        DebugLog.log("current latest MediaId: $latestMediaId, recorded latest MediaId: $recordedLatestMediaId")
        // Runs when a real id came back or storage permission is granted; otherwise the snapshot
        // is left untouched.
        if (latestMediaId != -1 || DynamicPermissionManager.hasStoragePermission(ctx)) {
            // Nothing recorded yet: treat the newest record as the only unseen one
            if (recordedLatestMediaId == -1) {
                // Backing off by one makes the range below cover exactly the newest id; for latest
                // 0 or -1 nothing is reported.
                recordedLatestMediaId = when {
                    latestMediaId > 0 -> latestMediaId - 1
                    else -> latestMediaId
                }
            }

            // An equal or lower newest id moves the snapshot down to it and reports nothing.
            if (latestMediaId <= recordedLatestMediaId) {
                recordedLatestMediaId = latestMediaId
                return
            }

            // Example: recorded 10 and latest 13 reports ids 11, 12 and 13.
            val startId = recordedLatestMediaId + 1
            recordedLatestMediaId = latestMediaId
            for (id in startId..latestMediaId) {
                changeListener?.onContentChange(uri, id)
            }
        }
    }

    interface UriContentChangeListener {
        fun onContentChange(uri: Uri, id: Int)
    }
}
