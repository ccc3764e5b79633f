/*
 * Posts the adapter's item-changed notification with the payload list to the main looper, so it
 * runs on the UI thread whatever dispatcher runs the coroutine; invoke returns without waiting for
 * it.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import android.os.Handler
import android.os.Looper

import com.zendavel.mobile.qumagieV2.ui.photo.adapter.PhotosBaseAdapterV3

import kotlinx.coroutines.CoroutineScope

internal class QuMagiePhotoViewModelV2PlayVideoPreviewClosure1x3(
    private val adapter: PhotosBaseAdapterV3?,
    private val adapterIndex: Int?,
    private val payloadList: ArrayList<Int>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val handler = Handler(Looper.getMainLooper())
        handler.post(
            Runnable {
                // A null adapter skips the call, and a null index is passed on as -1.
                adapter?.notifyItemChanged(adapterIndex ?: -1, payloadList)
            }
        )
    }
}
